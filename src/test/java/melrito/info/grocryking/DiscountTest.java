/*
 * Checks the discounted-products screen under Robolectric against the shop data TestShop serves
 * with the order-total shipping slabs. Each test starts from a fresh HomePage, an emptied cart and
 * a Discount screen whose three rows have loaded, with rice at row 0 and out-of-stock tea at row
 * 2. Tests click rows, UOM dialogs and the cart control, then check both the views and the static
 * cart lists in Const. Where the app answers only after a request, the test runs the main looper
 * until the expected state appears.
 */
package melrito.info.grocryking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import melrito.info.grocryking.ConfirmItemPages.ConfirmItem;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.DiscountPages.Discount;
import melrito.info.grocryking.HomeScreenPages.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    HomePage home;
    Discount discount;

    @Before
    public void openDiscountFromHome() throws Exception {
        // The cart lists in Const are static, so without this reset they would keep entries from
        // an earlier test.
        TestShop.serve(TestShop.BY_TOTAL);
        TestShop.resetCart();
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        discount = TestShop.discount(home);
    }

    View row(int position) {
        return TestShop.rows(discount, R.id.discountrecycler).getChildAt(position);
    }

    @Test
    public void listsDiscountedProductsWithPricesAndStock() {
        // Nothing is in the cart yet, so the rice row shows quantity 0, the ADD label and no
        // out-of-stock note, and the cart badge is hidden.
        View rice = row(0);
        TestShop.assertRicePrices(rice);
        assertEquals("Long grain", TestShop.text(rice, R.id.description));
        assertEquals("Quantity: 0", TestShop.text(rice, R.id.quantity));
        assertEquals("ADD", TestShop.text(rice, R.id.add));
        assertEquals(View.GONE, rice.findViewById(R.id.nostocktext).getVisibility());
        assertEquals(View.GONE, Discount.textCartItemCount.getVisibility());

        // Tea is served with outofstock true, so its card takes the frame color, the out-of-stock
        // note shows and the quantity block is hidden.
        View tea = row(2);
        assertEquals(discount.getResources().getColor(R.color.framecolor), ((ColorDrawable) tea.findViewById(R.id.cardlay).getBackground()).getColor());
        assertEquals(View.VISIBLE, tea.findViewById(R.id.nostocktext).getVisibility());
        assertEquals(View.GONE, tea.findViewById(R.id.totalqtylay).getVisibility());
    }

    @Test
    public void addThenEditReplacesAndZeroRemovesTheCartEntry() throws Exception {
        // ADD plus one + on the first UOM row gives quantity 2. At the discounted 108 each, the
        // total is 216, and the single cart entry turns the row's button to Edit.
        TestShop.addToCart(discount, 0, 0, 2);
        assertEquals(1, Const.cartplaceorderlist.size());
        assertEquals("2", Const.cartplaceorderlist.get(0).getQuantity());
        assertEquals("216.0", Const.cartlist.get(0).getTotal());
        assertEquals("1", Discount.textCartItemCount.getText().toString());
        assertEquals(View.VISIBLE, Discount.textCartItemCount.getVisibility());
        assertTrue(Const.getcart(discount).contains("Basmati Rice"));
        assertEquals("Edit", TestShop.text(row(0), R.id.add));
        assertEquals("Quantity: 2", TestShop.text(row(0), R.id.quantity));
        assertEquals("Total: 216", TestShop.text(row(0), R.id.total));

        // The edit dialog reopens with the stored 2 on that UOM row. Pressing + makes it 3, and OK
        // replaces the existing entry rather than adding a second one.
        Dialog edit = TestShop.uomDialog(row(0).findViewById(R.id.add));
        View kilo = TestShop.uomRow(edit, 0);
        assertEquals("2", TestShop.text(kilo, R.id.qty));
        kilo.findViewById(R.id.plus).performClick();
        edit.findViewById(R.id.ok).performClick();
        TestShop.waitFor(() -> "Quantity: 3".equals(TestShop.text(row(0), R.id.quantity)));
        assertEquals(1, Const.cartplaceorderlist.size());
        assertEquals(3.0, Double.parseDouble(Const.cartplaceorderlist.get(0).getQuantity()), 0);

        edit = TestShop.uomDialog(row(0).findViewById(R.id.add));
        kilo = TestShop.uomRow(edit, 0);
        // Three minus clicks take 3 down to 0. Confirming zero removes the entry from both cart
        // lists and hides the badge.
        for (int i = 0; i < 3; i++) {
            kilo.findViewById(R.id.minus).performClick();
        }
        edit.findViewById(R.id.ok).performClick();
        TestShop.waitFor(() -> "ADD".equals(TestShop.text(row(0), R.id.add)));
        assertTrue(Const.cartplaceorderlist.isEmpty());
        assertTrue(Const.cartlist.isEmpty());
        assertEquals(View.GONE, Discount.textCartItemCount.getVisibility());
    }

    @Test
    public void outOfStockAddToasts() {
        row(2).findViewById(R.id.add).performClick();
        assertEquals("Out of stock!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageOpensThePagerWithEachImageOrToastsWhenThereIsNone() {
        // The rice row has two comma-separated image URLs, so the pager has two pages. Tea's
        // ImageURL is empty, so clicking its image shows a toast instead.
        row(0).findViewById(R.id.image).performClick();
        Dialog images = ShadowDialog.getLatestDialog();
        assertTrue(images.isShowing());
        assertEquals(2, ((ViewPager) images.findViewById(R.id.pager)).getAdapter().getCount());

        row(2).findViewById(R.id.image).performClick();
        assertEquals("No Image Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartControlOpensTheCartWhoseBackReturnsHere() throws Exception {
        // The cart records Discount as the page it was opened from, so its back press starts
        // Discount again.
        ConfirmItem cart = TestShop.open(discount, discount.findViewById(R.id.cartcontrol));
        assertEquals("Discount", Const.getpage(cart));
        cart.onBackPressed();
        assertEquals(Discount.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestToasts() throws Exception {
        // With the server stopped, opening Discount again makes its request fail, and the failure
        // is reported by toast.
        TestShop.server.stop(0);
        TestShop.open(home, home.findViewById(R.id.discounts));
        TestShop.waitFor(() -> "Error in Response".equals(ShadowToast.getTextOfLatestToast()));
    }
}
