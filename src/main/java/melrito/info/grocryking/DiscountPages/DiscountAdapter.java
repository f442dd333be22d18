/*
 * Shows a list of products, with discount prices where they apply, and lets the user add them to a
 * shared cart held in static lists on Const. Each bind recomputes every row's quantity and total
 * from Const.cartplaceorderlist, which holds one line per product and unit of measure. Tapping a
 * row's button calls GetDetails, which fetches that product's units over Volley into uomlist and
 * then opens a dialog whose adapters edit quantities in that same list. Confirming merges those
 * quantities into cartplaceorderlist, recomputes per-product totals, rebuilds Const.cartlist with
 * one entry per product, updates the badge on Discount, saves both lists as JSON and rebinds the
 * rows.
 */
package melrito.info.grocryking.DiscountPages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melrito.info.grocryking.Constants.AppSingleton;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.ProductScreenPages.ImageAdaptor;
import melrito.info.grocryking.ProductScreenPages.ProductModel;
import melrito.info.grocryking.ProductScreenPages.RateAdaptor;
import melrito.info.grocryking.ProductScreenPages.UomAdaptor;
import melrito.info.grocryking.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialogs and their inner views are fields, not per-row values, so every click listener acts
 * on whichever dialog instances the fields hold when it runs, which are the ones built by the
 * latest bind.
 */
