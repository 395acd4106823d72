/*
 * Drives the market game-menu screen under Robolectric. Each test signs in a member and starts
 * GameCategoriesActivity in one of two ways: by tapping a home-page market row, or with the same
 * three extras ("marketId", "marketName", "marketStatus") that a row sends. It then waits for the
 * tab strip to fill before asserting anything. Both helpers return the screen only once tabs
 * exist, so tests can read tabs, pager pages and views straight away. The tests cover the tab
 * titles, toolbar and wallet tap; extras surviving recreation; and the status string choosing the
 * open or close game page, where the close page's single-digit bet opens already set to Close.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import baba.matka.android.BettingFramgnet.BetScreensTest;
import baba.matka.android.BettingFramgnet.SingleDigitFragmentAlt;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import baba.matka.android.TabFragments.CategoriesCloseGameFragment;
import baba.matka.android.TabFragments.CategoriesGameFragment;

public class GameCategoriesTest extends StandInTestBase {


    /** Taps the home row of that market, as a member does, and opens what it starts. */
    private GameCategoriesActivity openFromHome(String marketName) {
        // Only children the RecyclerView has laid out are searched, so a name matching no visible
        // row clicks nothing; every matching row is clicked, not just the first.
        signIn("9876543210");
        ActivityController<HomePageActivity> started = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = started.get();
        RecyclerView rows = home.findViewById(R.id.marketListRecycler);
        TextView balance = home.findViewById(R.id.wallet_balanceToolbar);
        waitFor("the market rows and the balance", () -> rows.getChildCount() > 0 && balance.getText().length() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.market_name)).getText().toString().equals(marketName)) {
                click(row.findViewById(R.id.game_list_linear_layout));
            }
        }
        // gone, so its observers of the shared Room tables do not outlive this test
        started.pause().stop().destroy();
        // The intent queued by the row tap is launched as a real activity, so the screen receives
        // the extras exactly as the home row built them.
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, nextStartedActivity());
        TabLayout tabs = categories.findViewById(R.id.tabLayout);
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        return categories;
    }

    /** Opens the tabs with the extras a home row sends (see marketRowOpensItsTabsAndTheWallet). */
    private GameCategoriesActivity open(String marketId, String marketName, String marketStatus) {
        signIn("9876543210");
        // Skips the home page entirely, so no home observers exist here and nothing has to be
        // destroyed before returning.
        GameCategoriesActivity categories = launch(GameCategoriesActivity.class, new Intent().putExtra("marketId", marketId)
                .putExtra("marketName", marketName).putExtra("marketStatus", marketStatus));
        TabLayout tabs = categories.findViewById(R.id.tabLayout);
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        return categories;
    }

    private static Fragment shownPage(GameCategoriesActivity categories) {
        ViewPager pager = categories.findViewById(R.id.viewPager);
        for (Fragment f : categories.getSupportFragmentManager().getFragments()) {
            // Keeps only a fragment whose view is a direct child of the ViewPager and whose menu
            // is visible, which a fragment pager adapter sets for its current page; null makes the
            // instanceof assertions below fail.
            if (f.getView() != null && f.getView().getParent() == pager && f.isMenuVisible()) return f;
        }
        return null;
    }

    @Test
    public void marketRowOpensItsTabsAndTheWallet() {
        GameCategoriesActivity categories = openFromHome("SUNRISE BAZAR");
        TabLayout tabs = categories.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        // The order is asserted as well as the titles, so reordering the pager's pages breaks this
        // test.
        assertEquals(List.of("Games", "Open Game", "Jantari"), titles);
        assertEquals("SUNRISE BAZAR", ((TextView) categories.findViewById(R.id.toolbarTitle)).getText().toString());
        // The toolbar shows the balance with a rupee sign, while the home page's toolbar shows the
        // bare number 5000.
        assertEquals("₹5000", ((TextView) categories.findViewById(R.id.wallet_balanceToolbar)).getText().toString());

        click(categories.findViewById(R.id.wallet));
        assertEquals(WalletPageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameMenuKeepsItsMarketWhenTheSystemRecreatesIt() {
        // One market with status "active" and one with "Close", so recreation is checked on both
        // the open and the close game menu.
        String[][] markets = {{"1", "SUNRISE BAZAR", "active"}, {"2", "NOON STAR", "Close"}};
        for (String[] market : markets) {
            signIn("9876543210");
            // buildActivity needs an Intent that names its component; setup runs the activity
            // through create, start and resume.
            ActivityController<GameCategoriesActivity> controller = Robolectric.buildActivity(GameCategoriesActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GameCategoriesActivity.class).putExtra("marketId", market[0])
                            .putExtra("marketName", market[1]).putExtra("marketStatus", market[2])).setup();
            waitFor("the game menu", () -> controller.get().findViewById(R.id.imgSingleDigit) != null);
            // recreate replaces the activity with a new instance built from the same intent and
            // saved state, so controller.get() must be called again rather than reusing the old
            // reference.
            controller.recreate();
            waitFor("the game menu again", () -> controller.get().findViewById(R.id.imgSingleDigit) != null);
            click(controller.get().findViewById(R.id.imgSingleDigit));
            Intent single = nextStartedActivity();
            // The single-digit tile sends gameId "1" from both menus, with the market's three
            // extras passed on unchanged.
            assertEquals(Arrays.asList(market[0], "1", market[1], market[2]), Arrays.asList(single.getStringExtra("marketId"),
                    single.getStringExtra("gameId"), single.getStringExtra("marketName"), single.getStringExtra("marketStatus")));
            // Torn down inside the loop so the first market's activity is gone before the second
            // market starts.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void gameMenuFollowsTheMarketStatus() {
        // Before its open time a market offers all seven games (each tile's screen: BetScreensTest).
        GameCategoriesActivity open = open("1", "SUNRISE BAZAR", "active");
        assertTrue(shownPage(open) instanceof CategoriesGameFragment);
        // Finished before the second launch so the next shownPage search only meets the close
        // market's fragments.
        open.finish();

        // Past its open time it takes only close bets: no jodi, no sangam, and Close is set.
        GameCategoriesActivity close = open("2", "NOON STAR", "Close");
        assertTrue(shownPage(close) instanceof CategoriesCloseGameFragment);
        // findViewById gives null because the close page's layout has no jodi or half sangam tile
        // at all.
        assertNull(close.findViewById(R.id.imgJodiDigit));
        assertNull(close.findViewById(R.id.imgHalfSangam));
        click(close.findViewById(R.id.imgSingleDigit));
        ReplaceActivity single = launch(ReplaceActivity.class, nextStartedActivity());
        // The tap starts ReplaceActivity, which must host SingleDigitFragmentAlt in its
        // replaceMainActivity container.
        assertTrue(single.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity) instanceof SingleDigitFragmentAlt);
        assertTrue(((RadioButton) single.findViewById(R.id.radioBtnCloseSingleDigite)).isChecked());
        // Close checked and Open disabled means a close-only market cannot take an open bet from
        // this screen.
        assertFalse(single.findViewById(R.id.radioBtnOpenSingleDigite).isEnabled());
    }
}
