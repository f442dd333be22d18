/*
 * Robolectric tests that drive ConfirmItem through the real screens: each test starts from a fresh
 * HomePage with the cart cleared, fills the cart through Discount against a served shipping
 * response, and opens the cart from the cart control. Assertions read ConfirmItem's static views
 * and the grocryking preferences. Shipping arrives asynchronously, so tests poll until the
 * shipping cost is filled before checking totals. They cover shipping by grand total and by
 * weight, the minimum amount, editing and removing lines, back navigation by page marker, and
 * failure and offline cases.
 */
package melrito.info.grocryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;
import android.widget.ToastPresenter;

import melrito.info.grocryking.ConfirmItemPages.ConfirmItem;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.DiscountPages.Discount;
import melrito.info.grocryking.HomeScreenPages.HomePage;
import melrito.info.grocryking.PlaceOrderPages.PlaceOrder;
import melrito.info.grocryking.ProductScreenPages.Products;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers the toast shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfirmItemTest.TextToastShadow.class)
public class ConfirmItemTest {
    HomePage home;

    /** Android gives a text toast of an app targeting 29 or lower a view; ConfirmItem uses it. */
    @Implements(Toast.class)
    public static class TextToastShadow extends ShadowToast {
        /**
         * Replaces the static makeText so every text toast carries a view.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            toast.setDuration(duration);
            toast.setText(text);
            // Attaches the platform's standard text toast layout showing the given text.
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    @Before
    public void startFromHome() throws Exception {
        // Runs first because the cart lists are static fields on Const and would otherwise carry
        // lines over from the previous test.
        TestShop.resetCart();
        home = Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /** Serves these slabs, fills the cart through Discount (product, uom, count per line) and opens it. */
    ConfirmItem cart(String slabs, int... lines) throws Exception {
        TestShop.serve(slabs);
        Discount discount = TestShop.discount(home);
        // Arguments are read in triples; (0,0,2, 0,1,1) adds two of product 0 in UOM 0, then one
        // in UOM 1. A count that is not a multiple of three runs past the array.
        for (int i = 0; i < lines.length; i += 3) {
            TestShop.addToCart(discount, lines[i], lines[i + 1], lines[i + 2]);
        }
        return TestShop.open(discount, discount.findViewById(R.id.cartcontrol));
    }

    static void waitForShipping() throws InterruptedException {
        // The shipping cost shows a decimal point, as in 40.00, only once it has loaded.
        TestShop.waitFor(() -> ConfirmItem.shippingcost.getText().toString().contains("."));
    }

    @Test
    public void listsTheCartWithTotalsAndShippingByGrandTotalBand() throws Exception {
        // One line, two of product 0 in UOM 0: 216 + 10.80 tax + 40 shipping = 266.80, which
        // appears as 267.
        ConfirmItem cart = cart(TestShop.BY_TOTAL, 0, 0, 2);
        waitForShipping();
        assertEquals("Tax Amount:       10.80", ConfirmItem.taxamount.getText().toString());
        View rice = TestShop.rows(cart, R.id.confirmproductsrecycler).getChildAt(0);
        TestShop.assertRicePrices(rice);
        assertEquals("Quantity: 2", TestShop.text(rice, R.id.quantity));
        assertEquals("Total: 216", TestShop.text(rice, R.id.total));
        assertEquals("Total Amount:    216", ConfirmItem.totalamount.getText().toString());
        assertEquals("40.00", ConfirmItem.shippingcost.getText().toString());
        assertEquals("Grand Total:       267", ConfirmItem.grandtotal.getText().toString());
        // The pincodes from the shipping response are kept in preferences.
        assertTrue(cart.getSharedPreferences("grocryking", 0).getString("pincodelist", "").contains("600001"));
    }

    @Test
    public void emptyCartShowsTheAlertAndHidesListAndPanel() throws Exception {
        // Opened straight from home with nothing added.
        ConfirmItem cart = TestShop.open(home, home.findViewById(R.id.cart));
        assertEquals(View.VISIBLE, ConfirmItem.alertmsg.getVisibility());
        assertEquals(View.GONE, ConfirmItem.confirmproductsrecycler.getVisibility());
        assertEquals(View.GONE, ConfirmItem.orderlay.getVisibility());
        // An empty cart does not raise the no-internet alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shippingByWeightBandAddsItsCost() throws Exception {
        ConfirmItem cart = cart(TestShop.BY_WEIGHT, 0, 0, 2, 0, 1, 1, 0, 2, 1);
        waitForShipping();
        // 2 x 1 kg + 5 kg + 0.5 kg: 216 + 504 + 54 + 38.70 tax + 60
        assertEquals("60.00", ConfirmItem.shippingcost.getText().toString());
        assertEquals("Grand Total:       873", ConfirmItem.grandtotal.getText().toString());

        // Opening edit on the first row and pressing plus on UOM row 2 adds another 0.5 kg line:
        // 54 + 2.70 tax brings 872.70 to 929.40, shown as 929, with shipping unchanged.
        Dialog edit = TestShop.uomDialog(TestShop.rows(cart, R.id.confirmproductsrecycler).getChildAt(0).findViewById(R.id.edit));
        TestShop.uomRow(edit, 2).findViewById(R.id.plus).performClick();
        edit.findViewById(R.id.ok).performClick();
        assertEquals("Grand Total:       929", ConfirmItem.grandtotal.getText().toString());
    }

