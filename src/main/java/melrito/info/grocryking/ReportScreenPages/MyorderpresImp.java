/*
 * Fetches a company's order history for a mobile number and reports it to a MyorderView. list
 * builds a Volley JSON request, shows progress, and hands the request to the view to queue. The
 * response or error callback then hides progress and calls details, sucess, fail or error. The
 * parsed rows collect in one list that is reused across calls.
 */
package melrito.info.grocryking.ReportScreenPages;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyorderpresImp implements MyorderPresent {
    MyorderView myorderView;
    /**
     * Passed to details by reference on each update; Myorders copies its contents, so clearing it
     * later does not empty the screen's data.
     */
    List<Mymodel> mymdl = new ArrayList<>();

    public MyorderpresImp(MyorderView myorderView) {
        this.myorderView = myorderView;
    }

    @Override
    public void list(String companyid, String mobilenumber) {
        String Request_Tag = "Order Request";
        String url = "http://orders.example/APPOrderHistory?CompanyID=" + companyid + "&MobileNo=" + mobilenumber;
        Log.e("URL", url);
        myorderView.showprogress();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                myorderView.dismissprogress();
                try {
                    int rescode = response.getInt("response_code");
                    // Only a response_code of 200 counts as success; any other code shows the
                    // server's Message text through fail.
                    if (rescode == 200) {
                        JSONArray msg = response.getJSONArray("Message");
                        // Start fresh so orders of an earlier number are not kept
                        mymdl.clear();
                        // Sending the cleared list first makes the view drop its old rows even
                        // when the new Message array is empty; in that case sucess is never
                        // called.
                        myorderView.details(mymdl);
                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject order = msg.getJSONObject(i);
                            String OrderDate = order.getString("OrderDate");
                            String OrderID = order.getString("OrderID");
                            String OrderNO = order.getString("OrderNO");
                            String productid = order.getString("productid");
                            String ProductName = order.getString("ProductName");
                            String UOM = order.getString("UOM");
                            String Rate = order.getString("Rate");
                            String qty = order.getString("qty");
                            String subtotal = order.getString("subtotal");
                            String TotalTaxAmount = order.getString("TotalTaxAmount");
                            String Shippingcost = order.getString("Shippingcost");
                            String GrandTotal = order.getString("GrandTotal");
                            String AllowCancel = order.getString("AllowCancel");
                            String ProductDetails = order.getString("ProductDetails");


                            Mymodel my = new Mymodel(OrderDate, OrderID, OrderNO, productid, ProductName, UOM, Rate, qty, subtotal, TotalTaxAmount, Shippingcost, GrandTotal, AllowCancel, ProductDetails);
                            mymdl.add(my);
                            // The view is updated and sucess is called once per parsed order, so
                            // three orders give three details calls with one, two and three rows,
                            // and the number is saved three times.
                            myorderView.details(mymdl);
                            myorderView.sucess(mobilenumber);

                        }
                    } else {
                        myorderView.fail(response.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myorderView.error();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myorderView.dismissprogress();
                myorderView.error();
            }
        });
        // The initial timeout is 30000 * 10 = 300000 ms, that is five minutes, with Volley's
        // default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000 * 10,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued by the view rather than here, so the presenter holds no request
        // queue of its own.
        myorderView.appsingleton(jsonObjectRequest, Request_Tag);
    }
}
