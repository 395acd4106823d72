/*
 * Covers the roulette flow. It checks the wheel's segments and its Play Now intent, then the game
 * list built from `server.rouletteGames`. On the bet screen it checks the number search, the local
 * amount and wallet checks and the server's wallet refusal. It also checks the bet and
 * winning-number histories, and that error answers close loading dialogs. Helpers chain these
 * steps: gameList follows Play Now to the list, betScreen opens the first game with the wallet
 * field seeded, and choose and bet act on the bet screen. rouletteBets filters the bets the server
 * recorded to this game.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;
import standin.StandInServer;

/** Nothing in the app opens the wheel: the runs start it with an intent. A tall screen lays out every row. */
@Config(qualifiers = "w360dp-h1400dp")
public class RouletteTest extends StandInTestBase {

    private static List<String> texts(View view) {
        return Host.visibleTexts(view);
    }

    /** The game list from the wheel's Play Now, with its rows shown. */
    private ReplaceActivity gameList() {
        signIn("9876543210");
        SpinnerGameActivity wheel = launch(SpinnerGameActivity.class);
        click(wheel.btnPlayNow);
        ReplaceActivity list = launch(ReplaceActivity.class, nextStartedActivity());
        // Three rows match the three games the server lists. tapGame picks rows by child position,
        // so all three must be laid out.
        waitFor("the games", () -> ((RecyclerView) list.findViewById(R.id.routtetRecyclerView)).getChildCount() == 3);
        return list;
    }

    private static void tapGame(ReplaceActivity list, int position) {
        // Child position equals list position only while every row is laid out from the top. The
        // click goes to the row's top layout, not to the row view itself.
        click(((RecyclerView) list.findViewById(R.id.routtetRecyclerView)).getChildAt(position).findViewById(R.id.routtetTopLayout));
    }

    /** The bet screen of the open game, its numbers loaded; the home screen has left the wallet balance. */
    private BettingRouletteActivity betScreen() {
        ReplaceActivity list = gameList();
        tapGame(list, 0);
        // Copies the server's balance into the static field the bet screen checks amounts against.
        // This is why 6000 is refused locally while the server still holds 5000.
        HomePageActivity.wallet_amt = String.valueOf(server.member("9876543210").balance);
        BettingRouletteActivity bet = launch(BettingRouletteActivity.class, nextStartedActivity());
        // A click listener on the number field is used as the sign that the number list has
        // arrived.
        waitFor("the numbers", () -> bet.roulletNumberTextView.hasOnClickListeners());
        return bet;
    }

    private static void choose(BettingRouletteActivity bet, String number) {
        click(bet.roulletNumberTextView);
        // Filters the number dialog to one entry and clicks it. The short settles let the filtered
        // list lay out before the click and let the choice apply after it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editSearch)).setText(number);
        ListView found = dialog.findViewById(R.id.searchList);
        waitFor("the search", () -> found.getCount() == 1);
        Host.settle(100);
        found.performItemClick(found.getChildAt(0), 0, 0);
        Host.settle(100);
    }

    private static void bet(BettingRouletteActivity bet, String points) {
        bet.roulettePointEdt.setText(points);
        click(bet.rouletteBatBtn);
    }

    private List<StandInServer.Bet> rouletteBets() {
        List<StandInServer.Bet> out = new ArrayList<>();
        // Bets of any other kind on the server are left out.
        for (StandInServer.Bet b : server.bets) if (b.kind.equals("roulette")) out.add(b);
        return out;
    }

    @Test
    public void wheelTurnsToTheLatestNumberAndPlayNowOpensTheGames() {
        signIn("9876543210");
        SpinnerGameActivity wheel = launch(SpinnerGameActivity.class);
        List<String> segments = new ArrayList<>();
        for (int i = 0; i < wheel.data.size(); i++) segments.add(wheel.data.get(i).topText);
        assertEquals(List.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), segments);
        click(wheel.btnPlayNow);
        Intent games = nextStartedActivity();
        assertEquals(ReplaceActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("8", games.getStringExtra("typeId"));
    }

