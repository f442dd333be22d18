/*
 * Lists the unit-of-measure entries of cart products, each with its rate, discounted price and a
 * quantity stepper. Pressing minus down to zero, or binding a row whose quantity is "0", calls
 * removeAt. removeAt writes this adapter's quantities into Const.cartplaceorderlist, drops emptied
 * entries and then products with no entries left, and recomputes each product's total and quantity
 * in Const.cartlist. It then switches ConfirmItem's static views to the empty state when nothing
 * remains and starts the hosting activity again with its own intent.
 */
package melrito.info.grocryking.ConfirmItemPages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.ProductScreenPages.ProductModel;
import melrito.info.grocryking.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MultipleUomAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list object, so quantity edits here change the caller's entries.
     */
    List<ProductModel> cartplaceorderlist = new ArrayList<>();
    Context context;
    public MultipleUomAdaptor(Context context, List<ProductModel> cartplaceorderlist){
        this.context=context;
        this.cartplaceorderlist =cartplaceorderlist;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.uomdialog, parent, false);
        return new MultipleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MultipleViewHolder multipleViewHolder =(MultipleViewHolder)holder;
        final ProductModel uom = cartplaceorderlist.get(position);
        multipleViewHolder.uomname.setText(uom.getWeight());
        multipleViewHolder.rate.setText("Rs." + uom.getRate());
        // A discount of "0" shows the plain rate. Otherwise the rate is struck through and the
        // discounted price is shown: rate 200 at 10 gives Rs.180.
        if (uom.getDiscountrate().equals("0")) {
            multipleViewHolder.discountrate.setVisibility(View.GONE);
            multipleViewHolder.rate.setPaintFlags(multipleViewHolder.rate.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            multipleViewHolder.rate.setPaintFlags(multipleViewHolder.rate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            multipleViewHolder.discountrate.setVisibility(View.VISIBLE);
            double prodamount = Double.parseDouble(uom.getRate());
            double discountpercent = Double.parseDouble(uom.getDiscountrate());
            double dscamt = (prodamount * discountpercent) / 100.00;
            double discountamount = Double.parseDouble(uom.getRate()) - dscamt;
            multipleViewHolder.discountrate.setText("Rs." + String.valueOf(Math.round(discountamount)));
        }
        // Decimal quantities are cut to their whole part, so "2.0" and "2.7" both show 2.
        if (uom.getQuantity().contains(".")) {
            double d = Double.parseDouble(uom.getQuantity());
            int i = (int) d;
            multipleViewHolder.qty.setText(String.valueOf(i));
        }else {
            multipleViewHolder.qty.setText(uom.getQuantity());
        }
        // A zero quantity removes the row once the list has finished laying it out.
        if(uom.getQuantity().equals("0")){
            multipleViewHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    removeAt(position);
                }
            });
        }
        // Rows here always show the quantity stepper and never the add button.
        multipleViewHolder.add.setVisibility(View.GONE);
        multipleViewHolder.uomlay.setVisibility(View.VISIBLE);
        multipleViewHolder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the displayed text, not the model, and written back to
                // both as a whole number.
                int quantity = Integer.parseInt(multipleViewHolder.qty.getText().toString());
                quantity--;
                multipleViewHolder.qty.setText(String.valueOf(quantity));
                uom.setQuantity(String.valueOf(quantity));
                if (quantity == 0) {
                    // Reaching zero calls removeAt with the position captured when the row was
                    // bound.
                    removeAt(position);
                }
            }
        });
        multipleViewHolder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(multipleViewHolder.qty.getText().toString());
                quantity++;
                multipleViewHolder.qty.setText(String.valueOf(quantity));
                uom.setQuantity(String.valueOf(quantity));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartplaceorderlist.size();
    }

    public class MultipleViewHolder extends RecyclerView.ViewHolder {
        TextView uomname, rate, discountrate,qty;
        Button add;
        ImageView minus,plus;
        LinearLayout uomlay;
        public MultipleViewHolder(View itemView) {
            super(itemView);
            uomname = itemView.findViewById(R.id.uomname);
            rate = itemView.findViewById(R.id.rate);
            discountrate = itemView.findViewById(R.id.discountrate);
            qty = itemView.findViewById(R.id.qty);
            add = itemView.findViewById(R.id.add);
            minus = itemView.findViewById(R.id.minus);
            plus = itemView.findViewById(R.id.plus);
            uomlay = itemView.findViewById(R.id.uomlay);
        }
    }

    // Syncs the quantities back into the shared cart lists and recalculates the per-product totals
    public void removeAt(int position) {

        // Blanks the quantity of the entry at position, which marks it for deletion in the next
        // loop.
        for(int i=0;i<cartplaceorderlist.size();i++){
            cartplaceorderlist.get(position).setQuantity("");
        }
        Log.e("CRemove", new Gson().toJson(cartplaceorderlist));
        // Each shared entry is matched to an adapter entry by product ID and TUOMID. A blank or
        // "0" quantity marks it for deletion, any other quantity is copied over, and an entry with
        // no match is left unchanged.
        for(int j=0; j<Const.cartplaceorderlist.size();j++){
            String productid=Const.cartplaceorderlist.get(j).getProductID();
            String uomid=Const.cartplaceorderlist.get(j).getTUOMID();
            boolean isdelete = false;
            for (int k = 0; k < cartplaceorderlist.size(); k++) {
                String qty=cartplaceorderlist.get(k).getQuantity().toString();
                if(productid.equals(cartplaceorderlist.get(k).getProductID().toString()) && uomid.equals(cartplaceorderlist.get(k).getTUOMID().toString()) && (qty.equals("") || qty.equals("0") || qty.equals(null) )){
                    isdelete=true;
                    break;
                } else if(productid.equals(cartplaceorderlist.get(k).getProductID().toString()) && uomid.equals(cartplaceorderlist.get(k).getTUOMID().toString()) && (!qty.equals("") && !qty.equals("0") && !qty.equals(null))){
                    Const.cartplaceorderlist.get(j).setQuantity(qty);
                    break;
                }

            }
            if(isdelete){
                Const.cartplaceorderlist.remove(j);
                // Steps back so the element that shifted into this index is not skipped.
                j--;
            }
        }
        // Products in Const.cartlist that have no entry left in Const.cartplaceorderlist are
        // removed, using the same step-back on removal.
        for(int j=0; j<Const.cartlist.size();j++){
            String MProductID =Const.cartlist.get(j).getProductID().toString();
            boolean isexists = false;

            for (int k = 0; k < Const.cartplaceorderlist.size(); k++) {
                String ProductID =Const.cartplaceorderlist.get(k).getProductID().toString();
                if(MProductID.equals(ProductID)){
                    isexists = true;
                    break;
                }

            }
            if(!isexists){
                Const.cartlist.remove(j);
                j--;
            }
        }

        // Recomputes each product's totals. The price is getRate with no discount, otherwise
        // getDiscount: 2 × 90 gives a total of 180. Tax stays the percentage that ConfirmItem
        // applies to the total.
        double grandquantity=0.00,grandtotalamount=0.00,grandtaxamount=0.00,amount=0.00,rate=0.00;
        for(int l=0;l<Const.cartlist.size();l++){
            String MProduct = Const.cartlist.get(l).getProductID();
            grandquantity=0.00;
            grandtotalamount=0.00;
            grandtaxamount=0.00;
            for(int k=0; k<Const.cartplaceorderlist.size();k++){
                String Product = Const.cartplaceorderlist.get(k).getProductID();
                if(MProduct.equals(Product)){
                    // Blank entries were removed above, so quantities here must be numeric
                    // strings.
                    double quantity =Double.parseDouble(Const.cartplaceorderlist.get(k).getQuantity());

                    if(Const.cartplaceorderlist.get(k).getDiscountrate().equals("0")){
                        rate=Double.parseDouble(Const.cartplaceorderlist.get(k).getRate());
                    }else {
                        rate=Double.parseDouble(Const.cartplaceorderlist.get(k).getDiscount());
                    }
                    amount=quantity*rate;
                    double taxpercentage=Double.parseDouble(Const.cartplaceorderlist.get(k).getTax());
                    double taxamount=(amount*taxpercentage)/100;
                    grandquantity = grandquantity + quantity;
                    grandtotalamount=grandtotalamount+amount;
                    grandtaxamount=grandtaxamount+taxamount;

                }
            }
            // Totals are stored as strings, and ConfirmItem's onCreate parses them back to sum the
            // cart.
            Const.cartlist.get(l).setTotal(String.valueOf(grandtotalamount));
            Const.cartlist.get(l).setGrandqty(String.valueOf(grandquantity));
        }
        // When no entries remain, the cart is cleared and ConfirmItem's static views switch to the
        // empty-cart message.
        if(Const.cartplaceorderlist.size()==0){
            Const.cartlist.clear();
            ConfirmItem.orderlay.setVisibility(View.GONE);
            ConfirmItem.confirmproductsrecycler.setVisibility(View.GONE);
            ConfirmItem.alertmsg.setVisibility(View.VISIBLE);

        }
        notifyItemRangeChanged(position, cartplaceorderlist.size());
        // The context must be an Activity. Its current intent is started again so that screen is
        // rebuilt from the updated shared lists.
        Intent intent=((Activity)context).getIntent();
        context.startActivity(intent);
    }

    /**
     * Returns the adapter's list object, including any quantity edits made through the stepper.
     */
    public List<ProductModel> productModel(){
        return cartplaceorderlist;
    }

}
