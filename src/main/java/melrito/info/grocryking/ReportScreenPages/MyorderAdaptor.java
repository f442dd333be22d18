/*
 * Lists order line items, one row per Orderdetails entry, showing the product name joined to its
 * unit, the quantity, and the rate after a rupee sign. The list is held by reference, so when a
 * caller changes it and notifies the adapter, the rows update.
 */
package melrito.info.grocryking.ReportScreenPages;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.R;

import java.util.ArrayList;
import java.util.List;

public class MyorderAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Orderdetails> orderdetails = new ArrayList<>();
    Context context;

    public MyorderAdaptor(Context context, List<Orderdetails> orderdetails) {
        this.context = context;
        this.orderdetails = orderdetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.myorderlist, parent, false);
        return new MyproductsViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyproductsViewholder myproductsViewholder = (MyproductsViewholder) holder;
        // Name and unit are joined with a single space; for example, name "Rice" and unit "1kg"
        // give "Rice 1kg".
        myproductsViewholder.productname.setText(orderdetails.get(position).getProductname() + " " + orderdetails.get(position).getUom());
        myproductsViewholder.quantity.setText(orderdetails.get(position).getQty());
        myproductsViewholder.price.setText("\u20B9" + orderdetails.get(position).getRate());
    }

    @Override
    public int getItemCount() {
        return orderdetails.size();
    }


    public class MyproductsViewholder extends RecyclerView.ViewHolder {
        TextView productname, unit, quantity, price;

        public MyproductsViewholder(View itemView) {
            super(itemView);
            productname = itemView.findViewById(R.id.productname);
            quantity = itemView.findViewById(R.id.orderqty);
            price = itemView.findViewById(R.id.price);

            // The typeface from Const is applied only on Lollipop (API 21) and later; older
            // devices keep the layout's default font.
            Typeface typeface = Const.gettypeface(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                productname.setTypeface(typeface, Typeface.NORMAL);
                quantity.setTypeface(typeface, Typeface.NORMAL);
                price.setTypeface(typeface, Typeface.NORMAL);
            }
        }
    }
}
