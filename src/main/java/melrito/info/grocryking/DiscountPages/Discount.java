/*
 * Shows the company's discounted products. onCreate binds an empty list to the adapter, sets the
 * cart badge, wires the cart control and fires one request; the response appends products to that
 * same list and notifies the adapter once. A non-200 code toasts the server's Message, and a
 * transport failure toasts Error in Response. A malformed product stops the loop, so earlier
 * products stay in the list but are not shown until something else notifies the adapter.
 */
package melrito.info.grocryking.DiscountPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import melrito.info.grocryking.ConfirmItemPages.ConfirmItem;
import melrito.info.grocryking.Constants.AppSingleton;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.ProductScreenPages.ProductModel;
import melrito.info.grocryking.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the company's discounted products through DiscountAdapter. The badge on the cart control
 * counts the products in Const.cartlist.
 */
public class Discount extends AppCompatActivity {
    /**
     * Public and static, so code outside this screen can change the badge; each onCreate points it
     * at the newest screen's view.
     */
    public static TextView textCartItemCount;
    /**
     * The adapter holds this same list instance, so appending to it and notifying is enough to
     * show rows; replacing the list would leave the adapter showing the old one.
     */
    List<ProductModel> productlist = new ArrayList<>();
    DiscountAdapter discountAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        getSupportActionBar().setTitle("Discount");
        RecyclerView discountrecycler = findViewById(R.id.discountrecycler);
        discountrecycler.setLayoutManager(new LinearLayoutManager(this));
        discountAdapter = new DiscountAdapter(this, productlist);
        discountrecycler.setAdapter(discountAdapter);

        textCartItemCount = findViewById(R.id.cart_badge);
        // The count is the number of cart lines, not the sum of quantities, and the badge is
        // hidden at zero.
        textCartItemCount.setText(String.valueOf(Const.cartlist.size()));
        textCartItemCount.setVisibility(Const.cartlist.size() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.cartcontrol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records where the cart was opened from, so back in ConfirmItem returns here.
                Const.putpage(Discount.this, "Discount");
                startActivity(new Intent(Discount.this, ConfirmItem.class));
            }
        });
        getproducts(Const.getcompanyid(this));
    }

    private void getproducts(String companyid) {
        String url = "https://shop-api.example/APIDiscountProducts?CompanyID=" + companyid;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("response_code") != 200) {
                        Toast.makeText(Discount.this, response.getString("Message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray products = response.getJSONObject("Message").getJSONArray("Product");
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.getJSONObject(i);
                        String rate = product.getString("Rate");
                        String discountpercentage = product.getString("Discountpercentage");
                        // The value stored is the price after discount, not the amount taken off:
                        // Rate 100 and Discountpercentage 10 give 100 − 100 × 10 / 100 = 90. Only
                        // the exact string 0 skips this and leaves 0.0.
                        double discountamount = 0.00;
                        if (!discountpercentage.equals("0")) {
                            discountamount = Double.parseDouble(rate) - Double.parseDouble(rate) * Double.parseDouble(discountpercentage) / 100;
                        }
                        // Positional mapping: the percentage goes in the discountrate slot, the
                        // discounted price in the discount slot, AvailableUOM in the weight slot,
                        // N in uOMName, and total, quantity and grandqty all start at 0.
                        productlist.add(new ProductModel(product.getString("ProductID"), product.getString("ProductName"), rate,
                                discountpercentage, "0", "0", product.getString("TaxPercentage"), String.valueOf(discountamount),
                                product.getString("ImageURL"), product.getString("TUOMID"), product.getString("AvailableUOM"), "N",
                                product.getString("outofstock"), product.getString("Description"), "0"));
                    }
                    // Notified once after the loop rather than per product.
                    discountAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Discount.this, "Error in Response", Toast.LENGTH_SHORT).show();
            }
        });
        // Queued on the app's shared Volley queue under its own tag.
        AppSingleton.getInstance(this).addToRequestQueue(request, "Discount Products");
    }
}
