/*
 * Runs the app from its launcher intent and follows HomePage's discounts, cart and my-orders
 * controls, checking that each screen opens and shows data. Each step prints a line naming the
 * control, the screen, its action bar title and what it found.
 */
package melrito.info.grocryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import melrito.info.grocryking.ConfirmItemPages.ConfirmItem;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.DiscountPages.Discount;
import melrito.info.grocryking.HomeScreenPages.HomePage;
import melrito.info.grocryking.ReportScreenPages.Myorders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its LAUNCHER and opens each screen of HomePage. Given -Dgrocryking.server,
 * it runs against that server (the README's start command); else against a stand-in of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void launcherOpensHomePageWhichLeadsToEachScreen() throws Exception {
        // The local server is started only when the server property is unset. serve then sets that
        // property itself to the port it picked.
        if (System.getProperty("grocryking.server") == null) {
            TestShop.serve(TestShop.BY_TOTAL);
        }
        TestShop.resetCart();
        // A mobile number is stored first, so My Orders loads that number's orders without any
        // typing.
        Const.putmobile(RuntimeEnvironment.getApplication(), "9876543210");
        // The launcher intent must resolve to HomePage, and the activity is then built from that
        // same intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("melrito.info.grocryking");
        assertEquals(HomePage.class.getName(), launch.getComponent().getClassName());
        HomePage home = Robolectric.buildActivity(HomePage.class, launch).setup().get();
        System.out.println("Started " + launch.getComponent().getShortClassName() + " from the LAUNCHER");

        Discount discount = TestShop.open(home, home.findViewById(R.id.discounts));
        // The list loads asynchronously, so the looper is run until the list has items.
        TestShop.waitFor(() -> recyclerRows(discount, R.id.discountrecycler) > 0);
        show("Discounts", discount, recyclerRows(discount, R.id.discountrecycler) + " discounted products");

        ConfirmItem cart = TestShop.open(home, home.findViewById(R.id.cart));
        assertEquals("Cart", Const.getpage(cart));
        show("Cart", cart, "empty cart alert shown: " + ConfirmItem.alertmsg.isShown());

        Myorders orders = TestShop.open(home, home.findViewById(R.id.myorders));
        assertEquals("9876543210", Myorders.mobilenumber);
        TestShop.waitFor(() -> recyclerRows(orders, R.id.myorder) > 0);
        show("My Orders", orders, recyclerRows(orders, R.id.myorder) + " orders of 9876543210");
    }

    /**
     * Counts adapter items rather than laid-out child views, so rows that are off screen are
     * counted too.
     */
    static int recyclerRows(Activity activity, int id) {
        return TestShop.rows(activity, id).getAdapter().getItemCount();
    }

    /**
     * Fails unless the screen's window is shown, then prints one summary line for the step.
     */
    static void show(String control, AppCompatActivity screen, String what) {
        assertTrue(screen.getWindow().getDecorView().isShown());
        System.out.println(control + " -> " + screen.getClass().getSimpleName() + " (\"" + screen.getSupportActionBar().getTitle() + "\"): " + what);
    }
}
