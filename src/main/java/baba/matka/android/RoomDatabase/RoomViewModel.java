package baba.matka.android.RoomDatabase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The screens' way to the Room copy of the profile and the market list. They insert from
 * observers on the main thread, so inserts run on a background thread.
 */
public class RoomViewModel extends AndroidViewModel {

    private static final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();

    private final NoteDao noteDao;

    public RoomViewModel(@NonNull Application application) {
        super(application);
        noteDao = TitanRoomDatabase.getDatabase(application).noteDao();
    }

    public void InsertProfileDetailList(final ProfileDetailListTable table) {
        databaseWriteExecutor.execute(() -> noteDao.insertProfileDetailList(table));
    }

    public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
        return noteDao.getProfileDetailList();
    }

    public void InsertMarketDetailListTable(final MarketDetailsListTable table) {
        databaseWriteExecutor.execute(() -> noteDao.insertMarketDetailList(table));
    }

    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        return noteDao.getMarketDetailList();
    }
}
