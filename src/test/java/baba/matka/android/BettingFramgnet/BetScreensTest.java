/*
 * Places bets on each game screen of market 1 and checks what the server recorded, the member's
 * balance and the messages shown. Each test reaches a screen through screen(), which opens the
 * market menu once, taps a tile, launches the started ReplaceActivity and waits in loaded() for
 * the balance and limits. Numbers are entered through amount(), page() and pick(). submit() waits
 * for a toast, and submitUntilShown() waits for a success card. The server's bets and markets are
 * read or changed only inside synchronized (server) blocks.
 */
package baba.matka.android.BettingFramgnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import baba.matka.android.Activity.GameCategoriesActivity;
import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.ReplaceActivity;
import baba.matka.android.AdapterClasses.OpenGameListAdapterAlt;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;
import standin.StandInServer;

/** The seven bet screens of a market, each reached by its tile in the market's game menu. */
public class BetScreensTest extends StandInTestBase {

    /**
     * Every balance assertion reads this member, whose wallet starts at 5000; two bets of 20 and
     * 30 therefore leave 4950.
     */
    private static final String MEMBER = "9876543210";
    /**
     * Null until openMenu runs; JUnit makes a new instance for each test, so each test launches
     * the menu once and reuses it in every screen() call.
     */
    private GameCategoriesActivity menu;

    /** Opens the game menu of SUNRISE BAZAR (before its open time), once. */
    private void openMenu() {
        // The null check keeps repeated screen() calls in one test from signing in or launching
        // the menu again.
        if (menu == null) {
            signIn(MEMBER);
            menu = launch(GameCategoriesActivity.class, new Intent().putExtra("marketId", "1")
                    .putExtra("marketName", "SUNRISE BAZAR").putExtra("marketStatus", "active"));
            // The menu is used only after its TabLayout holds at least one tab.
            waitFor("the tabs", () -> ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabCount() > 0);
        }
    }

    /** Taps the tile in the game menu and opens the bet screen. */
    private ReplaceActivity screen(int tile) throws Exception {
        openMenu();
        click(menu.findViewById(tile));
        // nextStartedActivity takes the intent the tile tap started, so the screen gets that
        // tile's own extras.
        ReplaceActivity screen = launch(ReplaceActivity.class, nextStartedActivity());
        loaded(screen);
        return screen;
    }

