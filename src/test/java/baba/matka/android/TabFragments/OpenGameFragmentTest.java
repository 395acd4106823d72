/*
 * Bets on the Open Game tab, position 1 of a market's game screen, where a number field and an
 * amount field turn typed digits into rows of two-digit numbers at that amount each. rows reads
 * each laid-out row as "numberxamount" and total reads the tab's sum. Tests cover a placed bet
 * with a deleted row, the refusals made before any call, a recreated tab after a failed call, and
 * a market past its open time before and after recreation.
 */
package baba.matka.android.TabFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import baba.matka.android.Connection.AppConfig;
import baba.matka.android.R;
import standin.Host;

/** A phone's screen, so the tab shows its rows. */
@Config(qualifiers = "w360dp-h780dp")
public class OpenGameFragmentTest extends MarketTabTestBase {

    private View openGameTab(String marketId, String marketName, String marketStatus) {
        return openTab(OpenGameFragment.class, 1, marketId, marketName, marketStatus);
    }

    private static List<String> rows(View tab) {
        // Only laid-out children are read, so the result covers the rows on screen.
        RecyclerView list = tab.findViewById(R.id.game_list_recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.number)).getText() + "x" + ((TextView) row.findViewById(R.id.amount)).getText());
        }
        return rows;
    }

    private static void type(View tab, int id, String text) {
        ((EditText) tab.findViewById(id)).setText(text);
        // Settling lets the tab rebuild its rows and total from the new text.
        Host.settle(100);
    }

    private static String total(View tab) {
        return ((TextView) tab.findViewById(R.id.openGameTotalAmount)).getText().toString();
    }

    @Test
    public void typedJodisAreBetAtTheAmountEach() {
        View tab = openGameTab("1", "SUNRISE BAZAR", "active");
        // The six digits split into the pairs 12, 34 and 56.
        type(tab, R.id.number_betting, "123456");
        type(tab, R.id.number_amount, "20");
        assertEquals("[12x20, 34x20, 56x20]", rows(tab).toString());
        // Three rows at 20 each make 60.
        assertEquals("60", total(tab));
        // Index 1 is the row for 34, so 12 and 56 stay at 40 in all.
        click(((RecyclerView) tab.findViewById(R.id.game_list_recycler)).getChildAt(1).findViewById(R.id.deleteMultiList));
        assertEquals("[12x20, 56x20]", rows(tab).toString());
        assertEquals("40", total(tab));

        click(tab.findViewById(R.id.openGameContinue));
        waitFor("the bet", () -> "Open Game Bet Success".equals(latestToast()));
        // 5000 minus 40 leaves 4960, with each remaining pair sent as an Open Game bet on market
        // 1.
        assertPlaced("[1 Open Game 12x20, 1 Open Game 56x20]", 4960,
                tab.findViewById(R.id.open_game_success_layout), tab.findViewById(R.id.sucess_opne_game_btn));
    }

    @Test
    public void refusalsComeBeforeTheServer() {
        View tab = openGameTab("1", "SUNRISE BAZAR", "active");
        click(tab.findViewById(R.id.openGameContinue));
        // With nothing typed, this check answers before any amount check.
        assertEquals("Please enter valid details ", latestToast());
        type(tab, R.id.number_betting, "12");
        type(tab, R.id.number_amount, "5");
        click(tab.findViewById(R.id.openGameContinue));
        assertEquals("Minimum betting amount is 10", latestToast());
        type(tab, R.id.number_amount, "6000");
        click(tab.findViewById(R.id.openGameContinue));
        // One row at 6000 exceeds the 5000 wallet.
        assertEquals("Insufficient Fund on Wallet", latestToast());
        // the last row deleted leaves nothing to bet (it used to crash on the amount "-")
        click(((RecyclerView) tab.findViewById(R.id.game_list_recycler)).getChildAt(0).findViewById(R.id.deleteMultiList));
        click(tab.findViewById(R.id.openGameContinue));
        // With its only row gone, the tab refuses with the empty-amount message rather than the
        // details message.
        assertEquals("please Enter Amount", latestToast());
        assertTrue(server.bets.isEmpty());
    }

    @Test
    public void aRecreatedTabLetsGoOnAnErrorAndThenBetsOnItsMarket() throws Exception {
        openGameTab("1", "SUNRISE BAZAR", "active");
        View tab = recreate(OpenGameFragment.class);
        type(tab, R.id.number_betting, "12");
        type(tab, R.id.number_amount, "20");
        backendAnswers(500);
        click(tab.findViewById(R.id.openGameContinue));
        // Taken right after the click, before the failed reply can close it.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the progress dialog to go", () -> !progress.isShowing());
        assertTrue(server.bets.isEmpty());

        // Restoring the server address lets the same recreated tab send market 1's bet once the
        // earlier error has passed.
        AppConfig.BASE_URL = server.baseUrl();
        click(tab.findViewById(R.id.openGameContinue));
        waitFor("the bet", () -> "Open Game Bet Success".equals(latestToast()));
        assertPlaced("[1 Open Game 12x20]", 4980,
                tab.findViewById(R.id.open_game_success_layout), tab.findViewById(R.id.sucess_opne_game_btn));
    }

    @Test
    public void closeTimeMarketTakesNoOpenGame() {
        // Market 2 is opened with status "Close", and the tab refuses without any bet reaching the
        // server.
        View tab = openGameTab("2", "NOON STAR", "Close");
        type(tab, R.id.number_betting, "12");
        type(tab, R.id.number_amount, "20");
        click(tab.findViewById(R.id.openGameContinue));
        assertEquals("Betting has been close on today", latestToast());
        assertTrue(server.bets.isEmpty());

        // the tab the system recreates still knows its market is past its open time
        View again = recreate(OpenGameFragment.class);
        type(again, R.id.number_betting, "12");
        type(again, R.id.number_amount, "20");
        // Clearing the first refusal's toast makes the check below prove the recreated tab refuses
        // again by itself.
        ShadowToast.reset();
        click(again.findViewById(R.id.openGameContinue));
        assertEquals("Betting has been close on today", latestToast());
        assertTrue(server.bets.isEmpty());
    }
}
