/*
 * Start screen with three buttons. Only the cart button records a page marker (Cart), so back from
 * the cart comes here; the discount screen sets its own marker when its cart control is used. The
 * orders button hands the stored mobile number to Myorders through a static field before starting
 * it.
 */
package melrito.info.grocryking.HomeScreenPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import melrito.info.grocryking.ConfirmItemPages.ConfirmItem;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.DiscountPages.Discount;
import melrito.info.grocryking.R;
import melrito.info.grocryking.ReportScreenPages.Myorders;

/**
 * The start screen: it leads to the discount list, the cart and the order history.
 */
public class HomePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        findViewById(R.id.discounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, Discount.class));
            }
        });
        findViewById(R.id.cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker must be written before the cart opens, because ConfirmItem reads it
                // on back.
                Const.putpage(HomePage.this, "Cart");
                startActivity(new Intent(HomePage.this, ConfirmItem.class));
            }
        });
        findViewById(R.id.myorders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so Myorders has it when it starts; it is the empty
                // string if no mobile was ever stored.
                Myorders.mobilenumber = Const.getmobile(HomePage.this);
                startActivity(new Intent(HomePage.this, Myorders.class));
            }
        });
    }
}
