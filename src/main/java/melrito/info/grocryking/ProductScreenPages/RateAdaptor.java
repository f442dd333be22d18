/*
 * Shows each ProductModel of a list as an editable row of weight, rate, discounted price and
 * quantity, and writes quantity edits straight back into the matching model. The constructor also
 * reads the saved cart string through Const.getcart and parses it with Gson. Because the watcher
 * updates the same objects the caller passed in, productModel() hands back those objects with
 * whatever quantities the user typed.
 */
package melrito.info.grocryking.ProductScreenPages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RateAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProductModel> uomlist=new ArrayList<>();
    Context context;
    Gson gson;
    List<ProductModel> cartlist=new ArrayList<>();
    String conlist;
    public RateAdaptor(List<ProductModel> uomlist, Context context) {
        this.uomlist=uomlist;
        this.context=context;
        gson=new Gson();
        try {
            conlist = Const.getcart(context);
            Type collectionType = new TypeToken<Collection<ProductModel>>() {
            }.getType();
            // fromJson gives null for a null or empty cart string, which is handled just below; a
            // parse failure or any other exception is swallowed, and cartlist keeps its empty
            // initial list.
            cartlist = gson.fromJson(conlist, collectionType);
            Log.e("getlist", gson.toJson(cartlist));
            if (cartlist == null) {
                cartlist = new ArrayList<>();
            }
        }catch (Exception e){}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.ratescreen, parent,false);
        return new RateViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RateViewholder rateViewholder=(RateViewholder) holder;
        final ProductModel uom=uomlist.get(position);
        rateViewholder.size.setText(uom.getWeight());
        rateViewholder.rate.setText(uom.getRate());
        // A discount of exactly "0" skips the arithmetic; for any other value, both rate and
        // discount must parse as doubles or parseDouble throws here.
        if(uom.getDiscountrate().equals("0")){
            rateViewholder.offer.setText("0");
        }else {

            double prodamount = Double.parseDouble(uom.getRate());
            double discountpercent = Double.parseDouble(uom.getDiscountrate());
            // The discount is a percentage of the rate: rate "200" and discount "10" give dscamt
            // 20, and the offer field shows "180.00".
            double dscamt = (prodamount * discountpercent) / 100;
            double discountamount = Double.parseDouble(uom.getRate()) - dscamt;
            rateViewholder.offer.setText(String.format("%.2f",discountamount));
        }

        // A recycled holder first drops the watcher of the item it was bound to before.
        if (rateViewholder.watcher != null) {
            rateViewholder.qty.removeTextChangedListener(rateViewholder.watcher);
        }
        // No watcher is attached at this moment, so loading the quantity does not fire a listener
        // or write into any model.
        rateViewholder.qty.setText(uom.getQuantity());


        rateViewholder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Runs on every edit, so the model always holds the raw text, including an empty
                // string when the field is cleared.
                uom.setQuantity(s.toString());
                Log.e("Qty",s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        rateViewholder.qty.addTextChangedListener(rateViewholder.watcher);


    }

    @Override
    public int getItemCount() {
        return uomlist.size();
    }

    public class RateViewholder extends RecyclerView.ViewHolder{
        EditText size;
        EditText offer;
        EditText rate;
        EditText qty;
        TextWatcher watcher;
        public RateViewholder(View itemView) {
            super(itemView);
            size=itemView.findViewById(R.id.size);
            offer=itemView.findViewById(R.id.offer);
            rate=itemView.findViewById(R.id.rate);
            qty=itemView.findViewById(R.id.quantity);
        }
    }

    /**
     * Returns the adapter's own list reference, not a copy, so it reflects the quantities typed
     * into the rows.
     */
    public List<ProductModel> productModel(){
        return uomlist;
    }
}
