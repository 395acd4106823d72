/*
 * Bets on the Jantari grid, tab position 2 of a market's game screen, through MarketTabTestBase,
 * which opens the tab and checks the server's bets and balance afterwards. type finds a grid row
 * by its printed number and enters an amount there, and total reads the running sum the tab keeps.
 * The tests cover a placed bet, a recreated tab recovering from a failed call, a market past its
 * open time, the total after leaving and returning to the tab, and each refusal the tab makes
 * before calling the server.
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.R;
import standin.Host;

public class JantariFragmentTest extends MarketTabTestBase {

    private View jantariTab() {
        return openTab(JantariFragment.class, 2, "1", "SUNRISE BAZAR", "active");
    }

    /** Types an amount under a number of the grid, as a person does. */
    private static void type(View tab, String number, String amount) {
        // The grid lays out all 100 rows here, as the first test asserts, so any number can be
        // found among its children; a number not found fails the test.
        RecyclerView grid = tab.findViewById(R.id.countingRecycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.listCounting)).getText().toString().equals(number)) {
                ((EditText) row.findViewById(R.id.jan_enumber)).setText(amount);
                // Settling lets the tab's listeners update the total before the next read.
                Host.settle(50);
                return;
            }
        }
        throw new AssertionError("no row " + number);
    }

    private static String total(View tab) {
        return ((TextView) tab.findViewById(R.id.jan_total_amt)).getText().toString();
    }

    @Test
    public void amountsOnTheGridAreBetPerNumber() {
        View tab = jantariTab();
        assertEquals(100, ((RecyclerView) tab.findViewById(R.id.countingRecycler)).getChildCount());
        type(tab, "07", "10");
        type(tab, "99", "25");
        type(tab, "42", "30");
        // Clearing 42 takes its 30 back out, so the total is 10 plus 25 and 42 is not bet.
        type(tab, "42", "");
        assertEquals("35", total(tab));

        click(tab.findViewById(R.id.btn_continitue));
        waitFor("the bet", () -> "Success".equals(latestToast()));
        // Only the two filled numbers reach the server, and 5000 minus 35 leaves 4965.
        assertPlaced("[1 Jodi Bat 07x10, 1 Jodi Bat 99x25]", 4965,
                tab.findViewById(R.id.jantari_card_view_success), tab.findViewById(R.id.sucess_jantari_game_btn));
    }

    @Test
    public void aRecreatedTabLetsGoOnAnErrorAndThenBetsOnItsMarket() throws Exception {
        jantariTab();
        View tab = recreate(JantariFragment.class);
        type(tab, "07", "10");
        backendAnswers(500);
        click(tab.findViewById(R.id.btn_continitue));
        // Taken right after the click, before the failed reply can close it.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the progress dialog to go", () -> !progress.isShowing());
        assertTrue(server.bets.isEmpty());

        // Pointing the app back at the server shows the recreated tab still sends market 1 once
        // the error has passed.
        AppConfig.BASE_URL = server.baseUrl();
        click(tab.findViewById(R.id.btn_continitue));
        waitFor("the bet", () -> "Success".equals(latestToast()));
        assertPlaced("[1 Jodi Bat 07x10]", 4990,
                tab.findViewById(R.id.jantari_card_view_success), tab.findViewById(R.id.sucess_jantari_game_btn));
    }

    @Test
    public void aRecreatedTabStillKnowsItsMarketIsPastItsOpenTime() {
        openTab(JantariFragment.class, 2, "2", "NOON STAR", "Close");
        View tab = recreate(JantariFragment.class);
        type(tab, "07", "10");
        // Clearing earlier toasts makes sure the message checked comes from this click; no bet is
        // sent.
        ShadowToast.reset();
        click(tab.findViewById(R.id.btn_continitue));
        assertEquals("Betting has been close on today", latestToast());
        assertTrue(server.bets.isEmpty());
    }

    @Test
    public void totalStartsAgainWhenTheTabComesBack() {
        View tab = jantariTab();
        type(tab, "07", "20");
        type(tab, "93", "35");
        activity.tabLayout.getTabAt(0).select();
        Host.settle(300);
        activity.tabLayout.getTabAt(2).select();
        // The view must differ from the old one, and the total is 10 rather than 65, so the
        // amounts typed before were dropped.
        waitFor("the tab again", () -> tab(JantariFragment.class) != tab && tab(JantariFragment.class).isLaidOut());
        type(tab(JantariFragment.class), "12", "10");
        assertEquals("10", total(tab(JantariFragment.class)));
    }

    @Test
    public void perNumberLimitsAreChecked() {
        View tab = jantariTab();
        click(tab.findViewById(R.id.btn_continitue));
        assertEquals("please Enter Amount", latestToast());
        type(tab, "15", "20");
        type(tab, "63", "5");
        click(tab.findViewById(R.id.btn_continitue));
        assertEquals("Enter Minimum Betting 10 For Number 63", latestToast());
        // 20 plus 12000 exceeds the 5000 wallet, so the fund check answers before the maximum
        // check.
        type(tab, "63", "12000");
        click(tab.findViewById(R.id.btn_continitue));
        assertEquals("Insufficient Fund on Wallet", latestToast());
        // Both the server balance and the screen's static wallet value are raised, so the next
        // click passes the fund check and reaches the limit of 10000.
        server.member("9876543210").balance = 50000;
        HomePageActivity.wallet_amt = "50000";
        click(tab.findViewById(R.id.btn_continitue));
        assertEquals("maximum betting amount is 10000", latestToast());
        assertTrue(server.bets.isEmpty());
    }
}