    @Test
    public void placeOrderOpensAtTheMinimumAndToastsBelowIt() throws Exception {
        ConfirmItem cart = cart(TestShop.BY_TOTAL, 0, 0, 2);
        waitForShipping();
        ConfirmItem.placeorder.performClick();
        // 267 meets the 200 minimum, so PlaceOrder starts and the grand total is saved as gtotal.
        assertEquals(PlaceOrder.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals("267", cart.getSharedPreferences("grocryking", 0).getString("gtotal", ""));

        // Empties the cart so the second case starts from nothing.
        TestShop.resetCart();
        // One of product 1: 100 + 12 tax + 40 shipping = 152, below the minimum.
        cart = cart(TestShop.BY_TOTAL, 1, 0, 1);
        waitForShipping();
        assertEquals("Grand Total:       152", ConfirmItem.grandtotal.getText().toString());
        ConfirmItem.placeorder.performClick();
        // No screen starts below the minimum; only the toast appears.
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals("Minimum Amount should be \u20b9200.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editChangesQuantityAndTotalsAndMinusToZeroRemovesTheLine() throws Exception {
        ConfirmItem cart = cart(TestShop.BY_TOTAL, 0, 0, 2, 1, 0, 1);
        waitForShipping();
        View rice = TestShop.rows(cart, R.id.confirmproductsrecycler).getChildAt(0);
        Dialog edit = TestShop.uomDialog(rice.findViewById(R.id.edit));
        // Plus on UOM row 0 raises rice from 2 to 3.
        TestShop.uomRow(edit, 0).findViewById(R.id.plus).performClick();
        edit.findViewById(R.id.ok).performClick();
        // Polls because the row text updates after OK, not immediately.
        TestShop.waitFor(() -> "Quantity: 3".equals(TestShop.text(rice, R.id.quantity)));
        assertEquals("Total: 324", TestShop.text(rice, R.id.total));
        // 324 + 16.20 tax + 100 + 12 tax = 452.2, below 499: shipping 40
        assertEquals("Total Amount:     424", ConfirmItem.totalamount.getText().toString());
        // 452.2 + 40 = 492.2, shown as 492.
        assertEquals("Grand Total:       492", ConfirmItem.grandtotal.getText().toString());

        View oil = TestShop.rows(cart, R.id.confirmproductsrecycler).getChildAt(1);
        edit = TestShop.uomDialog(oil.findViewById(R.id.edit));
        // Oil had a count of 1, so minus drops it to zero; the line is removed from both lists and
        // ConfirmItem restarts itself.
        TestShop.uomRow(edit, 0).findViewById(R.id.minus).performClick();
        assertEquals(ConfirmItem.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Const.cartlist.size());
        assertEquals(1, Const.cartplaceorderlist.size());

        // Rebuilds the screen with the same intent to stand for that restart; only rice's 16.20
        // tax remains.
        Robolectric.buildActivity(ConfirmItem.class, cart.getIntent()).setup();
        assertEquals("Tax Amount:       16.20", ConfirmItem.taxamount.getText().toString());
    }

    @Test
    public void backFollowsThePageMarker() throws Exception {
        // Each pair is a page marker and the screen back should open.
        String[][] markers = {{"Orders", Products.class.getName()}, {"Discount", Discount.class.getName()}, {"Cart", HomePage.class.getName()}};
        for (String[] marker : markers) {
            Const.putpage(home, marker[0]);
            ConfirmItem cart = Robolectric.buildActivity(ConfirmItem.class).setup().get();
            cart.onBackPressed();
            assertEquals(marker[1], shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        }
        // An unknown marker starts nothing and does not finish, so back is consumed.
        Const.putpage(home, "Other");
        ConfirmItem cart = Robolectric.buildActivity(ConfirmItem.class).setup().get();
        cart.onBackPressed();
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertFalse(cart.isFinishing());
    }

    @Test
    public void shippingFailuresToastAndOfflineShowsTheAlert() throws Exception {
        // With no slabs served, the shipping request ends in the No records found toast.
        cart(null, 0, 0, 1);
        TestShop.waitFor(() -> "No records found".equals(ShadowToast.getTextOfLatestToast()));

        // A stopped server makes the request fail at the transport level, giving the error toast.
        TestShop.server.stop(0);
        Robolectric.buildActivity(ConfirmItem.class).setup();
        TestShop.waitFor(() -> "Error in Response".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, CheckNetwork.isInternetAvailable returns false, and opening the
        // cart shows an alert instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ConfirmItem.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
