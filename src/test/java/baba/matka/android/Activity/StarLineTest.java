/*
 * Exercises the star-line screens against `server`. It covers the market hub with its statuses,
 * results, countdowns and rates, and each game's bet grid with the bets and wallet charge it
 * causes. It also covers refusals and error answers while betting, the chart, bid history,
 * winning-number and rate lists, and row reuse while the hub list scrolls. The helpers read each
 * laid-out row's texts, check a view's visibility, type an amount beside a number anywhere in a
 * view tree, and open a game from the category menu. Several tests change `server.starLineMarkets`
 * times or `AppConfig.BASE_URL` mid-run to steer the next request.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;
import standin.StandInServer;

/** A tall screen, so that every row of a list or a bet grid is laid out. */
@Config(qualifiers = "h1400dp")
public class StarLineTest extends StandInTestBase {

    /** The texts each shown row of the list holds. */
    private static List<List<String>> rows(Activity activity, int list) {
        RecyclerView recycler = activity.findViewById(list);
        List<List<String>> rows = new ArrayList<>();
        // Index i is the i-th laid-out child. It matches the list position only while the list
        // sits at its top, which is how most tests read it.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(Host.visibleTexts(recycler.getChildAt(i)));
        }
        return rows;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types the amount beside that number in the bet screen's grid. */
    private static void bet(View view, String number, String amount) {
        // Searches depth first for a TextView with id number holding the wanted text, then writes
        // into the amount field of that view's parent. A number found nowhere changes nothing, and
        // one found in several rows fills each of them.
        if (view instanceof TextView && view.getId() == R.id.number && ((TextView) view).getText().toString().equals(number)) {
            ((EditText) ((View) view.getParent()).findViewById(R.id.amount)).setText(amount);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bet(((ViewGroup) view).getChildAt(i), number, amount);
            }
        }
    }

    /** Opens a game from the star-line menu of that market, as the hub leaves it. */
    private ReplaceActivity openGame(String marketId, int game) {
        // The time and the Active status are fixed extras. Whether a bet is accepted depends on
        // the market's time on the server, as aRefusedBetIsToldAndNotSentAgainWithTheNext shows.
        StarLineCategoryActivity menu = launch(StarLineCategoryActivity.class, new Intent()
                .putExtra("bettingTimeStarLine", "03:30 PM").putExtra("statusStarLine", "Active").putExtra("marketId", marketId));
        click(menu.findViewById(game));
        ReplaceActivity screen = launch(ReplaceActivity.class, nextStartedActivity());
        // The grid counts as ready once the text "Points" shows anywhere in the window.
        waitFor("the numbers", () -> Host.visibleTexts(screen.getWindow().getDecorView()).contains("Points"));
        return screen;
    }

    @Test
    public void hubListsTheMarketsAndRatesAndOpensOnlyARunningOne() {
        signIn("9876543210");
        StarLineMarketActivity hub = launch(StarLineMarketActivity.class);
        waitFor("the rows", () -> rows(hub, R.id.starLineMarketRecyclerView).size() == 4 && rows(hub, R.id.starRateRecycler).size() == 4);
        // Both lists must have four rows before they are read. The extra 1100 ms lets a one-second
        // countdown tick at least once before the texts are taken.
        Host.settle(1100);
        List<List<String>> markets = rows(hub, R.id.starLineMarketRecyclerView);
        // A closed market shows its result, such as "470-1", and a running one shows "***-*".
        // Index 5 of a row holds its time or countdown, and a closed market's time has the 12-hour
        // "03:30 PM" form.
        assertEquals(List.of("STAR 1", "Market Closed", "470-1"), markets.get(0).subList(0, 3));
        assertTrue(markets.get(0).get(5).matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals(List.of("STAR 3", "Market Running", "***-*"), markets.get(2).subList(0, 3));
        // STAR 4 starts in 90 minutes: its countdown shows the hour.
        assertTrue(markets.get(3).toString(), markets.get(3).get(5).matches("01 : [0-5]\\d : [0-5]\\d"));
        // A rate row holds the game name and its range.
        assertEquals(List.of("Single Digit", "10 - 95"), rows(hub, R.id.starRateRecycler).get(0));

        RecyclerView list = hub.findViewById(R.id.starLineMarketRecyclerView);
        // Row 1 is not running: tapping it toasts and vibrates for 100 ms. It starts nothing, so
        // nextStartedActivity returns null.
        click(list.getChildAt(1));
        assertEquals("Betting Open Coming Soon Please Wait", latestToast());
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(null, nextStartedActivity());

        // Row 3 opens the menu with market id 104 and that market's time formatted as "hh:mm a" in
        // English, so 15:30 becomes "03:30 PM".
        click(list.getChildAt(3));
        Intent menu = nextStartedActivity();
        assertEquals(StarLineCategoryActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("104", menu.getStringExtra("marketId"));
        assertEquals(server.starLineMarkets.get(3).time.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)),
                menu.getStringExtra("bettingTimeStarLine"));
    }

    @Test
    public void eachStarLineBetIsRecordedAndTakenFromTheWallet() {
        signIn("9876543210");
        // The four arrays run in parallel: index i pairs a game's menu image, the number bet on,
        // its submit button and its success card.
        int[] games = {R.id.imgstarLineSingelDigite, R.id.imgstarLineSinglePana, R.id.imgstarLineDoublePana, R.id.imgstarLineTriplePana};
        String[] numbers = {"7", "128", "155", "111"};
        int[] submits = {R.id.submitSingleDigite, R.id.submitSinglePana, R.id.submitDoublePana, R.id.submitTriplePana};
        int[] cards = {R.id.successSingleDigiteBat, R.id.successSinglePanaBat, R.id.successDoublePanaBat, R.id.successTriplePanaBat};
        for (int i = 0; i < games.length; i++) {
            // Each game opens a fresh screen for market 103, and the session chooser must stay
            // hidden for star-line games.
            ReplaceActivity screen = openGame("103", games[i]);
            assertTrue(!shown(screen, R.id.txt_choosesession));
            bet(screen.getWindow().getDecorView(), numbers[i], "10");
            click(screen.findViewById(submits[i]));
            int card = cards[i];
            waitFor("the success card", () -> shown(screen, card));
        }
        // Four bets of 10 take 40 from the starting 5000.
        assertEquals(5000 - 40, server.member("9876543210").balance);
        assertEquals(4, server.bets.size());
        for (int i = 0; i < 4; i++) {
            StandInServer.Bet bet = server.bets.get(i);
            // Bets are checked in the order they were placed, so bet i must match numbers[i].
            assertEquals("starline 103 " + numbers[i] + " 10", bet.kind + " " + bet.marketId + " " + bet.number + " " + bet.amount);
            // Each bet's time reaches the server as two-digit hours, minutes and seconds.
            assertTrue(bet.time.matches("\\d\\d:\\d\\d:\\d\\d"));
        }
        assertEquals(List.of("SingleDigit", "SinglePana", "DoublePana", "TriplePana"),
                List.of(server.bets.get(0).game, server.bets.get(1).game, server.bets.get(2).game, server.bets.get(3).game));
    }

    @Test
    public void aRefusedBetIsToldAndNotSentAgainWithTheNext() {
        signIn("9876543210");
        StandInServer.StarLineMarket market = server.starLineMarkets.get(2);
        // The market's original time is kept so it can be restored before the second bet.
        LocalDateTime time = market.time;
        ReplaceActivity screen = openGame("103", R.id.imgstarLineSingelDigite);
        // Moving market 103's time a minute into the past after the screen opened makes the server
        // refuse the bet with "No Bet".
        market.time = LocalDateTime.now().minusMinutes(1);
        bet(screen.getWindow().getDecorView(), "7", "10");
        click(screen.findViewById(R.id.submitSingleDigite));
        waitFor("the refusal", () -> "No Bet".equals(latestToast()));
        assertEquals(0, server.bets.size());

        market.time = time;
        // Clearing 7's amount drops the refused entry from the grid. Only 3 with 20 must reach the
        // server, so the earlier entry is not sent again.
        bet(screen.getWindow().getDecorView(), "7", "");
        bet(screen.getWindow().getDecorView(), "3", "20");
        click(screen.findViewById(R.id.submitSingleDigite));
        waitFor("the success card", () -> shown(screen, R.id.successSingleDigiteBat));
        assertEquals(1, server.bets.size());
        assertEquals("3", server.bets.get(0).number);
        // 20 taken from 5000.
        assertEquals(5000 - 20, server.member("9876543210").balance);
    }

    @Test
    public void anErrorStatusClosesTheDialogAndTheRetrySendsEachBetOnce() throws IOException {
        signIn("9876543210");
        backendAnswers(500);
        // backendAnswers changes AppConfig.BASE_URL. The failing address is kept and the working
        // one restored, so each game screen opens normally and only its submit fails.
        String failing = AppConfig.BASE_URL;
        AppConfig.BASE_URL = server.baseUrl();
        int[] games = {R.id.imgstarLineSingelDigite, R.id.imgstarLineSinglePana, R.id.imgstarLineDoublePana, R.id.imgstarLineTriplePana};
        String[] numbers = {"7", "128", "155", "111"};
        int[] submits = {R.id.submitSingleDigite, R.id.submitSinglePana, R.id.submitDoublePana, R.id.submitTriplePana};
        int[] cards = {R.id.successSingleDigiteBat, R.id.successSinglePanaBat, R.id.successDoublePanaBat, R.id.successTriplePanaBat};
        // The expected toast per game: the single-digit and double-pana screens toast "Network
        // Connection Failure", and the other two show none, so latestToast stays null after the
        // reset.
        String[] messages = {"Network Connection Failure", null, "Network Connection Failure", null};
        for (int i = 0; i < games.length; i++) {
            ReplaceActivity screen = openGame("103", games[i]);
            Fragment bets = screen.getSupportFragmentManager().findFragmentById(R.id.replaceMainActivity);
            bet(screen.getWindow().getDecorView(), numbers[i], "10");
            // Clears earlier toasts so latestToast sees only this submit's outcome.
            ShadowToast.reset();
            AppConfig.BASE_URL = failing;
            click(screen.findViewById(submits[i]));
            waitFor("the dialog to close", () -> {
                try {
                    // The bet fragment's class differs per game, so its loading dialog is reached
                    // by reflection. getField finds only a public field named progressBar.
                    Dialog dialog = ((ProgressBar) bets.getClass().getField("progressBar").get(bets)).dialog;
                    // A null dialog means no loading dialog was made, which does not count as
                    // closed.
                    return dialog != null && !dialog.isShowing();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals(messages[i], latestToast());

            AppConfig.BASE_URL = server.baseUrl();
            // The same grid, with its amount still typed, is sent again to the working server. The
            // final count of 4 shows each game's bet was recorded once.
            click(screen.findViewById(submits[i]));
            int card = cards[i];
            waitFor("the success card", () -> shown(screen, card));
        }
        assertEquals(4, server.bets.size());
        // Four bets of 10 leave 5000 - 40.
        assertEquals(5000 - 40, server.member("9876543210").balance);
    }

    @Test
    public void chartShowsEachDaysPanasAndDigits() {
        // Launched with no member signed in.
        StarLineChartActivity chart = launch(StarLineChartActivity.class);
        waitFor("the rows", () -> rows(chart, R.id.listTimeCartStarLine).size() > 0);
        List<String> first = rows(chart, R.id.listTimeCartStarLine).get(0);
        // After the date, a row alternates pana and digit, so 27 texts are the date plus 13
        // pana-digit pairs.
        assertEquals(List.of("2025-05-05", "145", "0", "238", "3"), first.subList(0, 5));
        assertEquals(27, first.size());
        assertTrue(!shown(chart, R.id.txt_nodata));
    }

    @Test
    public void bidHistoryListsTheMembersBetsOrSaysThereAreNone() {
        signIn("9876543211");
        StarLineTransectionHistoryAcitvity empty = launch(StarLineTransectionHistoryAcitvity.class);
        // This member starts with no bets, so the empty text must show before any row.
        waitFor("the empty text", () -> shown(empty, R.id.noListText));

        StandInServer.Bet bet = new StandInServer.Bet();
        bet.id = "B7";
        bet.memberId = server.member("9876543211").id;
        bet.kind = "starline";
        bet.market = "STAR 3";
        bet.game = "SinglePana";
        bet.number = "128";
        bet.amount = 50;
        bet.date = "2026-01-02";
        bet.time = "10:00:00";
        // The bet goes straight into the server's list, and a new history launch then fetches it.
        server.bets.add(bet);
        StarLineTransectionHistoryAcitvity history = launch(StarLineTransectionHistoryAcitvity.class);
        waitFor("the row", () -> rows(history, R.id.starLineTransectionHistoryRecyclerView).size() == 1);
        // Market and game are joined with " - ", and the bet's date and time are joined with one
        // space into a single text.
        assertEquals(List.of("STAR 3 - SinglePana", "50", "Number:", "128", "Transaction id:", "B7", "Date:", "2026-01-02 10:00:00"),
                rows(history, R.id.starLineTransectionHistoryRecyclerView).get(0));
        assertTrue(!shown(history, R.id.noListText));
    }

    @Test
    public void winningNumbersShowEachMarketsTimeAndNumber() {
        StarLineWinningHistoryActivity winning = launch(StarLineWinningHistoryActivity.class);
        waitFor("the rows", () -> rows(winning, R.id.starLineWinningHistory).size() == 4);
        List<List<String>> rows = rows(winning, R.id.starLineWinningHistory);
        // A winning row puts the time at index 0 and the result at index 1. A market with no
        // result yet shows "***-*".
        assertEquals("470-1", rows.get(0).get(1));
        assertEquals("128-1", rows.get(1).get(1));
        assertEquals("***-*", rows.get(3).get(1));
        assertTrue(rows.get(0).get(0).matches("\\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void rateScreenListsTheRates() {
        signIn("9876543210");
        StarLineRateActivity rates = launch(StarLineRateActivity.class);
        waitFor("the rows", () -> rows(rates, R.id.starRateRecycler).size() == 4);
        // The fourth rate row is Triple Pana with its range.
        assertEquals(List.of("Triple Pana", "10 - 7000"), rows(rates, R.id.starRateRecycler).get(3));
    }

    @Test
    public void anErrorStatusClosesEachLoadingDialogAndTheHistoriesSaySo() throws Exception {
        signIn("9876543210");
        // Every load below gets the 500. Each screen's loading dialog must close, and the two
        // history screens must also toast the failure.
        backendAnswers(500);
        StarLineChartActivity chart = launch(StarLineChartActivity.class);
        waitFor("the chart's dialog to close", () -> !chart.progressBar.dialog.isShowing());
        StarLineMarketActivity hub = launch(StarLineMarketActivity.class);
        waitFor("the hub's dialog to close", () -> !hub.progressBar.dialog.isShowing());
        StarLineRateActivity rates = launch(StarLineRateActivity.class);
        waitFor("the rates' dialog to close", () -> !rates.progressBar.dialog.isShowing());
        // Reset before each history screen so the toast checked is that screen's own.
        ShadowToast.reset();
        StarLineTransectionHistoryAcitvity history = launch(StarLineTransectionHistoryAcitvity.class);
        waitFor("the history's message", () -> !history.progressBar.dialog.isShowing() && "Network Connection Failure".equals(latestToast()));
        ShadowToast.reset();
        StarLineWinningHistoryActivity winning = launch(StarLineWinningHistoryActivity.class);
        waitFor("the winning list's message", () -> !winning.progressBar.dialog.isShowing() && "Network Connection Failure".equals(latestToast()));
    }

    /** A short screen: the market list scrolls, so its rows are used again for other markets. */
    @Test
    @Config(qualifiers = "h560dp")
    public void aRowUsedAgainForAnotherMarketShowsThatMarketsTime() {
        signIn("9876543210");
        // STAR 5 to STAR 8 open in 2.5 to 5.5 hours (STAR 3 in half an hour, STAR 4 in an hour and a half).
        for (int n = 5; n <= 8; n++) {
            StandInServer.StarLineMarket market = new StandInServer.StarLineMarket();
            // Ids follow the seeded markets' pattern, where STAR 4 is 104, so STAR 5 gets 105.
            market.id = 100 + n;
            market.name = "STAR " + n;
            // 60 × n − 150 minutes from now: STAR 5 opens in 150 minutes and STAR 8 in 330.
            market.time = LocalDateTime.now().plusMinutes(60 * n - 150);
            server.starLineMarkets.add(market);
        }
        StarLineMarketActivity hub = launch(StarLineMarketActivity.class);
        RecyclerView list = hub.findViewById(R.id.starLineMarketRecyclerView);
        waitFor("the rows", () -> list.getChildCount() > 0);
        // Down to the last market and back up, as a finger drags the list, twice.
        for (int i = 0; i < 2; i++) {
            while (list.canScrollVertically(1)) {
                // Small steps with settles in between make rows leave and re-enter the screen, so
                // a row is bound to several markets in turn.
                list.scrollBy(0, 60);
                Host.settle(20);
            }
            while (list.canScrollVertically(-1)) {
                list.scrollBy(0, -60);
                Host.settle(20);
            }
        }
        // Each row shows its own market: a closed one its time, an open one the hours left until it.
        for (int tick = 0; tick < 3; tick++) {
            // Three ticks over about 3.3 seconds check that a reused row's countdown follows its
            // current market, not one it showed before.
            Host.settle(1100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // substring(5) drops "STAR " to get the market number, so "STAR 6" gives 6.
                int n = Integer.parseInt(((TextView) row.findViewById(R.id.starlineGameName)).getText().toString().substring(5));
                String time = ((TextView) row.findViewById(R.id.bettingTime)).getText().toString();
                // Markets 1 and 2 show a clock time. From market 3 on, the countdown's hours are n
                // − 3: STAR 6 opens in 210 minutes, which is 3 hours 30, so its text starts "03 :
                // ".
                assertTrue(n + " " + time, n <= 2 ? time.matches("\\d\\d:\\d\\d [AP]M") : time.startsWith(String.format("%02d : ", n - 3)));
            }
        }
    }
}
