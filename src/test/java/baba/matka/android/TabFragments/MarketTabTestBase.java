/*
 * Opens GameCategoriesActivity with a market's extras, selects one of its three tabs and hands
 * back that fragment's view for subclasses to drive. The controller is kept so recreate can
 * rebuild the screen the way the system does, after which activity points at the new instance and
 * tab looks its fragment up again. assertPlaced reads the server's recorded bets and balance, then
 * closes the success card.
 */
package baba.matka.android.TabFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import baba.matka.android.Activity.GameCategoriesActivity;
import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.StandInTestBase;
import standin.Host;
import standin.StandInServer;

/** A market's game screen opened as its home row opens it (seeded member 1, 5000 points), on one of its tabs. */
public abstract class MarketTabTestBase extends StandInTestBase {

    protected GameCategoriesActivity activity;
    private ActivityController<GameCategoriesActivity> controller;

    protected View openTab(Class<? extends Fragment> type, int position, String marketId, String marketName, String marketStatus) {
        // wallet_amt is static and outlives a test, so it is cleared here to make the wait for
        // 5000 see this screen's own fetch.
        HomePageActivity.wallet_amt = "";
        signIn("9876543210");
        controller = Robolectric.buildActivity(GameCategoriesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GameCategoriesActivity.class).putExtra("marketId", marketId).putExtra("marketName", marketName)
                .putExtra("marketStatus", marketStatus)).setup();
        activity = controller.get();
        Host.settle(300);
        // Selecting a position waits until the layout holds all three tabs.
        waitFor("the tabs", () -> activity.tabLayout.getTabCount() == 3);
        activity.tabLayout.getTabAt(position).select();
        waitFor("the wallet", () -> "5000".equals(HomePageActivity.wallet_amt));
        // A fragment can exist before its view is laid out; tests type into views only once both
        // hold.
        waitFor("the tab", () -> tab(type) != null && tab(type).isLaidOut());
        return tab(type);
    }

    /** The system recreates the screen (as on a rotation); gives that tab again. */
    protected View recreate(Class<? extends Fragment> type) {
        controller.recreate();
        activity = controller.get();
        waitFor("the tab again", () -> tab(type) != null && tab(type).isLaidOut());
        return tab(type);
    }

    protected View tab(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and null comes back when none matches, which
            // the callers' waits retry until it changes.
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** The stand-in's bets ("market number x amount"), the wallet after them, then the success card closed. */
    protected void assertPlaced(String bets, int balance, View card, View done) {
        List<String> placed = new ArrayList<>();
        // Each bet becomes "market game numberxamount", for example "1 Jodi Bat 07x10", in the
        // server's order.
        for (StandInServer.Bet b : server.bets) placed.add(b.marketId + " " + b.game + " " + b.number + "x" + b.amount);
        assertEquals(bets, placed.toString());
        assertEquals(balance, server.member("9876543210").balance);
        assertEquals(View.VISIBLE, card.getVisibility());
        click(done);
        // Tapping the card's button is expected to finish the activity.
        assertTrue(activity.isFinishing());
    }
}
