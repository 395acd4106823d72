/*
 * Gson holder for one "Alloffercode" entry in DataResponse, keeping its offerimages string.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class BannerModel {

    @SerializedName("offerimages")
    public String offerimages;

    public String getOfferimages() {
        return offerimages;
    }
}