    @Test
    public void gameListOpensTheActiveGameAndAsksToWaitForTheComingOne() {
        ReplaceActivity list = gameList();
        List<String> shown = texts(list.findViewById(R.id.routtetRecyclerView));
        StandInServer.RouletteGame open = server.rouletteGames.get(0);
        // Times are formatted the way the rows show them, 12-hour with AM/PM in English, so a game
        // opening at 14:05 is expected as "02:05 PM".
        String openTime = open.open.format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.ENGLISH));
        String closeTime = open.close.format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.ENGLISH));
        assertEquals(List.of("Open: ", openTime, "Close: ", closeTime, "Active"), shown.subList(0, 5));
        // Each row gives five texts: open label, open time, close label, close time and status. So
        // index 9 is the second row's status and index 14 is the third row's.
        assertEquals(List.of("Close", "Removed"), List.of(shown.get(9), shown.get(14)));

        // The second game is not open yet, so it only toasts. Had it started a screen, the next
        // started intent below would be that one instead of the bet screen.
        tapGame(list, 1);
        assertEquals("Betting Open Coming Soon Please Wait", latestToast());
        tapGame(list, 0);
        Intent bet = nextStartedActivity();
        assertEquals(BettingRouletteActivity.class.getName(), bet.getComponent().getClassName());
        assertEquals(List.of(openTime, closeTime, "201"), List.of(bet.getStringExtra("batOpenTime"),
                bet.getStringExtra("batCloseTime"), bet.getStringExtra("gamdid")));
        // The duration is checked against a lower bound only, not an exact value.
        assertTrue(Long.parseLong(bet.getStringExtra("duration")) >= 18);
    }

    @Test
    public void goodBetIsRecordedAndTheCardClosesTheScreen() {
        BettingRouletteActivity bet = betScreen();
        String before = bet.timerRoulette.getText().toString();
        waitFor("the countdown", () -> !before.contentEquals(bet.timerRoulette.getText()));
        // The timer texts are compared as strings. A later reading of the same layout with less
        // time left sorts lower, so the comparison shows the countdown moved down.
        assertTrue(before + " then " + bet.timerRoulette.getText(), before.compareTo(bet.timerRoulette.getText().toString()) > 0);

        choose(bet, "7");
        assertEquals("7", bet.roulletNumberTextView.getText().toString());
        bet(bet, "100");
        waitFor("the success card", () -> bet.successRouletteBat.getVisibility() == View.VISIBLE);
        assertEquals("Bet successfully ", latestToast());
        assertEquals(View.GONE, bet.parentRouletteLayout.getVisibility());
        StandInServer.Bet placed = rouletteBets().get(0);
        // The server records market 201 (the game id passed as "gamdid"), number 7 and amount 100.
        assertEquals("201 7 100", placed.marketId + " " + placed.number + " " + placed.amount);
        // 100 taken from a balance of 5000 leaves 4900.
        assertEquals(4900, server.member("9876543210").balance);
        click(bet.done);
        assertTrue(bet.isFinishing());
    }

    @Test
    public void checksAndTheServersWalletRefuseBadBets() {
        BettingRouletteActivity bet = betScreen();
        bet(bet, "");
        assertEquals("Please enter amount", bet.roulettePointEdt.getError().toString());
        // "0" gets an amount toast before any number is picked, so the amount checks run before
        // the check for a chosen number.
        bet(bet, "0");
        assertEquals("Please Enter Valid Amount", latestToast());
        bet(bet, "100");
        assertEquals("Please select number for betting", latestToast());
        choose(bet, "3");
        bet(bet, "6000");
        assertEquals("Insufficient Amount Wallet", latestToast());
        // spent elsewhere since the home screen showed 5000
        server.member("9876543210").balance = 50;
        // 100 passes the local check against the stale 5000, so the request reaches the server,
        // which refuses it against the 50 it now holds.
        bet(bet, "100");
        waitFor("the refusal", () -> "Insufficient Fund In Wallet".equals(latestToast()));
        // Neither refusal may leave a roulette bet on the server.
        assertTrue(rouletteBets().isEmpty());
    }

    @Test
    public void betHistoryListsTheMembersBetsOrTheEmptyText() {
        signIn("9876543211");
        RouletteTransactionHistoryActivity none = launch(RouletteTransactionHistoryActivity.class);
        // This member has no bets yet, so the history's empty text must show first.
        waitFor("the empty text", () -> none.noListTextRulette.getVisibility() == View.VISIBLE);

        StandInServer.Bet b = GaliDeshawarTest.recordBet(server, "2", "roulette", "Roulette", "5", 40);
        b.openTime = "02:00 PM";
        b.closeTime = "02:30 PM";
        // A new launch makes the history load again, now including the added bet, its amount 40,
        // number 5 and the two times set above.
        RouletteTransactionHistoryActivity history = launch(RouletteTransactionHistoryActivity.class);
        waitFor("the bet", () -> texts(history.recyclerView).containsAll(List.of("Roulette", "40", "5", "B1", "02:00 PM", "02:30 PM", b.date)));
        assertEquals(View.GONE, history.noListTextRulette.getVisibility());
    }

    @Test
    public void winningNumbersShowDateTimeAndNumber() {
        signIn("9876543210");
        RouletteWinnigNumberHistory numbers = launch(RouletteWinnigNumberHistory.class);
        // Twelve texts are six entries of three texts each (date, time, number), newest first, as
        // the first two rows show.
        waitFor("the numbers", () -> texts(numbers.recyclerView).size() == 12);
        assertEquals(List.of("2025-05-10", "12:00 PM", "4", "2025-05-10", "11:30 AM", "9"), texts(numbers.recyclerView).subList(0, 6));
    }

    @Test
    public void aListOfFewerThanTenNumbersIsOffered() throws Exception {
        ReplaceActivity list = gameList();
        tapGame(list, 0);
        Intent open = nextStartedActivity();
        // Set after the game list has loaded and before the bet screen starts, so this body
        // answers the bet screen's number request. All three numbers must be offered, so a list
        // shorter than ten is neither padded nor cut.
        backendAnswers("{\"status\":\"success\",\"game_number_list\":[{\"number\":\"1\"},{\"number\":\"2\"},{\"number\":\"3\"}]}");
        BettingRouletteActivity bet = launch(BettingRouletteActivity.class, open);
        waitFor("the numbers", () -> bet.roulletNumberTextView.hasOnClickListeners());
        click(bet.roulletNumberTextView);
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.searchList);
        assertEquals(3, numbers.getCount());
    }

    @Test
    public void aBetAnsweredWithAnErrorStatusClosesTheDialog() throws Exception {
        BettingRouletteActivity bet = betScreen();
        choose(bet, "7");
        // Set after the number is chosen, so only the bet request gets the 500.
        backendAnswers(500);
        bet(bet, "100");
        // The screen's loading dialog must close on an error answer, and no success card may
        // appear.
        waitFor("the dialog to close", () -> !bet.progressBar.dialog.isShowing());
        assertFalse(bet.successRouletteBat.getVisibility() == View.VISIBLE);
    }

    @Test
    public void gameListAnsweredWithAnErrorStatusClosesTheDialogAndSaysSo() throws Exception {
        signIn("9876543210");
        click(launch(SpinnerGameActivity.class).btnPlayNow);
        Intent games = nextStartedActivity();
        // Set after Play Now, so the game list's own load is the one answered with 500.
        backendAnswers(500);
        launch(ReplaceActivity.class, games);
        waitFor("the message", () -> "Network Connection Failure".equals(latestToast()));
        // The latest dialog is expected to be the list's loading dialog, and it must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
