package melrito.info.grocryking.Constants;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue. When the system property grocryking.server is set (for example
 * http://127.0.0.1:8089), every request goes to that server with its own path and query.
 */
public class AppSingleton {
    private static AppSingleton instance;
    private final RequestQueue requestQueue;

    private AppSingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                String server = System.getProperty("grocryking.server");
                if (server == null || server.isEmpty()) {
                    return url;
                }
                int path = url.indexOf('/', url.indexOf("://") + 3);
                return server + (path < 0 ? "" : url.substring(path));
            }
        }));
    }

    public static synchronized AppSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new AppSingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
