/*
 * The rows are the entries of ordernumbers, not of the product list. Binding one row scans all of
 * mymodelList for matching order numbers, copies each match's product values into a fresh list for
 * a nested MyorderAdaptor, and takes the date and grand total from the matches; because every
 * match writes them, the last match's values are the ones shown. Each bind costs one pass over
 * every product.
 */
package melrito.info.grocryking.ReportScreenPages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melrito.info.grocryking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per order number, with that order's products listed under it by MyorderAdaptor.
 */
public class OrderAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Mymodel> mymodelList;
    List<String> ordernumbers;

    public OrderAdaptor(Context context, List<Mymodel> mymodelList, List<String> ordernumbers) {
        this.context = context;
        this.mymodelList = mymodelList;
        this.ordernumbers = ordernumbers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.orderrow, parent, false);
        return new OrderViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewholder orderViewholder = (OrderViewholder) holder;
        String orderno = ordernumbers.get(position);
        List<Orderdetails> details = new ArrayList<>();
        for (Mymodel mymodel : mymodelList) {
            // Exact string match on the order number, so two spellings of the same number form
            // separate groups.
            if (mymodel.getOrderno().equals(orderno)) {
                orderViewholder.orderdate.setText(mymodel.getOrderdate());
                // Prefixed with the rupee sign.
                orderViewholder.grandtotal.setText("\u20B9" + mymodel.getGrandtotal());
                details.add(new Orderdetails(mymodel.getProductname(), mymodel.getUom(), mymodel.getQty(), mymodel.getRate()));
            }
        }
        orderViewholder.orderno.setText(orderno);
        // A new nested adapter on every bind, because holders are recycled between order numbers.
        orderViewholder.products.setAdapter(new MyorderAdaptor(context, details));
    }

    @Override
    public int getItemCount() {
        return ordernumbers.size();
    }

    public class OrderViewholder extends RecyclerView.ViewHolder {
        TextView orderno, orderdate, grandtotal;
        RecyclerView products;

        public OrderViewholder(View itemView) {
            super(itemView);
            orderno = itemView.findViewById(R.id.orderno);
            orderdate = itemView.findViewById(R.id.orderdate);
            grandtotal = itemView.findViewById(R.id.grandtotal);
            products = itemView.findViewById(R.id.products);
            // Set once per holder; the nested list cannot show rows without a layout manager.
            products.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
