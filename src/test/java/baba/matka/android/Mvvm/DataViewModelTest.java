package baba.matka.android.Mvvm;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.StandInTestBase;

public class DataViewModelTest extends StandInTestBase {

    /** The repository's fetches publish what the stand-in holds for the stored member. */
    @Test
    public void fetchesPublishTheStandInsData() {
        signIn("9876543210");
        DataViewModel viewModel = new DataViewModel(RuntimeEnvironment.getApplication());
        LiveData<List<baba.matka.android.Models.ProfileDetailsModal>> profile = viewModel.profileDetails();
        waitFor("profile", () -> profile.getValue() != null);
        assertEquals("5000", profile.getValue().get(0).getMember_wallet_balance());
        assertEquals("9876543210", profile.getValue().get(0).getMember_mobile());

        LiveData<List<GameNumberModel>> jodi = viewModel.getdoubledigit();
        LiveData<List<List<GameNumberModel>>> singlePana = viewModel.getIndexedsinglepana();
        waitFor("number lists", () -> jodi.getValue() != null && singlePana.getValue() != null);
        assertEquals(100, jodi.getValue().size());
        assertEquals(10, singlePana.getValue().size());
        int panas = 0;
        for (List<GameNumberModel> group : singlePana.getValue()) {
            panas += group.size();
        }
        assertEquals(120, panas);

        LiveData<List<baba.matka.android.Models.MarketListModel>> markets = viewModel.getMarketlistmodel();
        waitFor("markets", () -> markets.getValue() != null);
        assertEquals(server.markets.stream().filter(market -> !market.delhi()).count(), markets.getValue().size());
    }
}
