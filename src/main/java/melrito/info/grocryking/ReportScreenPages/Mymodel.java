/*
 * A flat record per ordered product that repeats order-level values, such as date, number and
 * grand total, on every product of the same order; OrderAdaptor groups records by OrderNO. Fields
 * without getters are package-private, so only code in this package can read them.
 */
package melrito.info.grocryking.ReportScreenPages;

/**
 * One ordered product of an order, as the order history lists it.
 */
public class Mymodel {

    String OrderDate;
    String OrderID;
    String OrderNO;
    String productid;
    String ProductName;
    String UOM;
    String Rate;
    String qty;
    String subtotal;
    String TotalTaxAmount;
    String Shippingcost;
    String GrandTotal;
    String AllowCancel;
    String ProductDetails;

    /**
     * Fourteen positional strings in field order; swapping two compiles silently.
     */
    public Mymodel(String orderDate, String orderID, String orderNO, String productid, String productName, String UOM,
                   String rate, String qty, String subtotal, String totalTaxAmount, String shippingcost,
                   String grandTotal, String allowCancel, String productDetails) {
        OrderDate = orderDate;
        OrderID = orderID;
        OrderNO = orderNO;
        this.productid = productid;
        ProductName = productName;
        this.UOM = UOM;
        Rate = rate;
        this.qty = qty;
        this.subtotal = subtotal;
        TotalTaxAmount = totalTaxAmount;
        Shippingcost = shippingcost;
        GrandTotal = grandTotal;
        AllowCancel = allowCancel;
        ProductDetails = productDetails;
    }

    public String getOrderdate() {
        return OrderDate;
    }

    public String getOrderno() {
        return OrderNO;
    }

    public String getProductname() {
        return ProductName;
    }

    public String getUom() {
        return UOM;
    }

    public String getRate() {
        return Rate;
    }

    public String getQty() {
        return qty;
    }

    public String getGrandtotal() {
        return GrandTotal;
    }
}
