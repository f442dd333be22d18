/*
 * Checks whether an active network is connected and shows a dismiss-only alert saying there is
 * none; the two are independent, so a caller checks first and raises the alert itself.
 */
package melrito.info.grocryking.Constants;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null counts as offline.
        return info != null && info.isConnected();
    }

    public static void NoInternetAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("There is no internet connection. Please connect and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
