/*
 * Holds the app link, video link and play description from one JSON response; Gson fills the
 * fields by key and the getters return them unchanged.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class ReferDetailModel
    {
    @SerializedName("appurl")
    public String  appurl;
    @SerializedName("youtubelink")
    public String  youtubelink;
    @SerializedName("playdescription")
    public String  playdescription;

    public String getAppurl() {
        return appurl;
    }

    public String getYoutubelink() {
        return youtubelink;
    }

    public String getPlaydescription() {
        return playdescription;
    }
}
