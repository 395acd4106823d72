/*
 * Drives the Gali Deshawar screens against StandInServer: the market list with its refresh, chart
 * link and countdowns, the game menu, the Jodi, Left and Right digit bet screens hosted in
 * ReplaceActivity, and the bid and winning histories. Bet tests go through screenIntent, loaded,
 * pick and submit, in that order, then compare the toasts, the screen, and the bets and balances
 * the server recorded. Server state is changed directly between steps to steer its next answer.
 * Member 9876543210 starts with 5000 in the wallet, and the balance checks count down from there.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import baba.matka.android.Connection.AppConfig;
import baba.matka.android.DelhiJodiFragment.DelhijoidDigitFragment;
import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;
import standin.StandInServer;

/** A tall screen, so that every row of these short lists is laid out. */
@Config(qualifiers = "w360dp-h1400dp")
public class GaliDeshawarTest extends StandInTestBase {

    private static List<String> texts(View view) {
        return Host.visibleTexts(view);
    }

    /**
     * position is a child index, not an adapter position; the two agree only while nothing has
     * scrolled.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    /**
     * Keeps the order in which the server recorded the bets, which the assertions below rely on.
     */
    private List<StandInServer.Bet> delhiBets() {
        List<StandInServer.Bet> out = new ArrayList<>();
        for (StandInServer.Bet b : server.bets) if (b.kind.equals("delhi")) out.add(b);
        return out;
    }

    private StandInServer.Market market(String id) {
        for (StandInServer.Market m : server.markets) if (m.id.equals(id)) return m;
        // An unknown id fails the test at once instead of returning null.
        throw new AssertionError(id);
    }

    /** A bet as the stand-in records one, made today (RouletteTest uses it too). */
    static StandInServer.Bet recordBet(StandInServer server, String memberId, String kind, String game, String number, int amount) {
        StandInServer.Bet b = new StandInServer.Bet();
        // Numbered after the current count: with two bets already recorded, this one becomes B3.
        b.id = "B" + (server.bets.size() + 1);
        b.memberId = memberId;
        b.kind = kind;
        b.game = game;
        b.number = number;
        b.amount = amount;
        // Dated today, the day the bid history shows when no date has been picked.
        b.date = LocalDate.now().toString();
        b.time = "10:00:00";
        server.bets.add(b);
        return b;
    }

    /** The game menu as a market row opens it, then one card; gives the bet screen's intent. */
    private Intent screenIntent(int card, String marketStatus) {
        signIn("9876543210");
        // Opens the menu with the extras a market row passes; marketId 11 is DESHAWAR MORNING, the
        // first market in the list tests.
        GalideshawarGamesCateActivity menu = launch(GalideshawarGamesCateActivity.class, new Intent()
                .putExtra("marketStatus", marketStatus).putExtra("marketId", "11").putExtra("marketName", "DESHAWAR MORNING"));
        click(menu.findViewById(card));
        // Only the intent is returned; callers launch it themselves, some after a recreate or with
        // the backend unreachable.
        return nextStartedActivity();
    }

    private Fragment betScreen(int card, String marketStatus) {
        return loaded(launch(ReplaceActivity.class, screenIntent(card, marketStatus)));
    }

