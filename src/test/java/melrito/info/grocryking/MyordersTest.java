/*
 * Exercises the My Orders screen, opened from HomePage after a mobile number is stored in Const,
 * against the shop data served with the order-total slabs. Tests check that orders appear one row
 * per order number, each with its own nested product list. They also check that typing a full
 * ten-digit number triggers a load and stores it. Failed requests, a missing network and the back
 * press are covered as well.
 */
package melrito.info.grocryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.HomeScreenPages.HomePage;
import melrito.info.grocryking.ReportScreenPages.Myorders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyordersTest {
    HomePage home;

    @Before
    public void startFromHome() throws Exception {
        TestShop.serve(TestShop.BY_TOTAL);
        home = Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /**
     * The number is stored before the click, so the screen opens with it already set.
     */
    Myorders openWithStored(String mobile) throws Exception {
        Const.putmobile(home, mobile);
        return TestShop.open(home, home.findViewById(R.id.myorders));
    }

    static RecyclerView orders(Myorders myorders) {
        return myorders.findViewById(R.id.myorder);
    }

    /**
     * Reads a text view from the laid-out child view at index row, so only rows that are currently
     * bound can be read.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void storedNumberListsItsOrdersOneRowPerOrderNumberWithProducts() throws Exception {
        Myorders myorders = openWithStored("9876543210");
        RecyclerView list = orders(myorders);
        // The server returns four order lines for this number, two per order number, and the
        // screen shows them as two rows. ORD1's row lists its two products, each with name and UOM
        // joined and the rate prefixed by the rupee sign.
        TestShop.waitFor(() -> list.getChildCount() == 2);
        assertEquals("ORD1", text(list, 0, R.id.orderno));
        assertEquals("ORD2", text(list, 1, R.id.orderno));
        RecyclerView products = list.getChildAt(0).findViewById(R.id.products);
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("Basmati Rice 1-kg", text(products, 0, R.id.productname));
        assertEquals("2", text(products, 0, R.id.orderqty));
        assertEquals("\u20B9108", text(products, 0, R.id.price));
        assertEquals("Sunflower Oil 1-l", text(products, 1, R.id.productname));
    }

    @Test
    public void typedNumberOfTenDigitsLoadsItsOrdersAndIsStored() throws Exception {
        Myorders myorders = openWithStored("");
        EditText mobile = (EditText) myorders.findViewById(R.id.mobile);
        // Nine digits start no request, so no progress dialog appears. The tenth digit loads ORD3
        // and stores the number.
        mobile.setText("912345678");
        assertNull(ShadowProgressDialog.getLatestDialog());
        mobile.setText("9123456780");
        RecyclerView list = orders(myorders);
        TestShop.waitFor(() -> list.getChildCount() == 1);
        assertEquals("ORD3", text(list, 0, R.id.orderno));
        assertEquals("9123456780", Const.getmobile(myorders));

        // A number with no orders gets the server's 404 answer, whose message is shown as a toast,
        // and the stored number stays unchanged.
        mobile.setText("9000000000");
        TestShop.waitFor(() -> "No records found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9123456780", Const.getmobile(myorders));
    }

    @Test
    public void failedRequestToastsAndOfflineShowsTheAlert() throws Exception {
        Myorders myorders = openWithStored("");
        EditText mobile = (EditText) myorders.findViewById(R.id.mobile);
        // With the server stopped, the request fails and shows a toast. Once there is no active
        // network, the screen shows an alert instead.
        TestShop.server.stop(0);
        mobile.setText("9876543210");
        TestShop.waitFor(() -> "Error in response".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager manager = (ConnectivityManager) myorders.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        mobile.setText("9123456780");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backOpensHomePage() throws Exception {
        Myorders myorders = openWithStored("");
        myorders.onBackPressed();
        assertEquals(HomePage.class.getName(), shadowOf(myorders).getNextStartedActivity().getComponent().getClassName());
    }
}
