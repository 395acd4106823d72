/*
 * Declares the two cached lists' operations: an insert and an observable read for the profile
 * table, and the same pair for the market table, implemented by NoteDao_Impl.
 */
package baba.matka.android.RoomDatabase;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface NoteDao {

    void insertProfileDetailList(ProfileDetailListTable table);

    /** All rows, newest first. */
    LiveData<List<ProfileDetailListTable>> getProfileDetailList();

    void insertMarketDetailList(MarketDetailsListTable table);

    /** All rows, newest first. */
    LiveData<List<MarketDetailsListTable>> getMarketDetailList();
}
