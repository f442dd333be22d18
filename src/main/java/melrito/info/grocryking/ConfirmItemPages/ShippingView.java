/*
 * Callbacks ShippingPresenterImpl drives: progress around one request, then success,
 * successpincode and minamount in that order, or norecords, or errorresponse; addrequestqueue lets
 * the implementer enqueue it.
 */
package melrito.info.grocryking.ConfirmItemPages;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

public interface ShippingView {
    public void success(List<ShippingModel> shiplist);
    public void successpincode(List<PinCodeModel> pincodelist);
    public void norecords(String msg);
    public void errorresponse();
    public void showprogress();
    public void dismissprogress();
    public void minamount(String minamount);
    public void addrequestqueue(JsonObjectRequest jsonObjectRequest, String request_tag);
}
