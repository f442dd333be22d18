/*
 * Helpers shared by the screen tests. They serve fixed shop data from a ShopServer on a free local
 * port, clear the static cart, and run the main looper until a condition holds. They also click
 * controls as a user would. serve must run before an activity makes requests, because it rewrites
 * the data file and points the server property at the new port. Activities opened by a click are
 * built from the intent the click started, and dialogs are found through Robolectric's record of
 * the latest dialog.
 */
package melrito.info.grocryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.DiscountPages.Discount;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.ShopServer;

/** Test helper: the shop stand-in on a free port with data written here, and looper idling. */
public class TestShop {
    /**
     * Shipping slabs are written with single quotes, which serve turns into double quotes.
     * BY_TOTAL leaves UOM empty, while BY_WEIGHT gives kg for each slab.
     */
    public static final String BY_TOTAL = "{'From':'0','To':'499','Cost':'40','UOM':''},{'From':'500','To':'1,00,000','Cost':'0','UOM':''}";
    public static final String BY_WEIGHT = "{'From':'0','To':'4','Cost':'30','UOM':'kg'},{'From':'5','To':'100','Cost':'60','UOM':'kg'}";
    /**
     * Holds the one running server. serve stops it before starting another, and tests stop it to
     * make requests fail.
     */
    static HttpServer server;

    /**
     * Builds one product row in single-quoted form. Values must not contain a quote character, or
     * the JSON breaks once the quotes are swapped.
     */
    static String product(String id, String name, String uomid, String uom, String rate, String discount, String tax, String images, String outofstock, String description) {
        return "{'CompanyID':'1','ProductID':'" + id + "','ProductName':'" + name + "','TUOMID':'" + uomid + "','AvailableUOM':'" + uom
                + "','Rate':'" + rate + "','Discountpercentage':'" + discount + "','discountoffer':'','TaxPercentage':'" + tax
                + "','ImageURL':'" + images + "','outofstock':'" + outofstock + "','Description':'" + description + "'}";
    }

    /**
     * Builds one order line. Each product of an order is a separate line sharing the same OrderNO,
     * and the totals are fixed.
     */
    static String order(String mobile, String orderno, String product, String uom, String qty, String rate) {
        return "{'CompanyID':'1','MobileNo':'" + mobile + "','OrderDate':'2026-12-01','OrderID':'" + orderno + "','OrderNO':'" + orderno
                + "','productid':'1','ProductName':'" + product + "','UOM':'" + uom + "','Rate':'" + rate + "','qty':'" + qty
                + "','subtotal':'0','TotalTaxAmount':'0','Shippingcost':'0','GrandTotal':'500','AllowCancel':'false','ProductDetails':''}";
    }

    /** Serves company 1's products and orders, with these shipping slabs (none: no shipping entry). */
    public static void serve(String slabs) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        // Rice has three UOM rows and oil has two. The discount filter keeps the first row of each
        // product whose discount is not 0, which leaves rice 1-kg, oil 500-ml and tea, so
        // discount() waits for three rows. A null slabs value leaves the shipping array empty, and
        // the server answers that with its 404 message.
        String data = "{'products':[" + product("101", "Basmati Rice", "11", "1-kg", "120", "10", "5", "http://img/r1.png,http://img/r2.png", "false", "Long grain")
                + "," + product("101", "Basmati Rice", "12", "5-kg", "560", "10", "5", "http://img/r1.png,http://img/r2.png", "false", "Long grain")
                + "," + product("101", "Basmati Rice", "13", "0.5-kg", "60", "10", "5", "http://img/r1.png,http://img/r2.png", "false", "Long grain")
                + "," + product("102", "Sunflower Oil", "21", "1-l", "100", "0", "12", "", "false", "")
                + "," + product("102", "Sunflower Oil", "22", "500-ml", "95", "5", "12", "", "false", "")
                + "," + product("104", "Green Tea", "41", "250-g", "150", "20", "18", "", "true", "") + "],"
                + "'orders':[" + order("9876543210", "ORD1", "Basmati Rice", "1-kg", "2", "108") + "," + order("9876543210", "ORD1", "Sunflower Oil", "1-l", "1", "171")
                + "," + order("9876543210", "ORD2", "Sugar", "1-kg", "3", "45") + "," + order("9876543210", "ORD2", "Basmati Rice", "5-kg", "1", "504")
                + "," + order("9123456780", "ORD3", "Sunflower Oil", "500-ml", "2", "90") + "],"
                + "'shipping':[" + (slabs == null ? "" : "{'CompanyID':'1','Shipping':[" + slabs
                + "],'Pincodes':[{'id':'1','PincodesID':'600001','CityName':'Chennai'}],'MinimumAmount':'200'}") + "]}";
        Path file = Files.createTempFile("shop", ".json");
        Files.write(file, data.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, and the property records it under the name
        // HomePageTest checks.
        server = ShopServer.start(0, file);
        System.setProperty("grocryking.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * The cart lists live as static fields in Const and outlive any activity, so each test must
     * clear them.
     */
    public static void resetCart() {
        Const.cartlist.clear();
        Const.cartplaceorderlist.clear();
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds of idling plus a 10 ms sleep. The sleep gives network threads
        // time to finish and post their results.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the view and returns the activity that the click started, set up as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, View control) throws Exception {
        control.performClick();
        // Idling first runs anything the click posted, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Loads the class named in the intent and drives it through setup, which is create, start
        // and resume. The caller's T must match that class.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Opens Discount from home and waits for its rows. */
    public static Discount discount(Activity home) throws Exception {
        Discount discount = open(home, home.findViewById(R.id.discounts));
        waitFor(() -> rows(discount, R.id.discountrecycler).getChildCount() == 3);
        return discount;
    }

    public static RecyclerView rows(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Clicks the control that opens a UOM dialog (ADD or Edit) and waits for its rows. */
    public static Dialog uomDialog(View control) throws Exception {
        control.performClick();
        // Waits for a showing dialog that has at least one bound UOM row, since its rows may
        // appear only after the looper runs.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.detailsrecycle) != null
                    && ((RecyclerView) dialog.findViewById(R.id.detailsrecycle)).getChildCount() > 0;
        });
        return ShadowDialog.getLatestDialog();
    }

    public static View uomRow(Dialog dialog, int row) {
        // Returns the laid-out child view at index row, so only bound rows are reachable.
        return ((RecyclerView) dialog.findViewById(R.id.detailsrecycle)).getChildAt(row);
    }

    /** As a user would: ADD on the product's row, ADD and + on the UOM's row up to count, OK. */
    public static void addToCart(Discount discount, int product, int uom, int count) throws Exception {
        Dialog dialog = uomDialog(rows(discount, R.id.discountrecycler).getChildAt(product).findViewById(R.id.add));
        View row = uomRow(dialog, uom);
        row.findViewById(R.id.add).performClick();
        // The ADD click already gives one unit, so + runs count - 1 times. For count 2 that is one
        // +, and a count of 0 or 1 gives ADD alone.
        for (int i = 1; i < count; i++) {
            row.findViewById(R.id.plus).performClick();
        }
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A discounted rice row: its name, the struck list price and the discounted price. */
    public static void assertRicePrices(View rice) {
        assertEquals("Basmati Rice", text(rice, R.id.productname));
        assertEquals("Rs. 120.00", text(rice, R.id.productprice));
        // The list price must carry the strike-through paint flag. The discounted 108 is 120 less
        // its 10 percent discount.
        assertTrue((((TextView) rice.findViewById(R.id.productprice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Rs.108", text(rice, R.id.discountrate));
    }
}
