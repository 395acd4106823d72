/*
 * Stores a ProfileDetailsModal list as one Gson JSON string in LiverService; the public
 * constructor serializes the list and getProfileDetailsModals parses it back.
 */
package baba.matka.android.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import baba.matka.android.Models.ProfileDetailsModal;

/** A row of ProfileDetailListTable: the profile list, kept as JSON in LiverService. */
public class ProfileDetailListTable {

    public int id;
    public String LiverService;

    public ProfileDetailListTable(List<ProfileDetailsModal> profileDetailsModals) {
        LiverService = new Gson().toJson(profileDetailsModals);
    }

    ProfileDetailListTable(int id, String liverService) {
        this.id = id;
        LiverService = liverService;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        // The anonymous TypeToken carries the element type, so Gson builds ProfileDetailsModal
        // objects rather than untyped maps.
        return new Gson().fromJson(LiverService, new TypeToken<List<ProfileDetailsModal>>() {}.getType());
    }
}
