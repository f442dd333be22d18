/*
 * Binds each ProductModel to a row that shows its weight, its rate and its discounted rate, plus a
 * stepper for choosing how many to buy. A row with quantity "0" shows only the add button. The
 * add, minus and plus buttons change both the displayed count and the model's quantity string, so
 * productModel() returns the models with the user's choices. The constructor parses the saved cart
 * from Const.getcart with Gson and falls back to an empty list on null or on any exception.
 */
package melrito.info.grocryking.ProductScreenPages;

import android.content.Context;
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
import melrito.info.grocryking.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UomAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProductModel> uomlist=new ArrayList<>();
    Context context;
    Gson gson;
    List<ProductModel> cartlist=new ArrayList<>();
    String conlist;
    public UomAdaptor(List<ProductModel> uomlist, Context context) {
        this.uomlist=uomlist;
        this.context=context;
        gson=new Gson();
        try {
            conlist = Const.getcart(context);
            Type collectionType = new TypeToken<Collection<ProductModel>>() {
            }.getType();
            cartlist = gson.fromJson(conlist, collectionType);
            Log.e("getlist", gson.toJson(cartlist));
            if (cartlist == null) {
                cartlist = new ArrayList<>();
            }
        }catch (Exception e){}

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.uomdialog, parent, false);
        return new UomViewholder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UomViewholder uomViewholder=(UomViewholder)holder;
        final ProductModel uom=uomlist.get(position);
        uomViewholder.uomname.setText(uom.getWeight());
        uomViewholder.rate.setText("Rs."+uom.getRate());
        Log.e("Rate",uom.getRate());
        // Both branches set or clear the strike-through flag explicitly, because a recycled view
        // may still carry the flag from the item it showed before.
        if(uom.getDiscountrate().equals("0")){
            uomViewholder.discountrate.setVisibility(View.GONE);
            uomViewholder.rate.setPaintFlags(uomViewholder.rate.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }else {
            uomViewholder.rate.setPaintFlags(uomViewholder.rate.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
            uomViewholder.discountrate.setVisibility(View.VISIBLE);
            double prodamount = Double.parseDouble(uom.getRate());
            double discountpercent = Double.parseDouble(uom.getDiscountrate());
            // The discounted price is rounded to a whole number: rate "199" with discount "5"
            // gives dscamt 9.95, then 189.05 after subtraction, and "Rs.189" on screen.
            double dscamt = (prodamount * discountpercent) / 100;
            double discountamount = Double.parseDouble(uom.getRate()) - dscamt;
            uomViewholder.discountrate.setText("Rs."+String.valueOf(Math.round(discountamount)));


        }
        // A decimal quantity is truncated, not rounded: "2.0" and "2.7" both become "2". The qty
        // text is then set from this value, so the Integer.parseInt calls in the click handlers
        // read a whole number.
        if(uom.getQuantity().contains(".")){
            double qty=Double.parseDouble(uom.getQuantity());
            int num=(int)qty;
            uom.setQuantity(String.valueOf(num));

        }else {
            uom.setQuantity(uom.getQuantity());

        }

        // Only the exact string "0" counts as not chosen. uomlay becomes INVISIBLE rather than
        // GONE, so the row keeps its size when it switches between states.
        if(!uom.getQuantity().equals("0")){
            uomViewholder.add.setVisibility(View.GONE);
            uomViewholder.uomlay.setVisibility(View.VISIBLE);
            uomViewholder.qty.setText(uom.getQuantity());

        }else {
            uomViewholder.add.setVisibility(View.VISIBLE);
            uomViewholder.uomlay.setVisibility(View.INVISIBLE);
            uomViewholder.qty.setText(uom.getQuantity());
        }

        // Listeners are set anew on each bind, which replaces those of a recycled holder, and each
        // listener captures the model of the current position.
        uomViewholder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 uomViewholder.qty.setText("1");
                 uomViewholder.add.setVisibility(View.GONE);
                 uomViewholder.uomlay.setVisibility(View.VISIBLE);
                uom.setQuantity(uomViewholder.qty.getText().toString());

            }
        });
        uomViewholder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the displayed text rather than from the model, so
                // view and model must agree; both are written together below.
                int quantity=Integer.parseInt(uomViewholder.qty.getText().toString());
                quantity--;
                uomViewholder.qty.setText(String.valueOf(quantity));
                uom.setQuantity(String.valueOf(quantity));
                // Reaching zero returns the row to the add-button state, the same state a bind
                // with quantity "0" shows.
                if(quantity==0){
                    uomViewholder.add.setVisibility(View.VISIBLE);
                    uomViewholder.uomlay.setVisibility(View.INVISIBLE);
                    uom.setQuantity("0");
                }
            }
        });
        uomViewholder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no upper limit; each tap adds one to the shown count and copies it into
                // the model.
                int quantity=Integer.parseInt(uomViewholder.qty.getText().toString());
                quantity++;
                uomViewholder.qty.setText(String.valueOf(quantity));
                uom.setQuantity(String.valueOf(quantity));


            }
        });

    }

    @Override
    public int getItemCount() {
        return uomlist.size();
    }

    public class UomViewholder extends RecyclerView.ViewHolder{
        TextView uomname;
        TextView rate;
        TextView discountrate;
        TextView qty;
        Button add;
        ImageView minus,plus;
        LinearLayout uomlay;

        public UomViewholder(View itemView) {
            super(itemView);
            uomname=itemView.findViewById(R.id.uomname);
            rate=itemView.findViewById(R.id.rate);
            discountrate=itemView.findViewById(R.id.discountrate);
            qty=itemView.findViewById(R.id.qty);
            add=itemView.findViewById(R.id.add);
            minus=itemView.findViewById(R.id.minus);
            plus=itemView.findViewById(R.id.plus);
            uomlay=itemView.findViewById(R.id.uomlay);




        }
    }

    /**
     * Returns the live list passed to the constructor, with the quantities changed by the buttons.
     */
    public List<ProductModel> productModel(){
        return uomlist;
    }

}
