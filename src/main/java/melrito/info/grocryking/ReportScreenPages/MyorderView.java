/*
 * Callbacks the order history presenter uses to report results, hand over its network request, and
 * show or hide progress on the screen.
 */
package melrito.info.grocryking.ReportScreenPages;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;

public interface MyorderView {
    public void sucess(String mobilenumber);
    public void fail(String msg);
    public void error();
    public void details(List<Mymodel> ml);
    public void appsingleton(JsonObjectRequest jsonObjectRequest,String Tag);
    public void showprogress();
    public void dismissprogress();
    public void empty();
}
