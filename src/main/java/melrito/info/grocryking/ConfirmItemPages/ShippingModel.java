package melrito.info.grocryking.ConfirmItemPages;

/**
 * One shipping slab: the cost for a grand total (empty UOM) or a cart weight (in UOM) from From to
 * To.
 */
public class ShippingModel {

    String From;
    String To;
    String Cost;
    String UOM;

    public ShippingModel(String from, String to, String cost, String UOM) {
        From = from;
        To = to;
        Cost = cost;
        this.UOM = UOM;
    }

    public String getFrom() {
        return From;
    }

    public String getTo() {
        return To;
    }

    public String getCost() {
        return Cost;
    }

    public String getUom() {
        return UOM;
    }
}
