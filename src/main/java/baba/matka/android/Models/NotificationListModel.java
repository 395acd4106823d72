/*
 * Holds one notification entry read from JSON by Gson, with getters for title, content and
 * creation time. The constructor sets only title, leaving every other field null until filled.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class NotificationListModel
    {

    /**
     * The annotation string, not the field name, must match the JSON key, so the field can be
     * renamed but the annotation value must stay exactly as it is.
     */
    @SerializedName("cotent")
    public String cotent;

    @SerializedName("created_time")
    public String created_time;

    @SerializedName("notificationid")
    public String notificationid;

    @SerializedName("profile_picture")
    public String profile_picture;

    @SerializedName("seen_status")
    public String seen_status;

    @SerializedName("title")
    public String title;

    public NotificationListModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getCotent() {
        return cotent;
    }

    public String getCreated_time() {
        return created_time;
    }

    /**
     * Lists all six fields in declaration order; a null field prints as the text null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "NotificationListModel{" +
                "cotent='" + cotent + '\'' +
                ", created_time='" + created_time + '\'' +
                ", notificationid='" + notificationid + '\'' +
                ", profile_picture='" + profile_picture + '\'' +
                ", seen_status='" + seen_status + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
