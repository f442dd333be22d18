/*
 * Shows a customer's past orders, looked up by mobile number. It starts a lookup for the stored
 * static number when that number is not empty, and again whenever the user types a 10-character
 * number. MyorderpresImp sends the request and calls back into the MyorderView methods here.
 * details copies the results into the list shared with OrderAdaptor and collects each distinct
 * order number. sucess keeps the number both in the static field and through Const.putmobile.
 */
package melrito.info.grocryking.ReportScreenPages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import melrito.info.grocryking.Constants.AppSingleton;
import melrito.info.grocryking.Constants.CheckNetwork;
import melrito.info.grocryking.Constants.Const;
import melrito.info.grocryking.HomeScreenPages.HomePage;
import melrito.info.grocryking.R;

import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Myorders extends AppCompatActivity implements MyorderView {
    EditText mobile;
    RecyclerView myorder;
    MyorderpresImp myorderpresImp;
    List<Mymodel> mymodelList = new ArrayList<>();
    List<String> stringlist = new ArrayList<>();
    OrderAdaptor orderAdaptor;
    String companyid;
    /**
     * Static, so the number from a successful lookup stays for later openings of this screen in
     * the same process.
     */
    public static String mobilenumber;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorders);
        getSupportActionBar().setTitle("Myorders");
        Log.e("MOBILENUMBER", mobilenumber);
        initview();
        // getvalues needs the views from initview. It fills the field before the watcher is
        // attached, so that setText does not start a second lookup.
        getvalues();

        myorderpresImp = new MyorderpresImp(this);
        // mobilenumber must be non-null before this screen opens; an empty string skips the
        // automatic lookup.
        if (!mobilenumber.isEmpty()) {
            myorderpresImp.list(companyid, mobilenumber);
        }

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The order-number list is emptied on every edit, so numbers from an earlier
                // lookup do not mix with the next one.
                stringlist.clear();

                // Only text of exactly 10 characters starts a lookup, and only when CheckNetwork
                // reports a connection.
                if (mobile.getText().toString().length() == 10) {
                    if (CheckNetwork.isInternetAvailable(Myorders.this)) {
                        myorderpresImp.list(companyid, mobile.getText().toString());
                    } else {
                        CheckNetwork.NoInternetAlert(Myorders.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        myorder.setLayoutManager(layoutmanager);
        // The adapter shares mymodelList and stringlist by reference. Volley delivers the response
        // later on the main thread, after this assignment, so details can notify the adapter.
        orderAdaptor = new OrderAdaptor(this, mymodelList, stringlist);
        myorder.setAdapter(orderAdaptor);


    }

    private void initview() {
        mobile = findViewById(R.id.mobile);
        myorder = findViewById(R.id.myorder);

    }

    @Override
    public void sucess(String mobilenumber) {
        this.mobilenumber = mobilenumber;
        Log.e("ASSIGN", this.mobilenumber);
        Const.putmobile(this, mobilenumber);


    }

    @Override
    public void fail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error() {
        Toast.makeText(this, "Error in response", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void details(List<Mymodel> ml) {
        mymodelList.clear();
        mymodelList.addAll(ml);
        // Duplicates are skipped: rows with order numbers X, X and Y leave two entries in
        // stringlist, while mymodelList keeps all three rows.
        for (int i = 0; i < mymodelList.size(); i++) {
            if (!stringlist.contains(mymodelList.get(i).getOrderno())) {
                stringlist.add(mymodelList.get(i).getOrderno());
            }
            Log.e("Mob", Const.getmobile(this));
            Log.e("list", new Gson().toJson(stringlist));

        }
        orderAdaptor.notifyDataSetChanged();
    }


    @Override
    public void appsingleton(JsonObjectRequest jsonObjectRequest, String Tag) {
        AppSingleton.getInstance(Myorders.this).addToRequestQueue(jsonObjectRequest, Tag);
    }

    @Override
    public void showprogress() {
        // The dialog is built once and reused, and the user cannot cancel it, so only
        // dismissprogress closes it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    @Override
    public void dismissprogress() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void empty() {

    }


    public void getvalues() {
        mobile.setText(mobilenumber);
        companyid = Const.getcompanyid(Myorders.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens HomePage after the default back handling finishes this screen.
        startActivity(new Intent(Myorders.this, HomePage.class));
    }
}
