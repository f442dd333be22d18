/*
 * Shows the cart, computes its totals and decides whether the order may go ahead. onCreate sums
 * each product's total and tax from Const.cartlist, then asks the shipping presenter for shipping
 * bands. The presenter answers through the ShippingView callbacks, and success adds the matching
 * band's cost to the grand total on screen. The grand total label is the shared state: it is
 * written as text and parsed back after its colon by both success and the place-order button.
 * Several views are static so MultipleUomAdaptor can switch them to the empty-cart state.
 */
package melrito.info.grocryking.ConfirmItemPages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melrito.info.grocryking.Constants.AppSingleton;
import melrito.info.grocryking.Constants.CheckNetwork;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.DiscountPages.Discount;
import melrito.info.grocryking.HomeScreenPages.HomePage;
import melrito.info.grocryking.PlaceOrderPages.PlaceOrder;
import melrito.info.grocryking.ProductScreenPages.ProductModel;
import melrito.info.grocryking.ProductScreenPages.Products;
import melrito.info.grocryking.R;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ConfirmItem extends AppCompatActivity implements ShippingView {
    String companyid,confirmitems;
    public static RecyclerView confirmproductsrecycler;
    CartAdapter cartAdapter;
    public static TextView alertmsg;
    public static TextView totalamount,taxamount,grandtotal,shippingcost,shippingcostlabel;
    public static Button placeorder;
    public static LinearLayout orderlay;
    ProgressDialog pDialog;
    Gson gson;
    List<ShippingModel> shlist=new ArrayList<>();
    List<PinCodeModel> pinlist=new ArrayList<>();
    ShippingPresenterImpl shippingPresenter;
    /**
     * Stays 0 until minamount is called back, so until then any grand total passes the place-order
     * check.
     */
    double minimumamount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_item);
        initviews();
        getvalues();
        setfont();
        getSupportActionBar().setTitle("Cart");
        shippingPresenter = new ShippingPresenterImpl(this);

        // shlist is passed as the list object itself and filled later by success, which then
        // notifies this adapter.
        cartAdapter = new CartAdapter(ConfirmItem.this, Const.cartlist,shlist);
        confirmproductsrecycler.setAdapter(cartAdapter);

        placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the text after the colon, so "Grand Total:       210" gives 210.0. The
                // rounded value is stored through Const.putgtotal before the minimum check, so it
                // is saved even when the order is refused.
                Double grandamt= Double.parseDouble(grandtotal.getText().toString().split(":")[1].trim());
                Const.putgtotal(ConfirmItem.this, String.valueOf(Math.round(grandamt)));
                Log.e("grand", String.valueOf(grandamt));
                Log.e("mina", String.valueOf(minimumamount));
                if(grandamt >= minimumamount) {
                    startActivity(new Intent(ConfirmItem.this, PlaceOrder.class));
                }
                else{

                    // Below the minimum the user stays on this screen. The toast's text view is
                    // reached as the first child of its view so its font can be set smaller.
                    Toast toast=Toast.makeText(ConfirmItem.this,
                            "Minimum Amount should be \u20b9"+String.valueOf(minimumamount),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL,0,100);
                    ViewGroup group = (ViewGroup) toast.getView();

                    TextView messageTextView = (TextView) group.getChildAt(0);
                    messageTextView.setTextSize(14);
                    toast.show();

                }

            }
        });
        if(Const.cartlist.size()>0){
            double total=0.00,tax=0.00,gtotal = 0;
            for(ProductModel po:Const.cartlist){
                // Tax is a percentage of each product's total. A total of 200 at tax 5 adds 10,
                // giving 210 before shipping.
                double taxvalue=(Double.parseDouble(po.getTotal())*Double.parseDouble(po.getTax()))/100;
                tax += taxvalue;
                total += Double.parseDouble(po.getTotal());
                gtotal = total + tax;
            }
            // The shipping label's text must parse as a number. At this point it still holds the
            // layout's initial value, because success has not run yet.
            gtotal = gtotal + Double.parseDouble(shippingcost.getText().toString());
            totalamount.setText("Total Amount:    "+String.valueOf(Math.round(total)));
            taxamount.setText("Tax Amount:       "+String.format("%.2f", tax));
            grandtotal.setText("Grand Total:       "+String.valueOf(Math.round(gtotal)));
            // Shipping is requested only when the cart has items and a connection is available.
            // Otherwise the totals keep no server-supplied shipping cost.
            if(CheckNetwork.isInternetAvailable(this))//CHECKING INTERNET
            {
                shippingPresenter.getshippinglist(ConfirmItem.this,companyid);
            }
            else{
                CheckNetwork.NoInternetAlert(this);
            }

        }else{
            // An empty cart hides the order area and the list and shows the alert message instead.
            orderlay.setVisibility(View.GONE);
            confirmproductsrecycler.setVisibility(View.GONE);
            alertmsg.setVisibility(View.VISIBLE);
        }

    }

    private void getvalues() {
        companyid = Const.getcompanyid(this);
    }

    private void initviews() {
        confirmproductsrecycler = findViewById(R.id.confirmproductsrecycler);
        confirmproductsrecycler.setLayoutManager(new LinearLayoutManager(this));
        confirmproductsrecycler.setItemAnimator(new DefaultItemAnimator());
        alertmsg = findViewById(R.id.alertmsg);
        totalamount = findViewById(R.id.totalamount);
        placeorder = findViewById(R.id.placeorder);
        shippingcostlabel = findViewById(R.id.shippingcostlabel);
        orderlay = findViewById(R.id.orderlay);
        taxamount = findViewById(R.id.taxamount);
        grandtotal = findViewById(R.id.grandtotal);
        shippingcost = findViewById(R.id.shippingcost);
        gson = new Gson();
    }

    private void setfont() {
        Typeface typeface = Const.gettypeface(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertmsg.setTypeface(typeface, Typeface.BOLD);
            totalamount.setTypeface(typeface, Typeface.BOLD);
            placeorder.setTypeface(typeface, Typeface.BOLD);
            taxamount.setTypeface(typeface, Typeface.BOLD);
            grandtotal.setTypeface(typeface, Typeface.BOLD);
            shippingcost.setTypeface(typeface, Typeface.BOLD);
            shippingcostlabel.setTypeface(typeface, Typeface.BOLD);
        }
    }

    @Override
    public void onBackPressed() {
        // Where back leads depends on the stored page flag, which is cleared after use. Any other
        // value keeps the user here, because super is not called.
        if(Const.getpage(ConfirmItem.this).equals("Orders")){
            startActivity(new Intent(ConfirmItem.this,Products.class));
            Const.clearpage(this);
        }else if(Const.getpage(ConfirmItem.this).equals("Discount")) {
            startActivity(new Intent(ConfirmItem.this,Discount.class));
            Const.clearpage(this);
        }  else if(Const.getpage(ConfirmItem.this).equals("Cart")){
            startActivity(new Intent(ConfirmItem.this,HomePage.class));
            Const.clearpage(this);
        }
    }

    @Override
    public void success(List<ShippingModel> shiplist) {
        // Replaces the contents in place, so the adapter, which holds this same list, sees the new
        // bands.
        shlist.clear();
        shlist.addAll(shiplist);
        Double grandamount = Double.parseDouble(grandtotal.getText().toString().split(":")[1]);
        double fromamt = 0.0,toamt = 0.0,shipcostamt=0.0;
        int from = 0,to = 0;
        double twht = 0;

        // The first band's unit picks the mode, so the list must not be empty. An empty unit means
        // bands by amount; any other unit means bands by cart weight.
        if (shlist.get(0).getUom().equals("")) {
            for(int i=0; i<shlist.size(); i++) {

                fromamt =  Double.parseDouble(shlist.get(i).getFrom().replaceAll(",",""));
                toamt =  Double.parseDouble(shlist.get(i).getTo().replaceAll(",",""));
                Log.e("fromamt", String.valueOf(fromamt));
                Log.e("toamt", String.valueOf(toamt));
                // Both bounds are inclusive. A later matching band overwrites an earlier one, and
                // with no match the cost stays 0. Example: a grand total of 450 in band 0–500
                // costing 40 ends as 490.
                if(grandamount >= fromamt && grandamount <= toamt) {
                    shipcostamt = Double.parseDouble(shlist.get(i).getCost().replaceAll(",",""));
                }
            }
        }else{
                String uom = shlist.get(0).getUom();
                for(int i=0; i<Const.cartplaceorderlist.size(); i++){

                    // Weights have the form value-unit, and only entries whose unit equals the
                    // band unit are counted. For example, "500-g" with quantity 2 adds 1000.
                    String[] weight = Const.cartplaceorderlist.get(i).getWeight().split("-");
                    Log.e("Weight", weight[1]);
                    if(uom.equals(weight[1])) {
                        double wght =  Double.parseDouble(weight[0]);
                        double qty = Double.parseDouble(Const.cartplaceorderlist.get(i).getQuantity());
                        double total = (wght *qty);
                        twht += total;
                    }

                }
                    for(int j=0; j<shlist.size(); j++){
                        // Band bounds are parsed as plain integers here, without the comma
                        // stripping applied to the cost.
                        from =  Integer.parseInt(shlist.get(j).getFrom());
                        to =  Integer.parseInt(shlist.get(j).getTo());
                        if(twht >= from && twht <= to){
                            shipcostamt = Double.parseDouble(shlist.get(j).getCost().replaceAll(",",""));
                    }
                }

        }

        // The cost is added to the total read from the label. The grand total is shown rounded to
        // a whole number, while the shipping label keeps two decimals.
        grandamount = grandamount + shipcostamt;
        grandtotal.setText("Grand Total:       " + String.valueOf(Math.round(grandamount)));
        shippingcost.setText(String.format("%.2f", shipcostamt));
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void successpincode(List<PinCodeModel> pincodelist) {
        pinlist.clear();
        pinlist.addAll(pincodelist);
        Log.e("pinleis", new Gson().toJson(pinlist));
        // The received pincodes are saved as a JSON string through Const.
        Const.putpincodelist(this, new Gson().toJson(pinlist));
    }

    @Override
    public void norecords(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorresponse() {
        Toast.makeText(this, "Error in Response", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showprogress() {
        // The dialog is built once and reused. It cannot be cancelled by the user, so it stays up
        // until dismissprogress runs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    @Override
    public void dismissprogress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void minamount(String minamount) {

        // The value must be a numeric string or parseDouble throws.
        minimumamount = Double.parseDouble(minamount);
    }

    @Override
    public void addrequestqueue(JsonObjectRequest jsonObjectRequest, String request_tag) {
        // Requests built by the presenter run on the app-wide Volley queue from AppSingleton,
        // under the given tag.
        AppSingleton.getInstance(this).addToRequestQueue(jsonObjectRequest, request_tag);
    }

}
