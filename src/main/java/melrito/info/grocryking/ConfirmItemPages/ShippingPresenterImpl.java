/*
 * Loads a company's shipping slabs, serviceable pincodes and minimum order amount in one request
 * and passes them to a ShippingView. getshippinglist shows progress, builds the request and hands
 * it to the view through addrequestqueue, so nothing is sent until the view queues it. Both
 * callbacks first dismiss progress. A 200 response then yields success, successpincode and
 * minamount, any other code yields norecords, and a transport failure yields errorresponse.
 */
package melrito.info.grocryking.ConfirmItemPages;

import android.content.Context;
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

public class ShippingPresenterImpl implements ShippingPresenter {
    /**
     * The only view this presenter reports to, fixed at construction.
     */
    ShippingView shippingView;

    public ShippingPresenterImpl(ShippingView shippingView) {
        this.shippingView = shippingView;
    }

    @Override
    public void getshippinglist(Context context, String companyid) {
        String Request_Tag = "Shipping Request";
        String url = "https://shop-api.example/APIShippingDetails?CompanyID=" + companyid;
        Log.e("URL", url);
        shippingView.showprogress();
        // A null body makes Volley's JsonObjectRequest send a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                shippingView.dismissprogress();
                try {
                    // On 200, Message is read as an object holding the three results; on any other
                    // code it is read as a plain string for norecords.
                    int rescode = response.getInt("response_code");
                    if (rescode == 200) {
                        JSONObject msg = response.getJSONObject("Message");
                        List<ShippingModel> shiplist = new ArrayList<>();
                        JSONArray shipping = msg.getJSONArray("Shipping");
                        for (int i = 0; i < shipping.length(); i++) {
                            JSONObject slab = shipping.getJSONObject(i);
                            // Every slab value is read with getString, so numbers arrive as their
                            // string form; a slab missing any of the four keys throws into the
                            // catch below.
                            shiplist.add(new ShippingModel(slab.getString("From"), slab.getString("To"), slab.getString("Cost"), slab.getString("UOM")));
                        }
                        List<PinCodeModel> pinlist = new ArrayList<>();
                        JSONArray pincodes = msg.getJSONArray("Pincodes");
                        for (int i = 0; i < pincodes.length(); i++) {
                            JSONObject pin = pincodes.getJSONObject(i);
                            pinlist.add(new PinCodeModel(pin.getString("id"), pin.getString("PincodesID"), pin.getString("CityName")));
                        }
                        // Both lists are built before any callback, so one malformed slab or
                        // pincode means the view gets none of the three results.
                        shippingView.success(shiplist);
                        shippingView.successpincode(pinlist);
                        shippingView.minamount(msg.getString("MinimumAmount"));
                    } else {
                        shippingView.norecords(response.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A malformed payload is only logged, and progress is already dismissed, so
                    // the screen is left with no result and no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shippingView.dismissprogress();
                shippingView.errorresponse();
            }
        });
        // The initial timeout is 30000 × 10 = 300000 ms, with Volley's default retry count and
        // backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000 * 10,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        shippingView.addrequestqueue(jsonObjectRequest, Request_Tag);
    }
}
