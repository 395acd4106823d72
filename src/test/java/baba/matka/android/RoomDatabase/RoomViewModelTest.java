package baba.matka.android.RoomDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import baba.matka.android.Models.MarketListModel;
import baba.matka.android.Models.ProfileDetailsModal;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomViewModelTest {

    /** Inserting from the main thread works, and the newest row comes first, as the screens read get(0). */
    @Test
    public void insertFromMainThreadThenNewestRowFirst() throws Exception {
        RoomViewModel viewModel = new RoomViewModel(RuntimeEnvironment.getApplication());
        viewModel.InsertProfileDetailList(new ProfileDetailListTable(Collections.singletonList(profile("100"))));
        viewModel.InsertProfileDetailList(new ProfileDetailListTable(Collections.singletonList(profile("250"))));

        List<ProfileDetailListTable> rows = await(viewModel.getprofiledetailslist(),
                list -> list.size() > 1 && "250".equals(list.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance()));
        assertEquals("250", rows.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance());
        assertEquals("100", rows.get(1).getProfileDetailsModals().get(0).getMember_wallet_balance());

        MarketListModel market = new MarketListModel();
        viewModel.InsertMarketDetailListTable(new MarketDetailsListTable(Collections.singletonList(market)));
        assertEquals(1, await(viewModel.getmAllMarketList(), list -> !list.isEmpty()).get(0).getMarketListModels().size());
    }

    private static ProfileDetailsModal profile(String balance) {
        return new com.google.gson.Gson().fromJson("{\"member_wallet_balance\":\"" + balance + "\"}", ProfileDetailsModal.class);
    }

    /** Observes until the list holds what is awaited (the one database outlives a test); Room answers on its own threads. */
    private static <T> List<T> await(LiveData<List<T>> data, Predicate<List<T>> awaited) throws InterruptedException {
        AtomicReference<List<T>> seen = new AtomicReference<>();
        Observer<List<T>> observer = seen::set;
        data.observeForever(observer);
        for (int i = 0; i < 200 && (seen.get() == null || !awaited.test(seen.get())); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        data.removeObserver(observer);
        assertNotNull(seen.get());
        return seen.get();
    }
}