public class DiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to display. This is the caller's list itself, and binding writes grand quantity and
     * total back into its items.
     */
    List<ProductModel> list = new ArrayList<>();
    /**
     * Unit-of-measure rows for the product being edited. The add tap clears it, GetDetails fills
     * it, and RateAdaptor and UomAdaptor are both built over this same list, so all three see the
     * same objects.
     */
    List<ProductModel> uomlist = new ArrayList<>();
    /**
     * Scratch list of product ids seen while rebuilding Const.cartlist, so that each product is
     * added only once.
     */
    List<String> productidlist = new ArrayList<>();
    Dialog multipleuom, dialog, imageshow;
    TextView productname, szlab, rtlab, szdetlabel, qtlab, discountlabel;
    /**
     * Discount working values written by GetDetails for each parsed unit. onBindViewHolder
     * declares locals with the same names, so binding never touches these fields.
     */
    double discountpercent, prodamount, dscamt, discountamount;
    RecyclerView detailsrecycle, productsdetails;
    Button ok, cnfrm;
    ProgressDialog pDialog;
    UomAdaptor uomAdaptor;

    RateAdaptor rateAdaptor;

    Context context;
    /**
     * Set from each parsed product object in GetDetails, so after a response it holds the value
     * from the last unit in the array.
     */
    String Discountpercentage, conlist;

    ViewPager mPager;
    Gson gson;

    /**
     * Keeps the given list reference rather than a copy, and creates the one Gson used to
     * serialize the cart lists.
     */
    public DiscountAdapter(Context context, List<ProductModel> list) {
        this.context = context;
        this.list = list;

        gson = new Gson();

    }

    /**
     * Picks the row layout from the image display style that Const returns for this context; the
     * codes S, L and N each inflate their own layout. The viewType argument is not used.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (Const.getimagedisplaystyle(context).equals("S")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newproductlay, parent, false);
        } else if (Const.getimagedisplaystyle(context).equals("L")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productlargelay, parent, false);
        } else if (Const.getimagedisplaystyle(context).equals("N")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noimagelay, parent, false);
        }

        return new ProuctViewHolder(view);
    }

    /**
     * Binds one row, then rebuilds the dialogs and click listeners for it. Cart figures for every
     * row are refreshed first, so a single bind also updates the values held by the other rows'
     * items.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ProuctViewHolder prouctViewHolder = (ProuctViewHolder) holder;
        final ProductModel item = list.get(position);
        // Sum cart quantities and amounts across all UOM rows of each listed product
        for (int j = 0; j < list.size(); j++) {
            String MProductId = list.get(j).getProductID();
            String TUOM = list.get(j).getTUOMID();
            boolean isexists = false;
            double qty=0;
            double amount=0;
            // Lines match by product id alone, so quantities from every unit of a product are
            // pooled into one figure.
            for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                String ProductId = Const.cartplaceorderlist.get(i).getProductID();
                String TUOMID = Const.cartplaceorderlist.get(i).getTUOMID();
                if (MProductId.equals(ProductId)) {
                    isexists = true;
                    qty +=Double.parseDouble(Const.cartplaceorderlist.get(i).getQuantity().toString());
                    double quantity=Double.parseDouble(Const.cartplaceorderlist.get(i).getQuantity().toString());
                    double rate = 0.00;
                    // A discount rate of "0" means the plain rate applies. Otherwise getDiscount
                    // holds the already discounted unit price, which is how GetDetails stores it.
                    if (Const.cartplaceorderlist.get(i).getDiscountrate().equals("0")) {
                        rate = Double.parseDouble(Const.cartplaceorderlist.get(i).getRate());
                    } else {
                        rate = Double.parseDouble(Const.cartplaceorderlist.get(i).getDiscount());
                    }
                    amount +=(quantity*rate);
                }
            }
            // A product with no cart line is reset to "0" and "0.00", so a row whose lines have
            // been removed shows zero again.
            if (!isexists) {
                list.get(j).setGrandqty("0");
                list.get(j).setTotal("0.00");
            } else {
                list.get(j).setGrandqty(String.valueOf(qty));
                list.get(j).setTotal(String.valueOf(amount));
            }
        }
        prouctViewHolder.productname.setText(item.getProductName());
        // The rate string is parsed and shown with two decimals, so "120" displays as "Rs.
        // 120.00".
        prouctViewHolder.productprice.setText("Rs. "+String.format("%.2f", Double.parseDouble(item.getRate())));
        // Whole quantities such as 3.0 print as 3, and fractional ones such as 1.5 print as
        // stored.
        if (Double.parseDouble(item.getGrandqty()) % 1 == 0) {
            prouctViewHolder.quantity.setText("Quantity: " + String.format("%.0f", Double.parseDouble(item.getGrandqty())));
        } else {
            prouctViewHolder.quantity.setText("Quantity: " + item.getGrandqty());
        }

        // Reads the text after the colon, so the button reads ADD only when the shown quantity is
        // exactly 0. A value of 0.0 still matches, because the branch above prints whole values
        // without decimals.
        if (prouctViewHolder.quantity.getText().toString().split(":")[1].trim().equals("0")) {
            prouctViewHolder.add.setText("ADD");
        } else {
            prouctViewHolder.add.setText("Edit");
        }
        // Math.round shows the total as the nearest whole number, so 144.5 displays as 145.
        prouctViewHolder.total.setText("Total: " + String.valueOf(Math.round(Double.parseDouble(item.getTotal()))));
        // The description label is made INVISIBLE rather than GONE, so it still takes up its
        // space, while the description text is removed from the layout.
        if (!item.getDescription().equals("")) {
            prouctViewHolder.descriptionlabel.setVisibility(View.VISIBLE);
            prouctViewHolder.description.setVisibility(View.VISIBLE);
            prouctViewHolder.description.setText(item.getDescription());
        } else {
            prouctViewHolder.descriptionlabel.setVisibility(View.INVISIBLE);
            prouctViewHolder.description.setVisibility(View.GONE);
        }

        // When several image URLs are joined by commas, only the first is shown in the row.
        // onlyScaleDown shrinks images larger than 1080 by 720 and leaves smaller ones at their
        // own size.
        if (!item.getImageUrl().isEmpty()) {
            if (item.getImageUrl().contains(",")) {
                String[] imgs = item.getImageUrl().split(",");
                Picasso.with(context).load(imgs[0])
                        .placeholder(R.drawable.placeholderfood)
                        .error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown()
                        .into(prouctViewHolder.image);
            } else {
                Picasso.with(context).load(item.getImageUrl())
                        .placeholder(R.drawable.placeholderfood)
                        .error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown()
                        .into(prouctViewHolder.image);
            }
        } else {
            Picasso.with(context).load(R.drawable.noproductimage)
                    .into(prouctViewHolder.image);
        }

        // Stock state is a string flag. Only "true" greys the card and hides the quantity and
        // total area; any other value shows the normal layout.
        if (item.getOutofstock().equals("true")) {
            prouctViewHolder.cardlay.setBackgroundColor(context.getResources().getColor(R.color.framecolor));
            prouctViewHolder.nostocktext.setVisibility(View.VISIBLE);
            prouctViewHolder.totalqtylay.setVisibility(View.GONE);
        } else {
            prouctViewHolder.nostocktext.setVisibility(View.GONE);
            prouctViewHolder.cardlay.setBackgroundColor(context.getResources().getColor(R.color.white));
            prouctViewHolder.totalqtylay.setVisibility(View.VISIBLE);
        }

        // The discounted price is the rate minus that percentage of it. Example: a rate of 200
        // with discount rate 10 gives 20 off, so "Rs.180" is shown and the original price is
        // struck through.
        if (!item.getDiscountrate().equals("0")) {
            prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double prodamount = Double.parseDouble(item.getRate());
            double discountpercent = Double.parseDouble(item.getDiscountrate());
            double dscamt = prodamount * discountpercent;
            dscamt = dscamt / 100;
            double discountamount = Double.parseDouble(item.getRate()) - dscamt;
            prouctViewHolder.discountrate.setVisibility(View.VISIBLE);
            prouctViewHolder.discountrate.setText("Rs." + String.valueOf(Math.round(discountamount)));
        } else {
            prouctViewHolder.discountrate.setVisibility(View.GONE);
            // The strike-through flag is cleared explicitly because a rebound view may still carry
            // it from an earlier bind of a discounted item.
            prouctViewHolder.productprice.setPaintFlags(prouctViewHolder.productprice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        Typeface typeface = Const.gettypeface(context);
        // A new details dialog, units dialog and image dialog are built on every bind and stored
        // in fields, replacing those from earlier binds. The listeners below reach them through
        // those fields.
        dialog = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog);
        dialog.setContentView(R.layout.proddetails);

        productsdetails = dialog.findViewById(R.id.productdetails);
        cnfrm = dialog.findViewById(R.id.cnfrm);
        qtlab = dialog.findViewById(R.id.qtlab);
        szdetlabel = dialog.findViewById(R.id.szdetlabel);
        rtlab = dialog.findViewById(R.id.rtlab);
        szlab = dialog.findViewById(R.id.szlab);
        discountlabel = dialog.findViewById(R.id.discountlablel);

        multipleuom = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog);
        multipleuom.setContentView(R.layout.mutipleuom);
        multipleuom.setCanceledOnTouchOutside(false);
        productname = multipleuom.findViewById(R.id.productname);
        detailsrecycle = multipleuom.findViewById(R.id.detailsrecycle);
        ok = multipleuom.findViewById(R.id.ok);
        // The custom typeface is applied to the dialog labels only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            szlab.setTypeface(typeface);
            rtlab.setTypeface(typeface);
            szdetlabel.setTypeface(typeface);
            qtlab.setTypeface(typeface);
            discountlabel.setTypeface(typeface);
        }


        // Opens the unit editor only when the stock flag is exactly "false". Other values that are
        // not "true" do nothing.
        prouctViewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getOutofstock().equals("false")) {
                    productname.setText(item.getProductName());
                    uomlist.clear();
                    // GetDetails is asynchronous: it returns at once, and its response later fills
                    // uomlist and shows the units dialog. The adapters built below wrap that same
                    // list object, so they see rows added after this method returns.
                    GetDetails(item.getProductID(), Const.getcompanyid(context));
                    productsdetails.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    rateAdaptor = new RateAdaptor(uomlist, context);
                    productsdetails.setAdapter(rateAdaptor);

                    detailsrecycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    uomAdaptor = new UomAdaptor(uomlist, context);
                    detailsrecycle.setAdapter(uomAdaptor);

                } else if (item.getOutofstock().equals("true")) {
                    Toast.makeText(context, "Out of stock!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Confirm in the details dialog adds the entered quantities to existing cart lines, unlike
        // ok in the units dialog, which replaces them.
        cnfrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CPOL", gson.toJson(Const.cartplaceorderlist));
                if (Const.cartplaceorderlist == null) {
                    Const.cartplaceorderlist = new ArrayList<>();
                }

                // Each unit row is matched to a cart line by both product id and unit id, so
                // different units of one product stay as separate lines.
                for (int i = 0; i < rateAdaptor.productModel().size(); i++) {
                    boolean isexits = false;
                    String productid = rateAdaptor.productModel().get(i).getProductID();
                    String uomid = rateAdaptor.productModel().get(i).getTUOMID();
                    Log.e("PID", productid);
                    Log.e("Uomid", uomid);
                    for (int j = 0; j < Const.cartplaceorderlist.size(); j++) {
                        Log.e("PID1", Const.cartplaceorderlist.get(j).getProductID().toString());
                        Log.e("Uomid1", Const.cartplaceorderlist.get(j).getTUOMID().toString());
                        if (productid.equals(Const.cartplaceorderlist.get(j).getProductID().toString()) && uomid.equals(Const.cartplaceorderlist.get(j).getTUOMID().toString())) {
                            isexits = true;
                            // A blank entry counts as 0. Example: a cart quantity of 2 with 3
                            // entered is stored as "5.0".
                            double cartqty = Double.parseDouble(Const.cartplaceorderlist.get(j).getQuantity());
                            Log.e("CartQty", String.valueOf(cartqty));
                            double orderqty = rateAdaptor.productModel().get(i).getQuantity().equals("") ? 0.00 : Double.parseDouble(rateAdaptor.productModel().get(i).getQuantity());
                            Log.e("OrderQty", String.valueOf(orderqty));
                            double currentqty = cartqty + orderqty;
                            Log.e("CurrentQty", String.valueOf(currentqty));
                            Const.cartplaceorderlist.get(j).setQuantity(String.valueOf(currentqty));

                        }

                    }
                    // Unit rows with no matching cart line become new lines, except when their
                    // quantity is "0" or blank, so no zero lines are added.
                    if (!isexits) {
                        String quantity = rateAdaptor.productModel().get(i).getQuantity();
                        if (quantity.equals("0") || quantity.equals(null) || quantity.equals("")) {
                            continue;
                        }
                        Const.cartplaceorderlist.add(new ProductModel(rateAdaptor.productModel().get(i).getProductID(), rateAdaptor.productModel().get(i).getProductName(), rateAdaptor.productModel().get(i).getRate(),rateAdaptor.productModel().get(i).getDiscountrate(), rateAdaptor.productModel().get(i).getTotal(), rateAdaptor.productModel().get(i).getQuantity(), rateAdaptor.productModel().get(i).getTax(), rateAdaptor.productModel().get(i).getDiscount(), rateAdaptor.productModel().get(i).getImageUrl(), rateAdaptor.productModel().get(i).getTUOMID(), rateAdaptor.productModel().get(i).getWeight(), rateAdaptor.productModel().get(i).getUOMName(), rateAdaptor.productModel().get(i).getOutofstock(), rateAdaptor.productModel().get(i).getDescription(), rateAdaptor.productModel().get(i).getGrandqty()));
                    }


                }

                // These hold only the values of the last line processed in the loop below, and
                // they are used only for the log output.
                double amount = 0.00;
                double taxamount = 0.00;
                // For each cart line, sums every line with the same product id, so all lines of
                // one product end up with identical product-wide totals. Example: lines of 2 at 50
                // and 1 at 45, both taxed at 5 percent, give a grand quantity of 3.0, a total of
                // 145.0 and a tax of 7.25.
                for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                    double grandtaxamount = 0.00;
                    double grandtotalamount = 0.00;
                    double grandquantity = 0.00;
                    String cartproduct = Const.cartplaceorderlist.get(i).getProductID();
                    for (int j = 0; j < Const.cartplaceorderlist.size(); j++) {
                        if (cartproduct.equals(Const.cartplaceorderlist.get(j).getProductID())) {

                            double quantity = Double.parseDouble(Const.cartplaceorderlist.get(j).getQuantity());
                            Log.e("Discount", Const.cartplaceorderlist.get(j).getDiscountrate());
                            double rate = 0.00;
                            if (Const.cartplaceorderlist.get(j).getDiscountrate().equals("0")) {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getRate());
                            } else {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getDiscount());
                            }
                            amount = quantity * rate;
                            double taxpercentage = Double.parseDouble(Const.cartplaceorderlist.get(j).getTax());
                            // The tax figure is a percentage of the line amount, so 100 at 5
                            // percent gives 5.0.
                            taxamount = amount * taxpercentage / 100;
                            grandquantity += quantity;
                            grandtotalamount += amount;
                            grandtaxamount += taxamount;
                        }

                    }
                    Const.cartplaceorderlist.get(i).setTotal(String.valueOf(grandtotalamount));
                    Const.cartplaceorderlist.get(i).setTax(String.valueOf(grandtaxamount));
                    Const.cartplaceorderlist.get(i).setGrandqty(String.valueOf(grandquantity));

                }
                Log.e("Amount", String.valueOf(amount));
                Log.e("TAxAmount", String.valueOf(taxamount));

                // Rebuilds cartlist from scratch so that it holds one entry per product: the first
                // cart line of each product, which carries that product's combined total and grand
                // quantity.
                Const.cartlist.clear();
                productidlist.clear();
                for(int i=0;i<Const.cartplaceorderlist.size();i++){
                    if(!productidlist.contains(Const.cartplaceorderlist.get(i).getProductID())) {
                        productidlist.add(Const.cartplaceorderlist.get(i).getProductID());
                        Const.cartlist.add(new ProductModel(Const.cartplaceorderlist.get(i).getProductID(),Const.cartplaceorderlist.get(i).getProductName(),Const.cartplaceorderlist.get(i).getRate(),Const.cartplaceorderlist.get(i).getDiscountrate(),Const.cartplaceorderlist.get(i).getTotal(),Const.cartplaceorderlist.get(i).getQuantity(),Const.cartplaceorderlist.get(i).getTax(),Const.cartplaceorderlist.get(i).getDiscount(),Const.cartplaceorderlist.get(i).getImageUrl(),Const.cartplaceorderlist.get(i).getTUOMID(),Const.cartplaceorderlist.get(i).getWeight(),Const.cartplaceorderlist.get(i).getUOMName(),Const.cartplaceorderlist.get(i).getOutofstock(),Const.cartplaceorderlist.get(i).getDescription(),Const.cartplaceorderlist.get(i).getGrandqty()));
                    }
                }

                // The badge shows the number of distinct products, not the number of units or
                // lines, and it is hidden when the cart is empty.
                if (Const.cartlist.size() > 0) {
                    Discount.textCartItemCount.setVisibility(View.VISIBLE);
                    Discount.textCartItemCount.setText(String.valueOf(Const.cartlist.size()));
                } else {
                    Discount.textCartItemCount.setVisibility(View.GONE);
                }
                // Both lists are saved as JSON through Const, so the cart state persists beyond
                // this adapter.
                Const.putplaceorderlist(context, gson.toJson(Const.cartplaceorderlist));
                Const.putcart(context, gson.toJson(Const.cartlist));
                Log.e("cartuomList", new Gson().toJson(Const.cartplaceorderlist));
                Log.e("Cartlist", new Gson().toJson(Const.cartlist));
                // Rebinding runs the refresh loop at the top of onBindViewHolder again, so the
                // rows pick up the new quantities and totals.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        // Applies the units dialog. It shares the merge, total and persist steps with confirm, but
        // it sets quantities instead of adding to them.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("CPOL", gson.toJson(Const.cartplaceorderlist));
                if (Const.cartplaceorderlist == null) {
                    Const.cartplaceorderlist = new ArrayList<>();
                }

                // The UOM dialog sets the cart quantity to the value entered. A zero or blank
                // quantity removes the matching cart line rather than storing 0.
                for (int i = 0; i < uomAdaptor.productModel().size(); i++) {
                    boolean isexits = false;
                    String productid = uomAdaptor.productModel().get(i).getProductID();
                    String uomid = uomAdaptor.productModel().get(i).getTUOMID();
                    Log.e("PID", productid);
                    Log.e("Uomid", uomid);
                    for (int j = 0; j < Const.cartplaceorderlist.size(); j++) {
                        Log.e("PID1", Const.cartplaceorderlist.get(j).getProductID().toString());
                        Log.e("Uomid1", Const.cartplaceorderlist.get(j).getTUOMID().toString());
                        if (productid.equals(Const.cartplaceorderlist.get(j).getProductID().toString()) && uomid.equals(Const.cartplaceorderlist.get(j).getTUOMID().toString())) {
                            isexits = true;
                            // A blank entry is treated as 0, which sends the line down the removal
                            // branch.
                            double orderqty = uomAdaptor.productModel().get(i).getQuantity().equals("") ? 0.00 : Double.parseDouble(uomAdaptor.productModel().get(i).getQuantity());
                            if (orderqty == 0.00) {
                                Const.cartplaceorderlist.remove(j);
                            } else {
                                // The entered value replaces the stored quantity, so 3 entered
                                // over a cart quantity of 2 leaves "3.0".
                                Const.cartplaceorderlist.get(j).setQuantity(String.valueOf(orderqty));
                            }

                        }

                    }
                    // A unit that is not yet in the cart is added only when a non-zero quantity
                    // was entered.
                    if (!isexits) {
                        String quantity = uomAdaptor.productModel().get(i).getQuantity();
                        if (quantity.equals("0") || quantity.equals(null) || quantity.equals("")) {
                            continue;
                        }
                        Const.cartplaceorderlist.add(new ProductModel(uomAdaptor.productModel().get(i).getProductID(), uomAdaptor.productModel().get(i).getProductName(), uomAdaptor.productModel().get(i).getRate(), uomAdaptor.productModel().get(i).getDiscountrate(), uomAdaptor.productModel().get(i).getTotal(), uomAdaptor.productModel().get(i).getQuantity(), uomAdaptor.productModel().get(i).getTax(), uomAdaptor.productModel().get(i).getDiscount(), uomAdaptor.productModel().get(i).getImageUrl(), uomAdaptor.productModel().get(i).getTUOMID(), uomAdaptor.productModel().get(i).getWeight(), uomAdaptor.productModel().get(i).getUOMName(), uomAdaptor.productModel().get(i).getOutofstock(), uomAdaptor.productModel().get(i).getDescription(), uomAdaptor.productModel().get(i).getGrandqty()));
                    }

                }
                double amount = 0.00;
                double taxamount = 0.00;
                // Same per-product sums as in confirm, but only the total and the grand quantity
                // are written back here; each line's tax keeps its stored value.
                for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                    double grandtaxamount = 0.00;
                    double grandtotalamount = 0.00;
                    double grandquantity = 0.00;
                    String cartproduct = Const.cartplaceorderlist.get(i).getProductID();
                    for (int j = 0; j < Const.cartplaceorderlist.size(); j++) {
                        if (cartproduct.equals(Const.cartplaceorderlist.get(j).getProductID())) {

                            double quantity = Double.parseDouble(Const.cartplaceorderlist.get(j).getQuantity());
                            Log.e("Discount", Const.cartplaceorderlist.get(j).getDiscountrate());
                            double rate = 0.00;
                            if (Const.cartplaceorderlist.get(j).getDiscountrate().equals("0")) {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getRate());
                            } else {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getDiscount());
                            }
                            amount = quantity * rate;
                            double taxpercentage = Double.parseDouble(Const.cartplaceorderlist.get(j).getTax());
                            taxamount = amount * taxpercentage / 100;
                            grandquantity += quantity;
                            grandtotalamount += amount;
                            grandtaxamount += taxamount;
                        }

                    }
                    Const.cartplaceorderlist.get(i).setTotal(String.valueOf(grandtotalamount));
                    Const.cartplaceorderlist.get(i).setGrandqty(String.valueOf(grandquantity));

                }
                Log.e("Amount", String.valueOf(amount));
                Log.e("TAxAmount", String.valueOf(taxamount));

                // One cart entry per product is rebuilt here, exactly as in confirm, and it feeds
                // the badge count.
                Const.cartlist.clear();
                productidlist.clear();
                for(int i=0;i<Const.cartplaceorderlist.size();i++){
                    if(!productidlist.contains(Const.cartplaceorderlist.get(i).getProductID())) {
                        productidlist.add(Const.cartplaceorderlist.get(i).getProductID());
                        Const.cartlist.add(new ProductModel(Const.cartplaceorderlist.get(i).getProductID(),Const.cartplaceorderlist.get(i).getProductName(),Const.cartplaceorderlist.get(i).getRate(),Const.cartplaceorderlist.get(i).getDiscountrate(),Const.cartplaceorderlist.get(i).getTotal(),Const.cartplaceorderlist.get(i).getQuantity(),Const.cartplaceorderlist.get(i).getTax(),Const.cartplaceorderlist.get(i).getDiscount(),Const.cartplaceorderlist.get(i).getImageUrl(),Const.cartplaceorderlist.get(i).getTUOMID(),Const.cartplaceorderlist.get(i).getWeight(),Const.cartplaceorderlist.get(i).getUOMName(),Const.cartplaceorderlist.get(i).getOutofstock(),Const.cartplaceorderlist.get(i).getDescription(),Const.cartplaceorderlist.get(i).getGrandqty()));
                    }
                }

                if (Const.cartlist.size() > 0) {
                    Discount.textCartItemCount.setVisibility(View.VISIBLE);
                    Discount.textCartItemCount.setText(String.valueOf(Const.cartlist.size()));
                } else {
                    Discount.textCartItemCount.setVisibility(View.GONE);
                }
                // Saves the updated lists as JSON before the rows are rebound and the units dialog
                // is closed.
                Const.putplaceorderlist(context, gson.toJson(Const.cartplaceorderlist));
                Const.putcart(context, gson.toJson(Const.cartlist));
                Log.e("cartuomList", new Gson().toJson(Const.cartplaceorderlist));
                Log.e("Cartlist", new Gson().toJson(Const.cartlist));

                notifyDataSetChanged();
                multipleuom.dismiss();
            }
        });


        // The image dialog pages through every comma-separated URL of the tapped item, while the
        // row itself shows only the first.
        imageshow = new Dialog(context, android.R.style.ThemeOverlay_Material_Dialog);
        imageshow.setContentView(R.layout.imageshow);
        mPager = imageshow.findViewById(R.id.pager);

        prouctViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item with no image URL shows a toast instead of opening the pager.
                if (!item.getImageUrl().equals("")) {
                    String[] images = item.getImageUrl().split(",");
                    ImageAdaptor imageadaptor = new ImageAdaptor(context, images);
                    mPager.setAdapter(imageadaptor);
                    imageshow.show();
                } else {
                    Toast.makeText(context, "No Image Found", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * The row count follows whichever list was last given to the constructor or to updateList.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each position gets its own view type, so holders are never reused between positions, and
     * onCreateViewHolder runs once for each position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Stores the given list itself, with no copy, and rebinds. Later binds write quantities and
     * totals into that list's items.
     */
    public void updateList(List<ProductModel> prolist) {
        list = prolist;
        notifyDataSetChanged();
    }

    /**
     * Loads every unit of measure of one product for one company, fills uomlist with them, marks
     * units already in the cart with their cart quantities, and shows the units dialog. The
     * progress dialog stays up until the success or error callback runs.
     */
    public void GetDetails(final String prodid, String compid) {
        String REQUEST_TAG = "Get Details";
        // Both ids are appended as query parameters exactly as passed.
        String url = "https://shop-api.example/APIProductDetailByProductID?ProductID=" + prodid + "&CompanyID=" + compid;
        Log.e("url", url);
        // The progress dialog cannot be cancelled, so the user waits for one of the callbacks
        // below to dismiss it.
        showProgressDialog();
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgressDialog();
                        try {

                            int responseCode = response.getInt("response_code");
                            Log.e("response", String.valueOf(responseCode));
                            // A response code other than 200 only dismisses the progress dialog;
                            // no units are added and no dialog opens.
                            if (responseCode == 200) {
                                JSONObject message = response.getJSONObject("Message");

                                JSONArray productsArray = message.getJSONArray("Product");
                                Log.e("Pro", String.valueOf(productsArray));

                                for (int i = 0; i < productsArray.length(); i++) {

                                    JSONObject productObject = productsArray.getJSONObject(i);
                                    // Pulling items from the array
                                    String productid = productObject.getString("ProductID");
                                    String prodtname = productObject.getString("ProductName");
                                    String imageURL = productObject.getString("ImageURL");
                                    String outofStock = productObject.getString("outofstock");
                                    String unitofmeasurement = productObject.getString("AvailableUOM");
                                    String rateamt = productObject.getString("Rate");
                                    String taxpercent = productObject.getString("TaxPercentage");
                                    String uomid = productObject.getString("TUOMID");
                                    Discountpercentage = productObject.getString("Discountpercentage");
                                    String discountoffer = productObject.getString("discountoffer");

                                    // The discount slot stores the unit price after discount.
                                    // Example: a rate of 120 with 25 percent off gives 30 off, so
                                    // 90.0 is stored; a percentage of "0" stores 0.0.
                                    if (Discountpercentage.equals("0")) {
                                        discountamount = 0.00;
                                    } else {

                                        prodamount = Double.parseDouble(rateamt);
                                        discountpercent = Double.parseDouble(Discountpercentage);
                                        dscamt = prodamount * discountpercent;
                                        dscamt = dscamt / 100;
                                        discountamount = Double.parseDouble(rateamt) - dscamt;
                                    }

                                    // Each unit starts with a total and quantity of "0"; the block
                                    // below raises the quantity for units already in the cart.
                                    uomlist.add(new ProductModel(productid, prodtname, rateamt, Discountpercentage, "0", "0", taxpercent, String.valueOf(discountamount), imageURL, uomid, unitofmeasurement, "N", outofStock, "N", ""));
                                }
                                // Pre-fill quantities already in the cart for matching UOMs
                                if (Const.cartplaceorderlist.size() > 0) {
                                    // Takes the product id from the first parsed unit and copies
                                    // cart quantities only into units whose id matches a cart line
                                    // of that product.
                                    String pid = uomlist.get(0).getProductID();
                                    for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                                        if (pid.equals(Const.cartplaceorderlist.get(i).getProductID())) {
                                            String uomid = Const.cartplaceorderlist.get(i).getTUOMID();
                                            for (int j = 0; j < uomlist.size(); j++) {
                                                if (uomid.equals(uomlist.get(j).getTUOMID())) {
                                                    uomlist.get(j).setQuantity(Const.cartplaceorderlist.get(i).getQuantity());
                                                }
                                            }

                                        }
                                    }
                                }

                                // The units dialog opens only after a 200 response has been fully
                                // parsed.
                                multipleuom.show();
                            }

                        } catch (JSONException e) {
                            // A malformed response is only logged. The progress dialog has already
                            // closed, and the units dialog is not shown.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the progress dialog is closed and a toast is
                // shown.
                dismissProgressDialog();
                Log.e("Error", String.valueOf(error));
                Toast.makeText(context, "Error in Response", Toast.LENGTH_SHORT).show();

            }
        });
        // Each attempt may take up to 300000 ms, which is five minutes, and Volley's default retry
        // count and backoff multiplier apply.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued through the app-wide singleton under this tag.
        AppSingleton.getInstance(context).addToRequestQueue(jsonObjectReq, REQUEST_TAG);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Because it cannot be cancelled, it
     * stays up until dismissProgressDialog runs.
     */
    private void showProgressDialog() {

        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so calling this when no dialog is up
     * does nothing.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Looks up the row's views once when the holder is created and applies the shared typeface to
     * them.
     */
    public class ProuctViewHolder extends RecyclerView.ViewHolder {
        TextView productname, productprice, total, quantity, nostocktext, discountrate, descriptionlabel,
                description;
        LinearLayout cardlay, totalqtylay;
        CardView itemcard;
        ImageView image;
        Button add;
        Typeface typeface;

        public ProuctViewHolder(View itemView) {
            super(itemView);
            productname = itemView.findViewById(R.id.productname);
            productprice = itemView.findViewById(R.id.productprice);
            total = itemView.findViewById(R.id.total);
            quantity = itemView.findViewById(R.id.quantity);
            itemcard = itemView.findViewById(R.id.itemcard);
            discountrate = itemView.findViewById(R.id.discountrate);
            image = itemView.findViewById(R.id.image);
            cardlay = itemView.findViewById(R.id.cardlay);
            totalqtylay=itemView.findViewById(R.id.totalqtylay);
            nostocktext = itemView.findViewById(R.id.nostocktext);
            descriptionlabel = itemView.findViewById(R.id.descriptionlabel);
            description = itemView.findViewById(R.id.description);
            add=itemView.findViewById(R.id.add);
            // Uses the adapter's context, since this is an inner class. The typeface is applied
            // only on Lollipop and later, in bold for every label except the price.
            typeface=Const.gettypeface(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                productname.setTypeface(typeface, Typeface.BOLD);
                productprice.setTypeface(typeface);
                total.setTypeface(typeface, Typeface.BOLD);
                quantity.setTypeface(typeface, Typeface.BOLD);
                discountrate.setTypeface(typeface, Typeface.BOLD);
                nostocktext.setTypeface(typeface, Typeface.BOLD);
                descriptionlabel.setTypeface(typeface, Typeface.BOLD);
                description.setTypeface(typeface, Typeface.BOLD);
            }

        }
    }
}