    /** The screen's fragment, once the balance, numbers and limits are in. */
    private static Fragment loaded(ReplaceActivity screen) {
        Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity);
        // Three conditions must hold: the fragment's private numberListAdapter is set, its
        // maximumbettingamount is above zero, and the toolbar balance is not empty. Picking or
        // submitting before then would meet a screen without its data.
        waitFor("the balance, numbers and limits", () -> ReflectionHelpers.getField(f, "numberListAdapter") != null
                && (int) ReflectionHelpers.getField(f, "maximumbettingamount") > 0
                && ((TextView) f.getView().findViewById(R.id.wallet_balanceToolbar)).length() > 0);
        return f;
    }

    /** Opens the number dialog, searches, toggles the first rows found and closes it; gives the rows found. */
    private static List<String> pick(Fragment f, String search, int rows) {
        click(f.getView().findViewById(R.id.DoubleDigiteNumbertextView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editSearch)).setText(search);
        RecyclerView found = dialog.findViewById(R.id.searchList);
        // Waits until the results are not empty and each shown number contains the search text, so
        // rows left over from before the search do not count; searching "4" on the Jodi list
        // starts 04, 14, 24.
        waitFor("the search", () -> !texts(found).isEmpty() && texts(found).stream().allMatch(number -> number.contains(search)));
        List<String> shown = texts(found);
        for (int i = 0; i < rows; i++) click(found.getChildAt(i));
        // The OK button hands the toggled rows back to the screen as its picks.
        click(dialog.findViewById(R.id.btn_ok));
        // All rows found are returned, not only the picked ones.
        return shown;
    }

    private static void points(Fragment f, String points) {
        ((EditText) f.getView().findViewById(R.id.doubledigitPoints)).setText(points);
        // The short settle lets the screen react to the new points, such as updating its total,
        // before the caller reads or submits.
        Host.settle(100);
    }

    private static void submit(Fragment f, String points) {
        points(f, points);
        click(f.getView().findViewById(R.id.submitSingleDigite));
    }

    @Test
    public void marketsShowWithTheRateRefreshAndOpenTheChart() {
        signIn("9876543210");
        PlayGaliDeshawarActivity activity = launch(PlayGaliDeshawarActivity.class);
        // The server starts with two Delhi markets: DESHAWAR MORNING running, and GALI NIGHT
        // closed with result 72.
        waitFor("the markets", () -> activity.recycleViewGaliDwshawar.getChildCount() == 2);
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Jodi 10 - 950 | Left/Right Digit 10 - 95",
                "DESHAWAR MORNING", "Market Running", "GALI NIGHT", "72", "Market Close")));

        // Market 12's result changes on the server only, so the list shows 35 only after the
        // refresh; the listener is read from SwipeRefreshLayout's private mListener and called
        // directly, doing what a pull would without a gesture.
        market("12").delhiNumber = "35";
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.swipeRefreshLayout, "mListener")).onRefresh();
        waitFor("the new result", () -> texts(activity.recycleViewGaliDwshawar).contains("35"));

        click(row(activity.recycleViewGaliDwshawar, 0, R.id.img_graph));
        Intent chart = nextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        // Row 0 is DESHAWAR MORNING, so the chart intent carries its id, 11.
        assertEquals("11", chart.getStringExtra("MarketId"));
    }

    @Test
    public void gameMenuOpensTheJodiLeftAndRightScreens() {
        signIn("9876543210");
        PlayGaliDeshawarActivity markets = launch(PlayGaliDeshawarActivity.class);
        waitFor("the markets", () -> markets.recycleViewGaliDwshawar.getChildCount() == 2);
        click(row(markets.recycleViewGaliDwshawar, 0, R.id.game_list_linear_layout));
        GalideshawarGamesCateActivity menu = launch(GalideshawarGamesCateActivity.class, nextStartedActivity());
        int[] cards = {R.id.imgJodiDigit, R.id.imgLeftDigit, R.id.imgRightDigit};
        // Parallel to cards: Jodi opens type 14, Left 12 and Right 13.
        String[] typeIds = {"14", "12", "13"};
        for (int i = 0; i < cards.length; i++) {
            click(menu.findViewById(cards[i]));
            Intent next = nextStartedActivity();
            assertEquals(ReplaceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(typeIds[i], next.getStringExtra("typeId"));
            assertEquals("11", next.getStringExtra("marketId"));
            // The "active" status comes from the market row and passes through the menu unchanged.
            assertEquals("active", next.getStringExtra("marketStatus"));
        }
    }

    @Test
    public void jodiBetIsPickedTotalledRecordedAndTakenFromTheWallet() {
        Fragment f = betScreen(R.id.imgJodiDigit, "active");
        View screen = f.getView();
        assertEquals(List.of("04", "14", "24"), pick(f, "4", 3).subList(0, 3));
        // Three picks at 20 points total 3 × 20 = 60.
        points(f, "20");
        assertEquals("60", ((TextView) screen.findViewById(R.id.openGameTotalAmount)).getText().toString());
        // Deleting the second row, 14, leaves 04 and 24: 2 × 20 = 40.
        click(row(screen.findViewById(R.id.game_list_recycler), 1, R.id.deleteMultiList));
        assertEquals("40", ((TextView) screen.findViewById(R.id.openGameTotalAmount)).getText().toString());

        click(screen.findViewById(R.id.submitSingleDigite));
        waitFor("the success card", () -> screen.findViewById(R.id.successDoubleDigiteBat).getVisibility() == View.VISIBLE);
        assertEquals("Open Game Bet Success", latestToast());
        List<StandInServer.Bet> bets = delhiBets();
        // Two bets, so the deleted 14 was never sent.
        assertEquals(2, bets.size());
        assertEquals("04 Jodi 20, 24 Jodi 20", bets.get(0).number + " " + bets.get(0).game + " " + bets.get(0).amount
                + ", " + bets.get(1).number + " " + bets.get(1).game + " " + bets.get(1).amount);
        // 5000 − 40 = 4960 on the server; the toolbar catches up after the success.
        assertEquals(4960, server.member("9876543210").balance);
        waitFor("the new balance", () -> "4960".contentEquals(((TextView) screen.findViewById(R.id.wallet_balanceToolbar)).getText()));
        click(screen.findViewById(R.id.succesBtnDoubleDigite));
        assertTrue(f.getActivity().isFinishing());
    }

    @Test
    public void leftAndRightDigitBetsAreRecorded() {
        int[] cards = {R.id.imgLeftDigit, R.id.imgRightDigit};
        for (int card : cards) {
            Fragment f = betScreen(card, "active");
            // Searching "7" on a single-digit list shows 7 first, and that row is picked.
            pick(f, "7", 1);
            submit(f, "50");
            waitFor("the success card", () -> f.getView().findViewById(R.id.successDoubleDigiteBat).getVisibility() == View.VISIBLE);
        }
        List<StandInServer.Bet> bets = delhiBets();
        assertEquals("LeftDigit 7 50, RightDigit 7 50", bets.get(0).game + " " + bets.get(0).number + " " + bets.get(0).amount
                + ", " + bets.get(1).game + " " + bets.get(1).number + " " + bets.get(1).amount);
        // Two bets of 50 points each: 5000 − 100 = 4900.
        assertEquals(4900, server.member("9876543210").balance);
    }

    @Test
    public void checksRefuseBadBetsAndARetrySendsOnlyThePicks() throws Exception {
        // A market passed in as "Close" is refused before the points or picks are checked: no
        // number is picked yet, and still the toast names the closing.
        submit(betScreen(R.id.imgJodiDigit, "Close"), "20");
        assertEquals("This Market Betting has been closed", latestToast());

        Fragment f = betScreen(R.id.imgJodiDigit, "active");
        submit(f, "");
        assertEquals("Please enter amount", ((EditText) f.getView().findViewById(R.id.doubledigitPoints)).getError().toString());
        // The checks in order: 0 is not a valid amount, 5 is under the minimum of 10, 20000 is
        // over the maximum of 10000, and a valid 20 still needs a picked number.
        String[][] refusals = {{"0", "Please Enter Valid Amount"}, {"5", "Minimum betting amount is 10"},
                {"20000", "maximum betting amount is 10000"}, {"20", "Please select number for betting"}};
        for (String[] refusal : refusals) {
            submit(f, refusal[0]);
            assertEquals(refusal[1], latestToast());
        }
        // three numbers at 2000 make 6000, over the 5000 in the wallet
        pick(f, "5", 3);
        submit(f, "2000");
        assertEquals("Insufficient Amount Wallet", latestToast());
        assertTrue(delhiBets().isEmpty());

        // backendAnswers(500) changes AppConfig.BASE_URL, so the request fails; the test waits for
        // its progress dialog to close and then points the app back at the server.
        backendAnswers(500);
        submit(f, "20");
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the progress dialog to go", () -> !progress.isShowing());
        AppConfig.BASE_URL = server.baseUrl();
        // Status "Removed" makes the server refuse the bet with "Market Betting closed"; setting
        // it to null below opens the market again.
        market("11").status = "Removed";
        submit(f, "20");
        waitFor("the refusal", () -> "Market Betting closed".equals(latestToast()));
        market("11").status = null;
        submit(f, "20");
        waitFor("the success card", () -> f.getView().findViewById(R.id.successDoubleDigiteBat).getVisibility() == View.VISIBLE);
        // Three bets, one for each pick of the "5" search, each sent once even though the same
        // picks were also submitted during the HTTP 500 and the refusal.
        assertEquals(3, delhiBets().size());
    }

    @Test
    public void leftAndRightDigitCheckTheTotalLetGoOnAnErrorAndARetrySendsOnlyThePicks() throws Exception {
        int[] cards = {R.id.imgLeftDigit, R.id.imgRightDigit};
        backendAnswers(500);
        // backendAnswers has changed BASE_URL. It is kept as failing and the server's URL restored
        // so the screens can load, then the two are swapped around each submit.
        String failing = AppConfig.BASE_URL;
        AppConfig.BASE_URL = server.baseUrl();
        for (int card : cards) {
            Fragment f = betScreen(card, "active");
            // three numbers at 2000 make 6000, over the 5000 in the wallet
            pick(f, "", 3);
            // The empty search above lists every digit, and its first three rows, 0, 1 and 2, were
            // picked.
            submit(f, "2000");
            assertEquals("Insufficient Amount Wallet", latestToast());

            AppConfig.BASE_URL = failing;
            submit(f, "20");
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor("the progress dialog to go", () -> !progress.isShowing());
            // The network failure toast is checked for the Right digit screen only.
            if (card == R.id.imgRightDigit) assertEquals("Network Connection Failure", latestToast());
            AppConfig.BASE_URL = server.baseUrl();

            market("11").status = "Removed";
            submit(f, "20");
            waitFor("the refusal", () -> "Market Betting closed".equals(latestToast()));
            market("11").status = null;
            submit(f, "20");
            waitFor("the success card", () -> f.getView().findViewById(R.id.successDoubleDigiteBat).getVisibility() == View.VISIBLE);
        }
        List<String> placed = new ArrayList<>();
        for (StandInServer.Bet b : delhiBets()) placed.add(b.game + " " + b.number + " " + b.amount);
        // Each screen sent 0, 1 and 2 at 20 points exactly once, Left before Right, despite the
        // failed and refused tries before.
        assertEquals("[LeftDigit 0 20, LeftDigit 1 20, LeftDigit 2 20, RightDigit 0 20, RightDigit 1 20, RightDigit 2 20]", placed.toString());
    }

    @Test
    public void screensOpenedBeforeTheirDataNeitherOpenAnEmptyPickerNorCrashOnSubmit() throws Exception {
        // The intents are taken while the backend still answers; the bet screens are launched only
        // after it is cut off, so none of them gets its data.
        Intent[] intents = {screenIntent(R.id.imgJodiDigit, "active"), screenIntent(R.id.imgLeftDigit, "active"),
                screenIntent(R.id.imgRightDigit, "active")};
        backendUnreachable();
        Fragment left = null;
        for (Intent intent : intents) {
            Fragment f = launch(ReplaceActivity.class, intent).getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity);
            click(f.getView().findViewById(R.id.DoubleDigiteNumbertextView));
            // With no numbers loaded, tapping the number view shows no dialog at all.
            assertNull(ShadowDialog.getLatestDialog());
            // An identity check on the array element keeps the Left digit screen for the submit
            // below.
            if (intent == intents[1]) left = f;
        }
        // the left digit screen's balance is its own, filled by the profile that has not come
        submit(left, "");
        assertEquals("Please enter amount", ((EditText) left.getView().findViewById(R.id.doubledigitPoints)).getError().toString());
    }

    @Test
    public void betScreensStillBetAfterTheSystemRecreatesThem() {
        int[] cards = {R.id.imgJodiDigit, R.id.imgLeftDigit, R.id.imgRightDigit};
        for (int card : cards) {
            ActivityController<ReplaceActivity> controller = Robolectric.buildActivity(ReplaceActivity.class, screenIntent(card, "active")).setup();
            // recreate destroys the activity and builds a new one with its fragment, as the system
            // does on a configuration change; loaded then reads the new fragment from
            // controller.get().
            controller.recreate();
            Fragment f = loaded(controller.get());
            pick(f, "7", 1);
            submit(f, "20");
            waitFor("the success card", () -> f.getView().findViewById(R.id.successDoubleDigiteBat).getVisibility() == View.VISIBLE);
        }
        List<String> placed = new ArrayList<>();
        for (StandInServer.Bet b : delhiBets()) placed.add(b.marketId + " " + b.game + " " + b.number + " " + b.amount);
        // Market 11 survives the recreation on every bet; Jodi sends 7 as "07", while Left and
        // Right send "7".
        assertEquals("[11 Jodi 07 20, 11 LeftDigit 7 20, 11 RightDigit 7 20]", placed.toString());
    }

    @Test
    public void bidAndWinningHistoriesShowTheDatesAsked() {
        signIn("9876543210");
        // Recorded straight on the server, so the history reads it without any bet screen.
        recordBet(server, "1", "delhi", "Jodi", "45", 30).market = "DESHAWAR MORNING";
        GaliDeshawarBidHistoryActivity bids = launch(GaliDeshawarBidHistoryActivity.class);
        click(bids.showBidHistoryBtn);
        // The amount is shown negative, with the trailing space the row text carries.
        waitFor("the bid", () -> texts(bids.recyclerView).containsAll(List.of("DESHAWAR MORNING - Jodi", "-30 Points ", "45")));
        // With the bets gone, a second request shows the empty text and no rows.
        server.bets.clear();
        click(bids.showBidHistoryBtn);
        waitFor("the empty text", () -> bids.txt.getVisibility() == View.VISIBLE);
        assertEquals(0, bids.recyclerView.getChildCount());

        GaliDeshawarWinningHistoryActivity wins = launch(GaliDeshawarWinningHistoryActivity.class);
        click(wins.showBidHistoryBtn);
        waitFor("the empty text", () -> wins.txt.getVisibility() == View.VISIBLE);
        // With the dates as the screen opens, no win is found and this text shows.
        assertEquals("No Any Transactions", wins.txt.getText().toString());

        click(wins.dateFrom);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months count from 0 while LocalDate's count from 1, hence the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(wins.showBidHistoryBtn);
        // Starting the range at yesterday brings in GALI NIGHT's Jodi win of 950 points on 72.
        waitFor("the win", () -> texts(wins.recyclerView).containsAll(List.of("GALI NIGHT - Jodi Win", "+950 Points ", "72")));
    }

    @Test
    public void anEmptyRefreshLeavesTheShownMarketsTappable() throws Exception {
        signIn("9876543210");
        PlayGaliDeshawarActivity activity = launch(PlayGaliDeshawarActivity.class);
        waitFor("the markets", () -> activity.recycleViewGaliDwshawar.getChildCount() == 2);
        // The next market request gets a success answer with an empty list; the refresh is then
        // run through the private listener, as in the list test.
        backendAnswers("{\"status\":\"success\",\"marketList\":[]}");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.swipeRefreshLayout, "mListener")).onRefresh();
        // The activity's progressBar is static, so it is reached through the class; the refresh is
        // over once its dialog hides.
        waitFor("the refresh", () -> !PlayGaliDeshawarActivity.progressBar.dialog.isShowing());
        // The row drawn before the empty answer still opens the game menu.
        click(row(activity.recycleViewGaliDwshawar, 0, R.id.game_list_linear_layout));
        assertEquals(GalideshawarGamesCateActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchingTheNumbersKeepsTheScreensFullList() {
        Fragment f = betScreen(R.id.imgJodiDigit, "active");
        // The fragment's own full number list, kept to check that searching does not shrink it.
        List<GameNumberModel> numbers = ((DelhijoidDigitFragment) f).gameNumberModels;
        assertEquals(List.of("04", "14"), pick(f, "4", 1).subList(0, 2));
        // Still 100 numbers, 00 to 99, after a search that showed fewer.
        assertEquals(100, numbers.size());
        assertEquals(List.of("77"), pick(f, "77", 1));
        submit(f, "20");
        waitFor("the success card", () -> f.getView().findViewById(R.id.successDoubleDigiteBat).getVisibility() == View.VISIBLE);
        // Both picks survive the second search and are sent in the order picked: 04, then 77.
        assertEquals("04 77", delhiBets().get(0).number + " " + delhiBets().get(1).number);
    }

    /** A short screen: the market list scrolls, so its rows are used again for other markets. */
    @Test
    @Config(qualifiers = "h560dp")
    public void aRowUsedAgainForAnotherMarketCountsDownThatMarket() {
        signIn("9876543210");
        // GALI 1 to GALI 6: the odd ones closed, the even ones closing in 2, 4 and 6 hours and a half.
        for (int n = 1; n <= 6; n++) {
            StandInServer.Market market = new StandInServer.Market();
            market.id = String.valueOf(20 + n);
            market.name = "GALI " + n;
            market.type = "delhi";
            market.open = LocalDateTime.now().minusMinutes(90);
            // Markets get ids 21 to 26; odd n close 30 minutes ago, even n close 60n + 30 minutes
            // ahead, so GALI 4 closes 270 minutes from now.
            market.close = LocalDateTime.now().plusMinutes(n % 2 == 1 ? -30 : 60 * n + 30);
            server.markets.add(market);
        }
        PlayGaliDeshawarActivity activity = launch(PlayGaliDeshawarActivity.class);
        RecyclerView list = activity.recycleViewGaliDwshawar;
        waitFor("the markets", () -> list.getChildCount() > 0);
        // DESHAWAR MORNING closes in 2 hours; a closed market shows no countdown.
        Runnable eachRowCountsDownItsMarket = () -> {
            // Waits more than a second, so every visible timer ticks at least once after the
            // scroll.
            Host.settle(1100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.market_name)).getText().toString();
                String timer = ((TextView) row.findViewById(R.id.timer)).getText().toString();
                if (name.equals("DESHAWAR MORNING")) {
                    // Two hours minus the time the test has run shows 01 in the hours field.
                    assertTrue(timer, timer.startsWith("01 : "));
                } else if (name.equals("GALI NIGHT") || Integer.parseInt(name.substring(5)) % 2 == 1) {
                    // GALI NIGHT is matched first, so parseInt of substring(5) only sees "GALI n"
                    // names; GALI NIGHT and the odd n are closed and show an empty timer.
                    assertEquals(name, "", timer);
                } else {
                    // An even n shows "0n : " as its hours: GALI 4, 270 minutes ahead, shows "04 :
                    // ".
                    assertTrue(name + " " + timer, timer.startsWith("0" + name.substring(5) + " : "));
                }
            }
        };
        // Down to the last market and back up, as a finger drags the list, twice.
        for (int i = 0; i < 2; i++) {
            // canScrollVertically(1) stays true until the last row is fully shown; 60-pixel steps
            // with short settles let rows leave the screen and be bound again to other markets.
            while (list.canScrollVertically(1)) {
                list.scrollBy(0, 60);
                Host.settle(20);
            }
            eachRowCountsDownItsMarket.run();
            while (list.canScrollVertically(-1)) {
                list.scrollBy(0, -60);
                Host.settle(20);
            }
            eachRowCountsDownItsMarket.run();
        }
    }
}
