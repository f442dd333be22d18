/*
 * Holds every value as a string; only total, quantity, tax and grandqty can change after
 * construction. Field names do not always match the contents: the discount screen stores the
 * discount percentage in Discountrate, the price after discount in Discount, available UOMs in
 * Weight and N in UOMName. Renaming a field changes its stored key, so carts saved earlier would
 * no longer fill it when read back.
 */
package melrito.info.grocryking.ProductScreenPages;

/**
 * One product line: a UOM of a product, or a product's cart total. Gson uses its field names as
 * JSON keys when the cart is stored.
 */
public class ProductModel {

    String ProductID;
    String ProductName;
    String Rate;
    String Discountrate;
    String Total;
    String Quantity;
    String Tax;
    String Discount;
    String ImageUrl;
    String TUOMID;
    String Weight;
    String UOMName;
    String Outofstock;
    String Description;
    String Grandqty;

    /**
     * Fifteen positional strings of one type, so two swapped arguments still compile; check the
     * order against the fields above.
     */
    public ProductModel(String productID, String productName, String rate, String discountrate, String total, String quantity, String tax, String discount, String imageUrl, String tUOMID, String weight, String uOMName, String outofstock, String description, String grandqty) {
        ProductID = productID;
        ProductName = productName;
        Rate = rate;
        Discountrate = discountrate;
        Total = total;
        Quantity = quantity;
        Tax = tax;
        Discount = discount;
        ImageUrl = imageUrl;
        TUOMID = tUOMID;
        Weight = weight;
        UOMName = uOMName;
        Outofstock = outofstock;
        Description = description;
        Grandqty = grandqty;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getRate() {
        return Rate;
    }

    public String getDiscountrate() {
        return Discountrate;
    }

    public String getTotal() {
        return Total;
    }

    /**
     * Setters take raw strings and run no checks.
     */
    public void setTotal(String total) {
        Total = total;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTUOMID() {
        return TUOMID;
    }

    public String getWeight() {
        return Weight;
    }

    public String getUOMName() {
        return UOMName;
    }

    public String getOutofstock() {
        return Outofstock;
    }

    public String getDescription() {
        return Description;
    }

    public String getGrandqty() {
        return Grandqty;
    }

    public void setGrandqty(String grandqty) {
        Grandqty = grandqty;
    }
}
