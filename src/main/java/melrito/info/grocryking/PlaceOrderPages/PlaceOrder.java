package melrito.info.grocryking.PlaceOrderPages;

import android.support.v7.app.AppCompatActivity;

/**
 * The place-order screen; here only a navigation target.
 */
public class PlaceOrder extends AppCompatActivity {
}
