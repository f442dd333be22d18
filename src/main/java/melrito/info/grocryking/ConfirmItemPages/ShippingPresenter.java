/*
 * Declares one call, which fetches shipping data for a company ID.
 */
package melrito.info.grocryking.ConfirmItemPages;

import android.content.Context;

public interface ShippingPresenter {

    void getshippinglist(Context context,String companyid);
}
