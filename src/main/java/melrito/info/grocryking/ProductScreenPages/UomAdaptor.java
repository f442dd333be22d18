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
        final UomViewholder rateViewholder=(UomViewholder)holder;
        final ProductModel rate=uomlist.get(position);
        rateViewholder.uomname.setText(rate.getWeight());
        rateViewholder.rate.setText("Rs."+rate.getRate());
        Log.e("Rate",rate.getRate());
        if(rate.getDiscountrate().equals("0")){
            rateViewholder.discountrate.setVisibility(View.GONE);
            rateViewholder.rate.setPaintFlags(rateViewholder.rate.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }else {
            rateViewholder.rate.setPaintFlags(rateViewholder.rate.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
            rateViewholder.discountrate.setVisibility(View.VISIBLE);
            double prodamount = Double.parseDouble(rate.getRate());
            double discountpercent = Double.parseDouble(rate.getDiscountrate());
            double dscamt = (prodamount * discountpercent) / 100;
            double discountamount = Double.parseDouble(rate.getRate()) - dscamt;
            rateViewholder.discountrate.setText("Rs."+String.valueOf(Math.round(discountamount)));


        }
        if(rate.getQuantity().contains(".")){
            double qty=Double.parseDouble(rate.getQuantity());
            int num=(int)qty;
            rate.setQuantity(String.valueOf(num));

        }else {
            rate.setQuantity(rate.getQuantity());

        }

        if(!rate.getQuantity().equals("0")){
            rateViewholder.add.setVisibility(View.GONE);
            rateViewholder.uomlay.setVisibility(View.VISIBLE);
            rateViewholder.qty.setText(rate.getQuantity());

        }else {
            rateViewholder.add.setVisibility(View.VISIBLE);
            rateViewholder.uomlay.setVisibility(View.INVISIBLE);
            rateViewholder.qty.setText(rate.getQuantity());
        }

        rateViewholder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 rateViewholder.qty.setText("1");
                 rateViewholder.add.setVisibility(View.GONE);
                 rateViewholder.uomlay.setVisibility(View.VISIBLE);
                rate.setQuantity(rateViewholder.qty.getText().toString());

            }
        });
        rateViewholder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity=Integer.parseInt(rateViewholder.qty.getText().toString());
                quantity--;
                rateViewholder.qty.setText(String.valueOf(quantity));
                rate.setQuantity(String.valueOf(quantity));
                if(quantity==0){
                    rateViewholder.add.setVisibility(View.VISIBLE);
                    rateViewholder.uomlay.setVisibility(View.INVISIBLE);
                    rate.setQuantity("0");
                }
            }
        });
        rateViewholder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity=Integer.parseInt(rateViewholder.qty.getText().toString());
                quantity++;
                rateViewholder.qty.setText(String.valueOf(quantity));
                rate.setQuantity(String.valueOf(quantity));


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

    public List<ProductModel> productModel(){
        return uomlist;
    }

}
