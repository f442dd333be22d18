package melrito.info.grocryking.ProductScreenPages;

import android.support.v7.app.AppCompatActivity;

/**
 * The product list screen; here only a navigation target.
 */
public class Products extends AppCompatActivity {
}
