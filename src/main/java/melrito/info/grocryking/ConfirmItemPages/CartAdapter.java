/*
 * Shows the confirmed cart as one card per product and lets the user edit quantities per unit of
 * measure in a dialog, then recomputes the shared order state. A card's edit button copies the
 * matching entries of Const.cartplaceorderlist into the dialog lists. The confirm or ok handler
 * writes the quantities back, drops entries left empty or at "0", and sums totals for each
 * product. It then rebuilds Const.cartlist with one entry per product and writes total, tax,
 * shipping and grand total into ConfirmItem's static views, or shows the empty-cart message.
 * Shipping cost comes from shiplist bands, matched by amount, by quantity per unit or by weight.
 */
package melrito.info.grocryking.ConfirmItemPages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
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

import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.ProductScreenPages.ProductModel;
import melrito.info.grocryking.ProductScreenPages.UomAdaptor;
import melrito.info.grocryking.R;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this initial list with the caller's own list, not a copy. Each
     * entry becomes one card, and removeAt removes from the caller's list directly.
     */
    List<ProductModel> list = new ArrayList<>();
    /**
     * Shipping bands with from, to, cost and an optional unit. Both handlers read index 0 without
     * a size check, so the list must hold at least one row before a confirm.
     */
    List<ShippingModel> shiplist = new ArrayList<>();
    /**
     * Scratch set of product ids used to keep one Const.cartlist entry per product; it is cleared
     * before every rebuild.
     */
    List<String> productidlist = new ArrayList<>();
    Gson gson;
    /**
     * Both dialogs are rebuilt on every bind, along with the views looked up in them. After
     * binding, these fields point at the dialogs of the most recently bound row, and the listeners
     * read the fields rather than per-row copies.
     */
    Dialog dialog,multipleuom;
    RecyclerView detailsrecycle,productsdetails;
    /**
     * Created on each edit click; the confirm handler reads its productModel() list, so this is
     * null until the first edit click.
     */
    UomAdaptor uomAdaptor;
    Button cnfrm,ok;
    TextView szlab,rtlab,szdetlabel,qtlab, discountlabel,dellabel,productname;
    List<ProductModel> cartlist;
    /**
     * Created on each edit click and read by the ok handler, so the ok button needs an edit click
     * first.
     */
    MultipleUomAdaptor multipleUomAdaptor;

    /**
     * Entries of the product being edited. It is cleared at each edit click and the same list is
     * handed to both dialog adaptors.
     */
    List<ProductModel> cartuomlist = new ArrayList<>();
    List<ProductModel> cartplaceorderlist = new ArrayList<>();
    String conlist;

    /**
     * Stores the references as given. gson is the only state built here.
     */
    public CartAdapter(Context context, List<ProductModel> list,List<ShippingModel> shplist){
        this.context = context;
        this.list = list;
        this.shiplist=shplist;
        gson = new Gson();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passes the parent only for layout params; the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newcartlay,viewGroup,false);
        return new ProuctViewHolder(view);
    }

    /**
     * Fills one card, then builds both dialogs and wires the edit, confirm and ok listeners. Rate,
     * Grandqty and Total must parse as doubles, or binding throws NumberFormatException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int i) {
        ProuctViewHolder holder = (ProuctViewHolder) viewHolder;
        final ProductModel item = list.get(i);
        holder.productname.setText(item.getProductName());
        // Always two decimals, e.g. a rate of "45" shows "Rs. 45.00".
        holder.productprice.setText("Rs. "+String.format("%.2f",Double.parseDouble(item.getRate())));

        // A remainder of 0 means a whole quantity, so "3.0" shows as "3". A value such as "2.5" is
        // shown as stored.
        if (Double.parseDouble(item.getGrandqty()) % 1 == 0) {
            holder.quantity.setText("Quantity: " + String.format("%.0f",Double.parseDouble(item.getGrandqty())));
        }
        else {
            holder.quantity.setText("Quantity: " + item.getGrandqty());
        }
        // Rounded to the nearest whole rupee, e.g. "129.6" shows 130.
        holder.total.setText("Total: "+String.valueOf(Math.round(Double.parseDouble(item.getTotal()))));

        // The image URL field may hold several URLs separated by commas, and only the first is
        // loaded. An empty field shows the bundled no-image drawable. onlyScaleDown keeps images
        // smaller than 1080x720 at their own size.
        if (!item.getImageUrl().isEmpty()) {
            if (item.getImageUrl().contains(",")) {
                String[] imgs = item.getImageUrl().split(",");

                Picasso.with(context).load(imgs[0]).placeholder(R.drawable.placeholderfood).error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown().into(holder.image);
            } else {
                Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.placeholderfood).error(R.drawable.placeholderfood).resize(1080, 720).onlyScaleDown().into(holder.image);
            }
        }
        else {
         Picasso.with(context).load(R.drawable.noproductimage).into(holder.image);
        }
        Log.e("Discount",item.getDiscount());
        // The discount rate is a percent of the rate. For example, rate 200 with discountrate 10
        // gives dscamt 20, so the card shows Rs.180 beside the struck-through price. Only the
        // exact string "0" counts as no discount.
        if (!item.getDiscountrate().equals("0")) {
            holder.productprice.setPaintFlags(holder.productprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            double prodamount = Double.parseDouble(item.getRate());
            double discountpercent = Double.parseDouble(item.getDiscountrate());
            double dscamt = (prodamount * (discountpercent / 100));
            double discountamount = Double.parseDouble(item.getRate()) - dscamt;
            holder.discountrate.setText("Rs." + String.valueOf(Math.round(discountamount)));
        }
        else {
            holder.discountrate.setVisibility(View.GONE);
        }

        Typeface typeface = Const.gettypeface(context);
        // A new dialog pair is made for every bound row, and the fields are overwritten each time.
        dialog = new Dialog(context,android.R.style.ThemeOverlay_Material_Dialog);
        dialog.setContentView(R.layout.cartitemdialog);
        productsdetails = dialog.findViewById(R.id.productdetails);
        cnfrm = dialog.findViewById(R.id.cnfrm);
        qtlab=dialog.findViewById(R.id.qtlab);
        szdetlabel=dialog.findViewById(R.id.szdetlabel);
        rtlab=dialog.findViewById(R.id.rtlab);
        szlab=dialog.findViewById(R.id.szlab);
        discountlabel=dialog.findViewById(R.id.discountlablel);
        dellabel=dialog.findViewById(R.id.dellabel);


        multipleuom = new Dialog(context,android.R.style.ThemeOverlay_Material_Dialog);
        multipleuom.setContentView(R.layout.mutipleuom);
        // Touching outside does not dismiss this dialog, so it is closed through its ok button.
        multipleuom.setCanceledOnTouchOutside(false);
        productname = multipleuom.findViewById(R.id.productname);

        detailsrecycle = multipleuom.findViewById(R.id.detailsrecycle);
        ok = multipleuom.findViewById(R.id.ok);

        // The custom typeface is applied only on API 21 and above; older devices keep the layout's
        // font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            szlab.setTypeface(typeface);
            rtlab.setTypeface(typeface);
            szdetlabel.setTypeface(typeface);
            qtlab.setTypeface(typeface);
            discountlabel.setTypeface(typeface);
            dellabel.setTypeface(typeface);
        }


        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartuomlist.clear();
                productname.setText(item.getProductName());
                // The product id is read here, before the loop, because the loop's own i hides the
                // bound position inside this method.
                String productid =list.get(i).getProductID();
                Log.e("ProductID",productid);
                // Copies every shared entry of this product, one per unit of measure, into new
                // ProductModel objects. The shared entries therefore change only when a handler
                // writes quantities back.
                for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                    if (productid.equals(Const.cartplaceorderlist.get(i).getProductID().toString())) {

                        cartuomlist.add(new ProductModel(Const.cartplaceorderlist.get(i).getProductID(),
                                Const.cartplaceorderlist.get(i).getProductName(),
                                Const.cartplaceorderlist.get(i).getRate(),
                                Const.cartplaceorderlist.get(i).getDiscountrate(),
                                Const.cartplaceorderlist.get(i).getTotal(),
                                Const.cartplaceorderlist.get(i).getQuantity(),
                                Const.cartplaceorderlist.get(i).getTax(),
                                Const.cartplaceorderlist.get(i).getDiscount(),
                                Const.cartplaceorderlist.get(i).getImageUrl(),
                                Const.cartplaceorderlist.get(i).getTUOMID(),
                                Const.cartplaceorderlist.get(i).getWeight(),
                                Const.cartplaceorderlist.get(i).getUOMName(),
                                Const.cartplaceorderlist.get(i).getOutofstock(),
                                Const.cartplaceorderlist.get(i).getDescription(),
                                Const.cartplaceorderlist.get(i).getGrandqty()));
                    }

                }
                Log.e("CartUOM",new Gson().toJson(cartuomlist));
                // Both dialog lists are given the same cartuomlist, but only multipleuom is shown
                // here.
                productsdetails.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                uomAdaptor = new UomAdaptor(cartuomlist, context);
                productsdetails.setAdapter(uomAdaptor);

                detailsrecycle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                multipleUomAdaptor = new MultipleUomAdaptor(context, cartuomlist);
                detailsrecycle.setAdapter(multipleUomAdaptor);
                multipleuom.show();
            }
        });


        // Applies the edits from uomAdaptor. It recomputes totals and chooses shipping by quantity
        // per unit, then dismisses the dialog field.
        cnfrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Write-back pass: each shared entry looks for its row in the dialog list by both
                // product id and UOM id. Entries of other products find no row and stay unchanged.
                for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                    boolean isdelete = false;
                    String productid = Const.cartplaceorderlist.get(i).getProductID();
                    String uomid = Const.cartplaceorderlist.get(i).getTUOMID();
                    for (int j = 0; j < uomAdaptor.productModel().size(); j++) {
                        String qty = uomAdaptor.productModel().get(j).getQuantity().toString();
                        // A matching row whose quantity is "" or "0" marks the shared entry for
                        // removal.
                        if (productid.equals(uomAdaptor.productModel().get(j).getProductID().toString())
                                && uomid.equals(uomAdaptor.productModel().get(j).getTUOMID().toString())
                                && (qty.equals("") || qty.equals("0") || qty.equals(null))){

                            isdelete = true;
                            break;
                        }

                        else if (productid.equals(uomAdaptor.productModel().get(j).getProductID().toString())
                                && uomid.equals(uomAdaptor.productModel().get(j).getTUOMID().toString())
                                && (!qty.equals("") || !qty.equals("0") || !qty.equals(null))){

                            // Any other matching quantity is copied as a string, and later passes
                            // parse it as a double.
                            Const.cartplaceorderlist.get(i).setQuantity(qty);
                            break;
                        }

                    }
                    if (isdelete){
                        // Stepping i back makes the loop examine the entry that shifted into
                        // position i after the removal.
                        Const.cartplaceorderlist.remove(i);
                        i--;
                    }

                }
                // Sums quantity times unit price over every entry of the same product. For
                // example, entries of 2 at 50 and 1 at 30 give a total of 130 and a grandqty of 3.
                // The sums are written to each of those entries.
                for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                    double grandquantity = 0, grandtotalamount = 0, grandtaxamount = 0;
                    String MProduct=Const.cartplaceorderlist.get(i).getProductID();
                    double quantity,rate,amount = 0,tax,taxamount;
                    for (int j = 0; j <Const.cartplaceorderlist.size() ; j++) {
                        String Product=Const.cartplaceorderlist.get(j).getProductID();
                        if (MProduct.equals(Product)) {
                            quantity = Double.parseDouble(Const.cartplaceorderlist.get(j).getQuantity());
                            // With a nonzero discount rate, the Discount field is used as the unit
                            // price instead of Rate.
                            if (Const.cartplaceorderlist.get(j).getDiscountrate().equals("0")) {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getRate());
                            } else {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getDiscount());
                            }
                            amount = quantity * rate;

                            tax = Double.parseDouble(Const.cartplaceorderlist.get(j).getTax());

                            taxamount = (amount * tax) / 100;
                            grandquantity = grandquantity+quantity;
                            grandtotalamount = grandtotalamount+amount;
                            grandtaxamount = grandtaxamount+taxamount;
                        }

                    }
                    Const.cartplaceorderlist.get(i).setTotal(String.valueOf(grandtotalamount));
                    Const.cartplaceorderlist.get(i).setGrandqty(String.valueOf(grandquantity));

                }

                Log.e("CartList",new Gson().toJson(Const.cartplaceorderlist));
                // Rebuilds the shared display list with one entry per product id, in
                // first-appearance order. Each entry takes the fields of that product's first
                // shared entry, whose Total and Grandqty already hold the product sums.
                Const.cartlist.clear();
                productidlist.clear();
                if (Const.cartplaceorderlist.size() > 0) {
                    for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                        if (!productidlist.contains(Const.cartplaceorderlist.get(i).getProductID())) {
                            productidlist.add(Const.cartplaceorderlist.get(i).getProductID());
                            Const.cartlist.add(new ProductModel(Const.cartplaceorderlist.get(i).getProductID(),
                                    Const.cartplaceorderlist.get(i).getProductName(),
                                    Const.cartplaceorderlist.get(i).getRate(),
                                    Const.cartplaceorderlist.get(i).getDiscountrate(),
                                    Const.cartplaceorderlist.get(i).getTotal(),
                                    Const.cartplaceorderlist.get(i).getQuantity(),
                                    Const.cartplaceorderlist.get(i).getTax(),
                                    Const.cartplaceorderlist.get(i).getDiscount(),
                                    Const.cartplaceorderlist.get(i).getImageUrl(),
                                    Const.cartplaceorderlist.get(i).getTUOMID(),
                                    Const.cartplaceorderlist.get(i).getWeight(),
                                    Const.cartplaceorderlist.get(i).getUOMName(),
                                    Const.cartplaceorderlist.get(i).getOutofstock(),
                                    Const.cartplaceorderlist.get(i).getDescription(),
                                    Const.cartplaceorderlist.get(i).getGrandqty()));
                        }
                    }

                    Log.e("Cart",new Gson().toJson(Const.cartlist));

                    // Tax per product is its total times its tax percent. For example, totals 130
                    // at 5% and 70 at 0% give tax 6.5, total 200 and gtotal 206.5. The views then
                    // show 200, 6.50 and 207.
                    double total = 0, tax = 0, gtotal = 0;
                    double taxvalue;
                    for (ProductModel po : Const.cartlist) {

                        taxvalue = ((Double.parseDouble(po.getTotal())) * (Double.parseDouble(po.getTax()))) / 100;
                        tax += taxvalue;
                        total = total + Double.parseDouble(po.getTotal());
                        gtotal = total + tax;

                    }
                    ConfirmItem.totalamount.setText("Total Amount:     " + String.valueOf(Math.round(total)));
                    ConfirmItem.taxamount.setText("Tax Amount:       " + String.format("%.2f",tax));
                    ConfirmItem.grandtotal.setText("Grand Total:       " + String.valueOf(Math.round(gtotal)));

                    double shipcostamt=0,fromamt,toamt,qty;
                    Log.e("gamount", ConfirmItem.grandtotal.getText().toString());
                    // Reads the amount back from the label, so it is the rounded grand total
                    // before shipping. The parse needs exactly one colon in the label, and
                    // parseDouble drops the padding spaces.
                    Double grandamount = Double.parseDouble(ConfirmItem.grandtotal.getText().toString().split(":")[1]);
                    Toast.makeText(context,shiplist.get(0).getUom(),Toast.LENGTH_SHORT).show();

                    // An empty unit in the first shipping row selects bands by order amount;
                    // otherwise bands are matched by unit quantity.
                    if (shiplist.get(0).getUom().equals("")) {
                        for (int s = 0; s < shiplist.size(); s++) {
                            fromamt = Double.parseDouble(shiplist.get(s).getFrom().replaceAll(",",""));
                            toamt = Double.parseDouble(shiplist.get(s).getTo().replaceAll(",",""));
                            Log.e("fromamt", String.valueOf(fromamt));
                            Log.e("toamt", String.valueOf(toamt));
                            // Bounds are inclusive and commas are stripped, so "1,000" reads as
                            // 1000. No break follows a match, so the last matching band sets the
                            // cost; with no match the cost stays 0.
                            if (grandamount >= fromamt && grandamount <= toamt) {
                                shipcostamt = Double.parseDouble(shiplist.get(s).getCost().replaceAll(",",""));
                            }
                        }
                    }

                    else {
                        // Here each shipping row is tested against the summed quantity of cart
                        // entries whose UOM name equals that row's unit. The band test runs on the
                        // full sum, only when such entries exist, and the last band that matches
                        // sets the cost.
                        for (int d = 0; d < shiplist.size(); d++) {
                            String uom=shiplist.get(d).getUom();
                            fromamt = Double.parseDouble(shiplist.get(d).getFrom().replaceAll(",",""));
                            toamt = Double.parseDouble(shiplist.get(d).getTo().replaceAll(",",""));
                            qty=0.0;
                            for (int e = 0; e < Const.cartplaceorderlist.size(); e++){
                                if (uom.equals(Const.cartplaceorderlist.get(e).getUOMName())){
                                    qty = qty+Double.parseDouble(Const.cartplaceorderlist.get(e).getQuantity());;
                                }
                            }
                            if (qty > 0 && qty >= fromamt && qty <= toamt) {
                                shipcostamt = Double.parseDouble(shiplist.get(d).getCost().replaceAll(",", ""));
                            }

                        }
                    }



                        // Shipping is added to the unrounded grand total, e.g. 206.5 + 40 = 246.5,
                        // which is shown as 247.
                        gtotal = gtotal + shipcostamt;
                        ConfirmItem.shippingcost.setText(String.format("%.2f", shipcostamt));
                        ConfirmItem.grandtotal.setText("Grand Total:       " + String.valueOf(Math.round(gtotal)));



                }
                else {
                    // With every entry removed, the order summary and product list are hidden and
                    // the empty-cart message shown.
                    Const.cartlist.clear();
                    ConfirmItem.orderlay.setVisibility(View.GONE);
                    ConfirmItem.confirmproductsrecycler.setVisibility(View.GONE);
                    ConfirmItem.alertmsg.setVisibility(View.VISIBLE);
                }
                // Rebinding rebuilds the dialogs and listeners for every visible card.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        // Same write-back, totals and cart rebuild as the confirm handler, read from
        // multipleUomAdaptor. It differs in choosing weight-based shipping when a unit is set, and
        // it closes multipleuom.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries matched by product id and UOM id against the dialog rows; an empty or
                // "0" quantity removes the entry and any other value replaces its quantity.
                for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                    boolean isdelete = false;
                    String productid = Const.cartplaceorderlist.get(i).getProductID();
                    String uomid = Const.cartplaceorderlist.get(i).getTUOMID();
                    for (int j = 0; j < multipleUomAdaptor.productModel().size(); j++) {
                        String qty = multipleUomAdaptor.productModel().get(j).getQuantity().toString();
                        if (productid.equals(multipleUomAdaptor.productModel().get(j).getProductID().toString())
                                && uomid.equals(multipleUomAdaptor.productModel().get(j).getTUOMID().toString())
                                && (qty.equals("") || qty.equals("0") || qty.equals(null))){

                            isdelete = true;
                            break;
                        }

                        else if (productid.equals(multipleUomAdaptor.productModel().get(j).getProductID().toString())
                                && uomid.equals(multipleUomAdaptor.productModel().get(j).getTUOMID().toString())
                                && (!qty.equals("") || !qty.equals("0") || !qty.equals(null))){

                            Const.cartplaceorderlist.get(i).setQuantity(qty);
                            break;
                        }

                    }
                    if (isdelete){
                        Const.cartplaceorderlist.remove(i);
                        // Stepping back keeps the entry that moved into position i from being
                        // skipped.
                        i--;
                    }

                }
                // Each entry of a product receives that product's summed total and quantity,
                // priced by Rate or, when discounted, by Discount.
                for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                    double grandquantity = 0, grandtotalamount = 0, grandtaxamount = 0;
                    String MProduct=Const.cartplaceorderlist.get(i).getProductID();
                    double quantity,rate,amount = 0,tax,taxamount;
                    for (int j = 0; j <Const.cartplaceorderlist.size() ; j++) {
                        String Product=Const.cartplaceorderlist.get(j).getProductID();
                        if (MProduct.equals(Product)) {
                            quantity = Double.parseDouble(Const.cartplaceorderlist.get(j).getQuantity());
                            if (Const.cartplaceorderlist.get(j).getDiscountrate().equals("0")) {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getRate());
                            } else {
                                rate = Double.parseDouble(Const.cartplaceorderlist.get(j).getDiscount());
                            }
                            amount = quantity * rate;

                            tax = Double.parseDouble(Const.cartplaceorderlist.get(j).getTax());

                            taxamount = (amount * tax) / 100;
                            grandquantity = grandquantity+quantity;
                            grandtotalamount = grandtotalamount+amount;
                            grandtaxamount = grandtaxamount+taxamount;
                        }

                    }
                    Const.cartplaceorderlist.get(i).setTotal(String.valueOf(grandtotalamount));
                    Const.cartplaceorderlist.get(i).setGrandqty(String.valueOf(grandquantity));

                }
                Log.e("CartList",new Gson().toJson(Const.cartplaceorderlist));
                Const.cartlist.clear();
                productidlist.clear();
                // One display entry per product id, taken from its first shared entry.
                if (Const.cartplaceorderlist.size() > 0) {
                    for (int i = 0; i < Const.cartplaceorderlist.size(); i++) {
                        if (!productidlist.contains(Const.cartplaceorderlist.get(i).getProductID())) {
                            productidlist.add(Const.cartplaceorderlist.get(i).getProductID());
                            Const.cartlist.add(new ProductModel(Const.cartplaceorderlist.get(i).getProductID(),
                                    Const.cartplaceorderlist.get(i).getProductName(),
                                    Const.cartplaceorderlist.get(i).getRate(),
                                    Const.cartplaceorderlist.get(i).getDiscountrate(),
                                    Const.cartplaceorderlist.get(i).getTotal(),
                                    Const.cartplaceorderlist.get(i).getQuantity(),
                                    Const.cartplaceorderlist.get(i).getTax(),
                                    Const.cartplaceorderlist.get(i).getDiscount(),
                                    Const.cartplaceorderlist.get(i).getImageUrl(),
                                    Const.cartplaceorderlist.get(i).getTUOMID(),
                                    Const.cartplaceorderlist.get(i).getWeight(),
                                    Const.cartplaceorderlist.get(i).getUOMName(),
                                    Const.cartplaceorderlist.get(i).getOutofstock(),
                                    Const.cartplaceorderlist.get(i).getDescription(),
                                    Const.cartplaceorderlist.get(i).getGrandqty()));
                        }
                    }

                    Log.e("Cart",new Gson().toJson(Const.cartlist));

                    // Same tax and total sums as in the confirm handler; gtotal is total plus tax.
                    double total = 0, tax = 0, gtotal = 0;
                    double taxvalue;
                    for (ProductModel po : Const.cartlist) {
                        taxvalue = ((Double.parseDouble(po.getTotal())) * (Double.parseDouble(po.getTax()))) / 100;
                        tax += taxvalue;
                        total = total + Double.parseDouble(po.getTotal());
                        gtotal = total + tax;
                    }
                    ConfirmItem.totalamount.setText("Total Amount:     " + String.valueOf(Math.round(total)));
                    ConfirmItem.taxamount.setText("Tax Amount:       " + String.format("%.2f",tax));
                    ConfirmItem.grandtotal.setText("Grand Total:       " + String.valueOf(Math.round(gtotal)));

                    double shipcostamt=0;
                    Log.e("gamount", ConfirmItem.grandtotal.getText().toString());
                    // The band test uses the rounded grand total parsed back from the label.
                    Double grandamount = Double.parseDouble(ConfirmItem.grandtotal.getText().toString().split(":")[1]);

                    if (shiplist.get(0).getUom().equals("")) {
                        for (int s = 0; s < shiplist.size(); s++) {
                            double fromamt = Double.parseDouble(shiplist.get(s).getFrom().replaceAll(",",""));
                            double toamt = Double.parseDouble(shiplist.get(s).getTo().replaceAll(",",""));
                            Log.e("fromamt", String.valueOf(fromamt));
                            Log.e("toamt", String.valueOf(toamt));
                            // Inclusive bands; when several match, the last one wins, and with
                            // none the cost stays 0.
                            if (grandamount >= fromamt && grandamount <= toamt) {
                                shipcostamt = Double.parseDouble(shiplist.get(s).getCost().replaceAll(",",""));
                            }
                        }
                    }

                    else {
                        // total weight of cart items whose weight unit ("<value>-<unit>") matches the shipping unit
                        String uom = shiplist.get(0).getUom();
                        // Weight strings are "<value>-<unit>". For example, "500-g" with quantity
                        // 3 adds 1500 to twht. A weight with no "-" throws
                        // ArrayIndexOutOfBoundsException. Decimal weights and quantities count as
                        // they are: "0.5-kg" with quantity 3 adds 1.5.
                        double twht = 0;
                        // Only the first shipping row's unit is compared, and entries in any other
                        // unit add nothing to twht.
                        double wgt = 0, qty = 0;
                        for (int tw = 0; tw < Const.cartplaceorderlist.size(); tw++) {
                            String[] wght = Const.cartplaceorderlist.get(tw).getWeight().split("-");
                            if (uom.equals(wght[1])) {
                                wgt = Double.parseDouble(wght[0]);
                                qty = Double.parseDouble(Const.cartplaceorderlist.get(tw).getQuantity());
                                twht = twht + (wgt * qty);
                            }
                        }
                        // Every band is tested against the same twht, whatever its own unit.
                        // Bounds go through Integer.parseInt, so a bound such as "10.5" throws
                        // NumberFormatException. For example, with twht 1500 and bands 0-1000 at
                        // 30 and 1001-5000 at 50, the cost is 50.
                        for (int s = 0; s < shiplist.size(); s++) {
                            int from = Integer.parseInt(shiplist.get(s).getFrom().replaceAll(",",""));
                            int to = Integer.parseInt(shiplist.get(s).getTo().replaceAll(",",""));
                            if (twht >= from && twht <= to) {
                                shipcostamt = Double.parseDouble(shiplist.get(s).getCost().replaceAll(",",""));
                            }

                        }
                    }
                        // Shipping is added before the final rounding of the grand total.
                        gtotal = gtotal + shipcostamt;
                        ConfirmItem.shippingcost.setText(String.format("%.2f", shipcostamt));
                        ConfirmItem.grandtotal.setText("Grand Total:       " + String.valueOf(Math.round(gtotal)));

                }
                else {
                    // Nothing left in the cart, so the order views give way to the empty-cart
                    // message.
                    Const.cartlist.clear();
                    ConfirmItem.orderlay.setVisibility(View.GONE);
                    ConfirmItem.confirmproductsrecycler.setVisibility(View.GONE);
                    ConfirmItem.alertmsg.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
                multipleuom.dismiss();
            }
        });
    }



    @Override
    public int getItemCount() {
        // One card per entry of the caller's list.
        return list.size();
    }

    /**
     * Holds the card's views. The typeface is looked up once per holder and applied with bold
     * styles on API 21 and above.
     */
    public class ProuctViewHolder extends RecyclerView.ViewHolder{
       TextView productname,productprice,total,quantity,discountrate;
       CardView itemcard;
       Button edit;
       ImageView image;
       LinearLayout cardlay,totalqtylay;
       Typeface typeface;

        public ProuctViewHolder(View itemView) {
            super(itemView);

            productname = itemView.findViewById(R.id.productname);
            productprice = itemView.findViewById(R.id.productprice);
            total = itemView.findViewById(R.id.total);
            quantity = itemView.findViewById(R.id.quantity);
            itemcard = itemView.findViewById(R.id.itemcard);
            discountrate=itemView.findViewById(R.id.discountrate);
            image=itemView.findViewById(R.id.image);
            edit = itemView.findViewById(R.id.edit);

            cardlay=itemView.findViewById(R.id.cardlay);
            totalqtylay=itemView.findViewById(R.id.totalqtylay);

            // Uses the adapter's context, which is available because this is an inner class.
            typeface = Const.gettypeface(context);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                 productname.setTypeface(typeface, Typeface.BOLD);
                 productprice.setTypeface(typeface);
                 total.setTypeface(typeface, Typeface.BOLD);
                 quantity.setTypeface(typeface,Typeface.BOLD);
                 discountrate.setTypeface(typeface,Typeface.BOLD);
                 edit.setTypeface(typeface);
            }
        }
    }

    /**
     * After removing the row and notifying the range, the hosting activity restarts with its own
     * intent. The context must therefore be an Activity, or the cast throws ClassCastException.
     */
    public void removeAt(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        // Positions after the removed row shift down by one, so their bindings and the listeners
        // that capture position are refreshed.
        notifyItemRangeChanged(position, list.size());
        Intent intent = ((Activity) context).getIntent();
        context.startActivity(intent);
    }

    /**
     * Returning the position gives each row its own view type, so a holder is never reused for
     * another position and onCreateViewHolder runs once per distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
