/*
 * Carries the four strings OrderAdaptor copies from each matching Mymodel into an order's nested
 * list; they are set once and only read.
 */
package melrito.info.grocryking.ReportScreenPages;

/**
 * One product line under an order in the order history.
 */
public class Orderdetails {

    String productname;
    String uom;
    String qty;
    String rate;

    public Orderdetails(String productname, String uom, String qty, String rate) {
        this.productname = productname;
        this.uom = uom;
        this.qty = qty;
        this.rate = rate;
    }

    public String getProductname() {
        return productname;
    }

    public String getUom() {
        return uom;
    }

    public String getQty() {
        return qty;
    }

    public String getRate() {
        return rate;
    }
}
