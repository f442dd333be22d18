/*
 * Keeps two static cart lists, a lazily loaded font, and string values in the private preferences
 * file grocryking; companyid and imagedisplaystyle come from string resources instead. Every
 * preference getter returns the empty string for an absent key, so unset and stored-empty look
 * alike. Writes use apply, which saves on a background thread, yet later reads through the same
 * preferences see the new value at once.
 */
package melrito.info.grocryking.Constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import melrito.info.grocryking.ProductScreenPages.ProductModel;
import melrito.info.grocryking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared app state: the cart lists kept in memory, and the values stored in SharedPreferences.
 */
public class Const {
    /**
     * Static, so these lists outlive any one screen and stay in memory until someone clears them;
     * they are not written to preferences, and the cart string goes there separately through
     * putcart.
     */
    public static List<ProductModel> cartlist = new ArrayList<>();
    public static List<ProductModel> cartplaceorderlist = new ArrayList<>();
    /**
     * Loaded from assets on the first call and reused afterwards by every later caller.
     */
    static Typeface typeface;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("grocryking", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static Typeface gettypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
        return typeface;
    }

    public static String getcompanyid(Context context) {
        return context.getString(R.string.companyid);
    }

    public static String getimagedisplaystyle(Context context) {
        return context.getString(R.string.imagedisplaystyle);
    }

    public static void putmobile(Context context, String mobile) {
        put(context, "mobile", mobile);
    }

    public static String getmobile(Context context) {
        return get(context, "mobile");
    }

    public static void putcart(Context context, String cart) {
        put(context, "cart", cart);
    }

    public static String getcart(Context context) {
        return get(context, "cart");
    }

    public static void putplaceorderlist(Context context, String placeorderlist) {
        put(context, "placeorderlist", placeorderlist);
    }

    public static void putgtotal(Context context, String gtotal) {
        put(context, "gtotal", gtotal);
    }

    public static void putpincodelist(Context context, String pincodelist) {
        put(context, "pincodelist", pincodelist);
    }

    /**
     * The marker ConfirmItem reads for back navigation; the tests map Orders to Products, Discount
     * to Discount and Cart to HomePage, while other values leave the cart screen open.
     */
    public static void putpage(Context context, String page) {
        put(context, "page", page);
    }

    public static String getpage(Context context) {
        return get(context, "page");
    }

    /**
     * Removes the key, so getpage returns the empty string afterwards.
     */
    public static void clearpage(Context context) {
        prefs(context).edit().remove("page").apply();
    }
}
