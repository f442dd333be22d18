/*
 * Declares the call that starts loading order history for a company and mobile number.
 */
package melrito.info.grocryking.ReportScreenPages;

public interface MyorderPresent {
    public void list(String companyid,String mobilenumber);
}