    private static void loaded(ReplaceActivity screen) {
        Fragment bets = screen.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity);
        // Both a non-empty toolbar balance and a positive maximumbettingamount are needed, so
        // limit checks such as the 10000 maximum are not run against a value that has not loaded
        // yet.
        waitFor("the wallet and the limits", () -> text(screen, R.id.wallet_balanceToolbar).length() > 0 && maximum(bets) > 0);
    }

    private static int maximum(Fragment bets) {
        try {
            // getField reads the public field by reflection because each screen's fragment has its
            // own class; a missing field becomes an AssertionError and fails the test.
            return bets.getClass().getField("maximumbettingamount").getInt(bets);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the bet screen's progress dialog was shown and is closed again. */
    private static boolean dialogClosed(Fragment bets) {
        try {
            Dialog dialog = ((ProgressBar) bets.getClass().getField("progressBar").get(bets)).dialog;
            // True only once the dialog exists and is hidden, so a poll that runs before the
            // dialog is created cannot pass early.
            return dialog != null && !dialog.isShowing();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(ReplaceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(ReplaceActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void choose(ReplaceActivity screen, int radio) {
        screen.findViewById(radio).performClick();
        Host.settle(50);
    }

    /** Types the amount beside that number in a grid of the number list. */
    private static void amount(RecyclerView grid, String number, String amount) {
        // Waits until the adapter's list holds the number, then scrolls to its index so the
        // RecyclerView binds a row for it; only bound children are searched below.
        waitFor("number " + number, () -> ((OpenGameListAdapterAlt) grid.getAdapter()).list.contains(number));
        grid.scrollToPosition(((OpenGameListAdapterAlt) grid.getAdapter()).list.indexOf(number));
        Host.settle(50);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.number)).getText().toString().equals(number)) {
                ((EditText) row.findViewById(R.id.amount)).setText(amount);
                return;
            }
        }
        // Reached when the number is in the list but no bound row shows it after the scroll.
        throw new AssertionError("no row for " + number);
    }

    /** Taps the page tab of that digit (tabs 1..9, 0). */
    private static void page(ReplaceActivity screen, String digit) {
        RecyclerView tabs = screen.findViewById(R.id.game_list_recycler_index);
        // The tab position is the digit's index in "1234567890", so "3" scrolls to position 2 and
        // "0" to position 9.
        tabs.scrollToPosition("1234567890".indexOf(digit));
        Host.settle(50);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i).findViewById(R.id.number)).getText().toString().equals(digit)) {
                click(tabs.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no page " + digit);
    }

    /** Taps the field, searches the number in the picker and taps its row. */
    private static void pick(ReplaceActivity screen, int field, String number) {
        click(screen.findViewById(field));
        // The latest dialog is the picker the field tap opened; typing into editSearch filters its
        // rows before they are scanned.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.editSearch)).setText(number);
        Host.settle(100);
        RecyclerView rows = picker.findViewById(R.id.searchListRecycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.numberBetting)).getText().toString().equals(number)) {
                click(rows.getChildAt(i).findViewById(R.id.selectLayout));
                // Confirms the tapped row copied the number back into the screen field.
                assertEquals(number, text(screen, field));
                return;
            }
        }
        throw new AssertionError("no pick " + number);
    }

    /** A sangam: picks both numbers and types the points. */
    private static void fill(ReplaceActivity screen, int first, String one, int second, String two, int points, String amount) {
        // Both numbers are picked through the picker dialog before the points are typed; the field
        // ids decide whether the open or the close layout is filled.
        pick(screen, first, one);
        pick(screen, second, two);
        ((EditText) screen.findViewById(points)).setText(amount);
    }

    private static void submit(ReplaceActivity screen, int button, String toast) {
        // Clears recorded toasts so that the same toast from an earlier submit cannot satisfy the
        // wait.
        ShadowToast.reset();
        click(screen.findViewById(button));
        waitFor(toast, () -> toast.equals(latestToast()));
    }

    /**
     * Toasts are not reset here; callers read latestToast afterwards to check the success message.
     */
    private static void submitUntilShown(ReplaceActivity screen, int button, int card) {
        click(screen.findViewById(button));
        waitFor("the success card", () -> shown(screen, card));
    }

    /** The stand-in's bets: game, session, number, amount. */
    private List<String> recorded() {
        // The copy is made under the server lock so the bet list is not read while a bet is added.
        List<String> bets = new ArrayList<>();
        synchronized (server) {
            for (StandInServer.Bet b : server.bets) bets.add(b.game + " " + b.session + " " + b.number + " " + b.amount);
        }
        // Sorting makes assertions independent of submit order; because String order puts capitals
        // first, "jodi Close 42 20" sorts after "TriplePana".
        Collections.sort(bets);
        return bets;
    }

    private void openTimePasses() {
        synchronized (server) {
            // Moves market 1's open time to one minute ago, so later submits treat the open
            // session as already started.
            for (StandInServer.Market m : server.markets) if (m.id.equals("1")) m.open = LocalDateTime.now().minusMinutes(1);
        }
    }

    @Test
    public void singleDigitBetIsRecordedAndDoneClosesTheScreen() throws Exception {
        ReplaceActivity single = screen(R.id.imgSingleDigit);
        RecyclerView grid = single.findViewById(R.id.game_list_recycler);
        amount(grid, "3", "20");
        amount(grid, "7", "30");
        // The total is the sum of the typed amounts: 20 + 30 = 50.
        assertEquals("50", text(single, R.id.openGameTotalAmount));

        submitUntilShown(single, R.id.submitSingleDigite, R.id.successSingleDigiteBat);
        assertEquals("Open Game Bet Success", latestToast());
        assertEquals(List.of("SingleDigit Open 3 20", "SingleDigit Open 7 30"), recorded());
        // 5000 less the 50 staked leaves 4950, and the toolbar must show the same figure.
        assertEquals(4950, server.member(MEMBER).balance);
        waitFor("the new balance", () -> "₹4950".equals(text(single, R.id.wallet_balanceToolbar)));

        click(single.findViewById(R.id.succesBtnSingleDigite));
        assertTrue(single.isFinishing());
    }

    @Test
    public void jodiBetShowsInTheBidHistory() throws Exception {
        ReplaceActivity jodi = screen(R.id.imgJodiDigit);
        amount(jodi.findViewById(R.id.game_list_recycler), "42", "15");
        submitUntilShown(jodi, R.id.submitSingleDigite, R.id.successDoubleDigiteBat);
        // No radio is chosen, yet the jodi bet is recorded with session Close.
        assertEquals(List.of("jodi Close 42 15"), recorded());

        // The home page gets its own controller so it can be paused, stopped and destroyed at the
        // end.
        ActivityController<HomePageActivity> started = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = started.get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Selecting the menu item directly reaches the bid history without opening the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_bidHistory));
        Host.settle(200);
        click(home.findViewById(R.id.showBidHistoryBtn));
        RecyclerView rows = home.findViewById(R.id.bidHistoryRecycler);
        waitFor("the bid row", () -> rows.getChildCount() == 1);
        List<String> row = Host.visibleTexts(rows);
        // row.toString() is the failure message, so a failing check prints every visible text.
        assertTrue(row.toString(), row.contains("SUNRISE BAZAR - jodi (Close)") && row.contains("42") && row.contains("-15 Points "));
        started.pause().stop().destroy();
    }

    @Test
    public void panaScreensBetOnTheirPages() throws Exception {
        ReplaceActivity single = screen(R.id.imgSinglePanna);
        // 120 is found on page 3 of the single pana screen and 550 on page 0 of the double pana
        // screen.
        page(single, "3");
        amount(single.findViewById(R.id.game_list_recycler_singlePana), "120", "30");
        submitUntilShown(single, R.id.submitSinglePana, R.id.successSinglePanaBat);

        ReplaceActivity dbl = screen(R.id.imgDoublePanna);
        page(dbl, "0");
        amount(dbl.findViewById(R.id.game_list_recycler_double_pana), "550", "30");
        submitUntilShown(dbl, R.id.submitDoublePana, R.id.successDoublePanaBat);

        ReplaceActivity triple = screen(R.id.imgTriplePanna);
        // The triple pana screen has no page step; 000 is already in its grid.
        amount(triple.findViewById(R.id.game_list_recycler_triple_pana), "000", "30");
        submitUntilShown(triple, R.id.submitTriplePana, R.id.successTriplePanaBat);

        assertEquals(List.of("DoublePana Open 550 30", "SinglePana Open 120 30", "TriplePana Open 000 30"), recorded());
        // Three bets of 30 take 90 from 5000, leaving 4910.
        assertEquals(4910, server.member(MEMBER).balance);
    }

    @Test
    public void halfSangamBetsInOpenAndCloseModes() throws Exception {
        ReplaceActivity open = screen(R.id.imgHalfSangam);
        // Open mode pairs an open digit with a close pana, and the server records them joined by a
        // dash, as 4-130.
        fill(open, R.id.HalfSangamOpenDigite, "4", R.id.HalfSangmaClosePana, "130", R.id.halfSangamOpenPoints, "40");
        submitUntilShown(open, R.id.halfSangamOpenBtn, R.id.successHalfSangamBat);

        ReplaceActivity close = screen(R.id.imgHalfSangam);
        choose(close, R.id.radioBtnCloseHalfSangam);
        // The Close radio swaps the layouts, so the close fields are shown and the open ones are
        // hidden before fill runs.
        assertTrue(shown(close, R.id.halfSangamCloseLayout) && !shown(close, R.id.halfSangamOpenLayout));
        fill(close, R.id.HalfSangamCloseDigite, "5", R.id.HalfSangmaOpenPana, "140", R.id.halfSangamClosePoints, "25");
        submitUntilShown(close, R.id.halfCloseSangamBtn, R.id.successHalfSangamBat);

        assertEquals(List.of("HalfSangam Close 5-140 25", "HalfSangam Open 4-130 40"), recorded());
        // Bets of 40 and 25 take 65 from 5000, leaving 4935.
        assertEquals(4935, server.member(MEMBER).balance);
    }

    @Test
    public void fullSangamIsTakenOnlyBeforeTheOpenTime() throws Exception {
        ReplaceActivity full = screen(R.id.imgFullSangam);
        fill(full, R.id.fullSangamOpenPana, "137", R.id.fullSangmaClosePana, "460", R.id.fullSangamPoints, "50");
        submitUntilShown(full, R.id.fullSangamBtn, R.id.successFullSangamBat);
        // A full sangam is recorded under session Close.
        assertEquals(List.of("FullSangam Close 137-460 50"), recorded());

        ReplaceActivity late = screen(R.id.imgFullSangam);
        fill(late, R.id.fullSangamOpenPana, "128", R.id.fullSangmaClosePana, "550", R.id.fullSangamPoints, "50");
        // The open time passes after the form is filled but before the submit, so only the check
        // made at submit time can refuse the bet.
        openTimePasses();
        submit(late, R.id.fullSangamBtn, "you can bet only on open time");
        // Only the first bet counts: one recorded bet, and 5000 - 50 = 4950 left.
        assertEquals(1, recorded().size());
        assertEquals(4950, server.member(MEMBER).balance);
    }

    @Test
    public void gridChecksStopBadBets() throws Exception {
        ReplaceActivity single = screen(R.id.imgSingleDigit);
        // The checks are hit in order: no number, 5 below the minimum of 10, 20000 above the
        // maximum of 10000, and 6000, which is within the limits but above the 5000 balance.
        submit(single, R.id.submitSingleDigite, "Please select number for betting");
        RecyclerView grid = single.findViewById(R.id.game_list_recycler);
        amount(grid, "3", "5");
        submit(single, R.id.submitSingleDigite, "Minimum betting amount is 10");
        amount(grid, "3", "20000");
        submit(single, R.id.submitSingleDigite, "maximum betting amount is 10000");
        amount(grid, "3", "6000");
        submit(single, R.id.submitSingleDigite, "Insufficient Amount Wallet");

        synchronized (server) {
            // The status is changed under the lock, and a new screen is opened after the change.
            server.member(MEMBER).bettingStatus = "Inactive";
        }
        ReplaceActivity inactive = screen(R.id.imgSingleDigit);
        amount(inactive.findViewById(R.id.game_list_recycler), "3", "20");
        submit(inactive, R.id.submitSingleDigite, "You Betting has been deactivated.Please Contact Admin to reactivate your Betting");
        assertEquals(List.of(), recorded());
    }

    @Test
    public void openBetRefusedAtTheOpenTimeGoesThroughOnceAsClose() throws Exception {
        ReplaceActivity single = screen(R.id.imgSingleDigit);
        RecyclerView grid = single.findViewById(R.id.game_list_recycler);
        amount(grid, "3", "20");
        amount(grid, "7", "30");
        // The open time passes after the amounts are typed, so the Open submit is refused and
        // nothing is recorded.
        openTimePasses();
        submit(single, R.id.submitSingleDigite, "Market Betting closed");
        assertEquals(List.of(), recorded());

        // The same screen keeps its amounts; after choosing Close, both bets are sent exactly
        // once.
        choose(single, R.id.radioBtnCloseSingleDigite);
        submitUntilShown(single, R.id.submitSingleDigite, R.id.successSingleDigiteBat);
        assertEquals(List.of("SingleDigit Close 3 20", "SingleDigit Close 7 30"), recorded());
        assertEquals(4950, server.member(MEMBER).balance);
    }

    @Test
    public void sangamChecksShowTheirMessages() throws Exception {
        ReplaceActivity half = screen(R.id.imgHalfSangam);
        // Missing points set a field error; after that, a missing digit and then a missing pana
        // each give their own toast.
        click(half.findViewById(R.id.halfSangamOpenBtn));
        assertEquals("Please enter amount", ((EditText) half.findViewById(R.id.halfSangamOpenPoints)).getError().toString());
        ((EditText) half.findViewById(R.id.halfSangamOpenPoints)).setText("40");
        submit(half, R.id.halfSangamOpenBtn, "Please select single digit number for betting");
        pick(half, R.id.HalfSangamOpenDigite, "4");
        submit(half, R.id.halfSangamOpenBtn, "Please select single pana number for betting");

        ReplaceActivity full = screen(R.id.imgFullSangam);
        ((EditText) full.findViewById(R.id.fullSangamPoints)).setText("5");
        // 5 points is below the full sangam minimum of 10.
        submit(full, R.id.fullSangamBtn, "Minimum Betting Amt ₹10");
        assertEquals(List.of(), recorded());
    }

    @Test
    public void anErrorStatusClosesTheDialogAndTheRetrySendsEachBetOnce() throws Exception {
        // backendAnswers(500) sets the status the failing submits get; the app's configured URL is
        // kept as failing, and screens load from server.baseUrl().
        backendAnswers(500);
        String failing = AppConfig.BASE_URL;
        AppConfig.BASE_URL = server.baseUrl();
        int[] tiles = {R.id.imgSingleDigit, R.id.imgJodiDigit, R.id.imgSinglePanna, R.id.imgDoublePanna, R.id.imgTriplePanna};
        int[] grids = {R.id.game_list_recycler, R.id.game_list_recycler, R.id.game_list_recycler_singlePana,
                R.id.game_list_recycler_double_pana, R.id.game_list_recycler_triple_pana};
        String[] numbers = {"3", "42", "128", "119", "000"};
        int[] submits = {R.id.submitSingleDigite, R.id.submitSingleDigite, R.id.submitSinglePana, R.id.submitDoublePana, R.id.submitTriplePana};
        int[] cards = {R.id.successSingleDigiteBat, R.id.successDoubleDigiteBat, R.id.successSinglePanaBat,
                R.id.successDoublePanaBat, R.id.successTriplePanaBat};
        // The toast expected after each failure; null means that screen shows no toast, which is
        // the case for jodi and double pana.
        String[] messages = {"Network Connection Failure", null, "Network Connection Failure", null, "Network Connection Failure"};
        for (int i = 0; i < tiles.length; i++) {
            ReplaceActivity screen = screen(tiles[i]);
            Fragment bets = screen.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity);
            amount(screen.findViewById(grids[i]), numbers[i], "20");
            ShadowToast.reset();
            // Only this first submit goes to the failing URL, and the wait needs the progress
            // dialog to have closed.
            AppConfig.BASE_URL = failing;
            click(screen.findViewById(submits[i]));
            waitFor("the dialog to close", () -> dialogClosed(bets));
            assertEquals(messages[i], latestToast());

            // Back on the working URL, the retry on the same screen must record its bet once.
            AppConfig.BASE_URL = server.baseUrl();
            submitUntilShown(screen, submits[i], cards[i]);
        }
        assertEquals(List.of("DoublePana Open 119 20", "SingleDigit Open 3 20", "SinglePana Open 128 20", "TriplePana Open 000 20",
                "jodi Close 42 20"), recorded());
        // Five bets of 20 take 100 from 5000, leaving 4900.
        assertEquals(4900, server.member(MEMBER).balance);
    }

    @Test
    public void betScreensStillWorkWhenRecreated() throws Exception {
        openMenu();
        ReplaceActivity screen = null;
        for (int tile : new int[] {R.id.imgSingleDigit, R.id.imgJodiDigit, R.id.imgSinglePanna, R.id.imgDoublePanna,
                R.id.imgTriplePanna, R.id.imgHalfSangam, R.id.imgFullSangam}) {
            click(menu.findViewById(tile));
            // Each tile's screen is built with its own controller and recreated before loading;
            // only the last one, full sangam, is used for a bet.
            ActivityController<ReplaceActivity> controller = Robolectric.buildActivity(ReplaceActivity.class, nextStartedActivity()).setup();
            controller.recreate();
            Host.settle(300);
            screen = controller.get();
            loaded(screen);
        }
        fill(screen, R.id.fullSangamOpenPana, "137", R.id.fullSangmaClosePana, "460", R.id.fullSangamPoints, "50");
        submitUntilShown(screen, R.id.fullSangamBtn, R.id.successFullSangamBat);
        assertEquals(List.of("FullSangam Close 137-460 50"), recorded());
        // The bet still carries market 1 after the recreate.
        assertEquals("1", server.bets.get(0).marketId);
    }

    @Test
    public void aBetAnsweredAfterTheMemberLeftIsDropped() throws Exception {
        openMenu();
        click(menu.findViewById(R.id.imgSingleDigit));
        ActivityController<ReplaceActivity> controller = Robolectric.buildActivity(ReplaceActivity.class, nextStartedActivity()).setup();
        ReplaceActivity screen = controller.get();
        loaded(screen);
        amount(screen.findViewById(R.id.game_list_recycler), "3", "20");
        // The stand-in answers only after the member has cancelled the dialog and gone back.
        synchronized (server) {
            click(screen.findViewById(R.id.submitSingleDigite));
            ShadowDialog.getLatestDialog().cancel();
            controller.pause().stop().destroy();
        }
        // Passes once the late bet is recorded; the settle then lets the reply reach the destroyed
        // screen.
        waitFor("the bet", () -> !recorded().isEmpty());
        Host.settle(300);
    }

    @Test
    public void aPageTappedBeforeTheNumbersLoadIsShownWhenTheyArrive() {
        signIn(MEMBER);
        Intent market = new Intent().putExtra("marketId", "1").putExtra("marketName", "SUNRISE BAZAR")
                .putExtra("marketStatus", "active").putExtra("status", "market");
        ReplaceActivity single, dbl;
        // The stand-in answers nothing while the test holds it.
        synchronized (server) {
            // typeId 5 opens the single pana screen and typeId 6 the double pana screen, as the
            // grids read below show.
            single = launch(ReplaceActivity.class, new Intent(market).putExtra("typeId", "5"));
            // Pages are tapped before any numbers arrive; after the lock is released, the grids
            // must hold page 3's 120 and page 0's 550.
            page(single, "3");
            dbl = launch(ReplaceActivity.class, new Intent(market).putExtra("typeId", "6"));
            page(dbl, "0");
        }
        RecyclerView singleGrid = single.findViewById(R.id.game_list_recycler_singlePana);
        RecyclerView dblGrid = dbl.findViewById(R.id.game_list_recycler_double_pana);
        waitFor("page 3", () -> ((OpenGameListAdapterAlt) singleGrid.getAdapter()).list.contains("120"));
        waitFor("page 0", () -> ((OpenGameListAdapterAlt) dblGrid.getAdapter()).list.contains("550"));
    }
}
