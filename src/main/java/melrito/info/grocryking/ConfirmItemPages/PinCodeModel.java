/*
 * Holds one pincode record as plain strings: an id, a pincode identifier and a city name.
 * ConfirmItem receives lists of these through successpincode and saves them as JSON through Const.
 */
package melrito.info.grocryking.ConfirmItemPages;

public class PinCodeModel {

    String id;
    String PincodesID;
    String CityName;

    public PinCodeModel(String id, String pincodesID, String cityName) {
        this.id = id;
        PincodesID = pincodesID;
        CityName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPincodesID() {
        return PincodesID;
    }

    public void setPincodesID(String pincodesID) {
        PincodesID = pincodesID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
