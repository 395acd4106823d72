/*
 * Tests the wallet screens reached from the home drawer or launched directly: wallet history, bank
 * details, payment numbers and the bid and winning histories, plus that left screens stop
 * observing and survive late answers. openFromDrawer signs in and launches home only on its first
 * call in a test, then performs the item on that same home and settles, so later calls replace the
 * fragment inside one activity. Tests seed the server's transactions, bets or member fields before
 * opening a screen, and amounts reads whichever history list the current fragment shows.
 * NumberScreen bundles what differs between the payment-number screens, so checkAndSave runs one
 * sequence on each of them.
 */
package baba.matka.android.NavigationPackage;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import baba.matka.android.Mvvm.FetchDataRepository;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.WalletReplaceActivity;
import baba.matka.android.ManagePaymentActivity.ManageGooglePayActivity;
import baba.matka.android.ManagePaymentActivity.ManagePaytmActivity;
import baba.matka.android.ManagePaymentActivity.ManagePhonePayActivity;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;
import standin.StandInServer;

/** Wallet history, bank details, payment numbers and the bid and winning histories, mostly opened from the drawer. */
public class WalletDrawerTest extends StandInTestBase {

    private HomePageActivity home;

    private void openFromDrawer(int item) {
        // JUnit creates a new test instance for each test, so home starts null and the first call
        // of every test signs in and launches it.
        if (home == null) {
            signIn("9876543210");
            home = launch(HomePageActivity.class);
            waitFor("the profile", () -> ((TextView) home.findViewById(R.id.wallet_balanceToolbar)).length() > 0);
            Host.settle(300);
        }
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Host.settle(300);
    }

    private EditText field(int id) {
        return home.findViewById(id);
    }

    /** The amount texts of the rows shown, with their colours. */
    private List<String> amounts() {
        List<String> shown = new ArrayList<>();
        RecyclerView list = findRecycler(home.findViewById(R.id.nav_host_fragment));
        // When neither history list is present the null guard makes the result an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView amount = list.getChildAt(i).findViewById(R.id.history_bat_amount);
            int colour = amount.getCurrentTextColor();
            // Red gives " red", the dark green gives " green" and any other colour " ?", so an
            // unexpected colour fails the list comparisons instead of passing unnoticed.
            shown.add(amount.getText().toString().trim() + (colour == Color.parseColor("#FF0000") ? " red" : colour == Color.parseColor("#006400") ? " green" : " ?"));
        }
        return shown;
    }

    private static RecyclerView findRecycler(View root) {
        // Wallet history uses transectionHistoryRecycler, while the bid and winning histories use
        // bidHistoryRecycler.
        return root.findViewById(R.id.transectionHistoryRecycler) != null ? root.findViewById(R.id.transectionHistoryRecycler)
                : root.findViewById(R.id.bidHistoryRecycler);
    }

    private void pickDates(LocalDate from, LocalDate to) {
        pickDate(R.id.dateFrom, from);
        pickDate(R.id.dateTo, to);
        click(home.findViewById(R.id.showBidHistoryBtn));
    }

    private void pickDate(int field, LocalDate day) {
        click(home.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero while LocalDate months run 1 to 12, hence the minus
        // one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void walletHistoryShowsAddsAndSubtractions() {
        // A 300-point withdrawal dated today at 23:59:59 is added, and with the seeded entries the
        // list should hold four rows, this one first as -300 red ahead of a +950 green credit.
        StandInServer.Txn withdrawal = new StandInServer.Txn();
        withdrawal.id = "T900";
        withdrawal.memberId = "1";
        withdrawal.type = "sub";
        withdrawal.amount = 300;
        withdrawal.title = "Withdrawal Request";
        withdrawal.date = LocalDate.now().toString();
        withdrawal.time = "23:59:59";
        server.transactions.add(withdrawal);
        openFromDrawer(R.id.nav_wallet_history);
        RecyclerView list = home.findViewById(R.id.transectionHistoryRecycler);
        waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("-300 Points red", "+950 Points green"), amounts().subList(0, 2));
    }

    @Test
    public void bankDetailsComeFilledAndSavingStoresThem() {
        openFromDrawer(R.id.nav_manageBank);
        // The form first shows the seeded details with the confirm field matching; a save changes
        // the server's record, and reopening the item must show the new values fetched again.
        waitFor("the saved details", () -> "123456789012".equals(field(R.id.edt_AccountNumber).getText().toString()));
        assertEquals("Ravi Kumar", field(R.id.edt_HolderName).getText().toString());
        assertEquals("123456789012", field(R.id.edt_ConfirmAccountNumber).getText().toString());
        field(R.id.edt_AccountNumber).setText("5550001112");
        field(R.id.edt_ConfirmAccountNumber).setText("5550001112");
        field(R.id.edt_BankName).setText("Union Bank");
        click(home.findViewById(R.id.btnSave));
        waitFor("the save", () -> "Bank Account Details Updated Successfully".equals(latestToast()));
        assertEquals("5550001112", server.member("9876543210").accountNo);
        assertEquals("Union Bank", server.member("9876543210").bankName);

        openFromDrawer(R.id.nav_manageBank);
        waitFor("the new details", () -> "Union Bank".equals(field(R.id.edt_BankName).getText().toString()));
        assertEquals("5550001112", field(R.id.edt_AccountNumber).getText().toString());
    }

    @Test
    public void bankChecksRunInTheirOrder() {
        signIn("9876543210");
        WalletReplaceActivity screen = launch(WalletReplaceActivity.class, new Intent().putExtra("typeId", "5"));
        // The branch address is awaited since the steps below rely on every field being filled.
        waitFor("the saved details", () -> ((EditText) screen.findViewById(R.id.edt_BranchAddress)).length() > 0);
        // Each step empties or spoils one more field, from the last to the first, and the first broken one is named.
        Object[][] steps = {
                {R.id.edt_ConfirmAccountNumber, "123456789013", "toast", "Account Num And Confirm Account Num Can't Match"},
                {R.id.edt_BranchAddress, "", R.id.edt_BranchAddress, "Please Enter Branch Name"},
                {R.id.edt_BankName, "", R.id.edt_BankName, "Please Enter Bank Name"},
                {R.id.edt_IFSCCode, "", R.id.edt_IFSCCode, "Please Enter IFSC Code"},
                {R.id.edt_ConfirmAccountNumber, "123456789", "toast", "Enter Valid Confirm Account Number"},
                {R.id.edt_ConfirmAccountNumber, "", R.id.edt_ConfirmAccountNumber, "Please Enter Confirm Account Number"},
                {R.id.edt_AccountNumber, "123456789", "toast", "Enter Valid Account Number"},
                {R.id.edt_AccountNumber, "", R.id.edt_AccountNumber, "Please Enter Account Number"},
                {R.id.edt_HolderName, "", R.id.edt_HolderName, "Please Enter Name"},
        };
        // Fields spoiled in earlier steps stay spoiled, so each step proves its check runs before
        // all later ones; e.g. in step two the confirm mismatch remains, yet the empty branch is
        // named.
        for (Object[] step : steps) {
            ((EditText) screen.findViewById((int) step[0])).setText((String) step[1]);
            click(screen.findViewById(R.id.btnSave));
            String shown = step[2].equals("toast") ? latestToast() : ((EditText) screen.findViewById((int) step[2])).getError().toString();
            assertEquals(step[3], shown);
        }
        // No save reached the server, so the bank name is still the seeded one.
        assertEquals("State Bank", server.member("9876543210").bankName);
    }

    @Test
    public void bidHistoryShowsTheBetsOfThePickedDays() {
        // A 50-point bet is added for today, which the list should show as -50 red once the
        // default dates are shown.
        StandInServer.Bet bet = new StandInServer.Bet();
        bet.id = "B900";
        bet.memberId = "1";
        bet.kind = "market";
        bet.market = "SUNRISE BAZAR";
        bet.game = "SingleDigit";
        bet.number = "7";
        bet.amount = 50;
        bet.date = LocalDate.now().toString();
        bet.time = "10:00:00";
        server.bets.add(bet);
        openFromDrawer(R.id.nav_bidHistory);
        click(home.findViewById(R.id.showBidHistoryBtn));
        waitFor("today's bet", () -> amounts().equals(List.of("-50 Points red")));

        // Picking three to one days ago leaves no bets, so the empty message shows and the list
        // holds no rows.
        pickDates(LocalDate.now().minusDays(3), LocalDate.now().minusDays(1));
        waitFor("the empty days", () -> home.findViewById(R.id.txt).isShown());
        assertEquals("No Any Transactions", ((TextView) home.findViewById(R.id.txt)).getText().toString());
        assertEquals(List.of(), amounts());
    }

    @Test
    public void winningHistoryShowsTheWinsOfThePickedDays() {
        openFromDrawer(R.id.nav_winning_history);
        // Six to four days ago has no wins; two days ago to today has two, shown as +950 and +9500
        // in green with the empty message hidden.
        pickDates(LocalDate.now().minusDays(6), LocalDate.now().minusDays(4));
        waitFor("the empty days", () -> home.findViewById(R.id.txt).isShown());

        pickDates(LocalDate.now().minusDays(2), LocalDate.now());
        waitFor("the wins", () -> amounts().size() == 2);
        assertEquals(List.of("+950 Points green", "+9500 Points green"), amounts());
        assertEquals(View.GONE, home.findViewById(R.id.txt).getVisibility());
    }

    /** One payment number screen: drawer item, activity, field, button, its messages, and where the stand-in keeps it. */
    private static class NumberScreen {
        final int drawerItem, edit, save;
        final Class<? extends Activity> activity;
        final String empty, tooShort, savedInDrawer, savedInActivity;
        /**
         * Reads the number field of the server's member record that this screen saves into.
         */
        final Function<StandInServer.Member, String> stored;

        NumberScreen(int drawerItem, Class<? extends Activity> activity, int edit, int save, String empty, String tooShort,
                     String savedInDrawer, String savedInActivity, Function<StandInServer.Member, String> stored) {
            this.drawerItem = drawerItem;
            this.activity = activity;
            this.edit = edit;
            this.save = save;
            this.empty = empty;
            this.tooShort = tooShort;
            this.savedInDrawer = savedInDrawer;
            this.savedInActivity = savedInActivity;
            this.stored = stored;
        }
    }

    /**
     * The drawer and activity Paytm screens answer with differently written messages, so each
     * screen keeps both saved texts.
     */
    private static final NumberScreen[] NUMBER_SCREENS = {
            new NumberScreen(R.id.nav_googlePay, ManageGooglePayActivity.class, R.id.googlePayEdit, R.id.googlePaySaveBtn,
                    "Please Enter GooglePay Number", "Enter Valid GooglePay Number",
                    "Google Pay Number Updated Successfully", "Google Pay Number Updated Successfully", m -> m.googlePayNo),
            new NumberScreen(R.id.nav_payTM, ManagePaytmActivity.class, R.id.paytmEdit, R.id.paytmSaveBtn,
                    "Please Enter PayTm Number", "Enter Valid PayTm Number",
                    "Paytm number updated successfully", "PayTm Number Updated Successfully", m -> m.paytmNo),
            new NumberScreen(R.id.nav_phonePe, ManagePhonePayActivity.class, R.id.phonePeEdit, R.id.phonePeSaveBtn,
                    "Please Enter Phone Pay Number", "Enter Valid Phone Pe Number",
                    "Phone Pay Number Updated Successfully", "Phone Pay Number Updated Successfully", m -> m.phonePayNo),
    };

    /** The screen comes filled with the stored number, refuses an empty and a short one, and saves a new one. */
    private void checkAndSave(Activity screen, NumberScreen s, String saved, String newNumber) {
        StandInServer.Member member = server.member("9876543210");
        EditText number = screen.findViewById(s.edit);
        // The field must first equal the stored number; then an empty field gets an error, five
        // digits the too-short toast, and the new number must land in the server's record.
        waitFor("the stored number", () -> s.stored.apply(member).equals(number.getText().toString()));
        number.setText("");
        click(screen.findViewById(s.save));
        assertEquals(s.empty, number.getError().toString());
        number.setText("98765");
        click(screen.findViewById(s.save));
        assertEquals(s.tooShort, latestToast());
        number.setText(newNumber);
        click(screen.findViewById(s.save));
        waitFor("the save", () -> saved.equals(latestToast()));
        assertEquals(newNumber, s.stored.apply(member));
    }

    @Test
    public void paymentNumberScreensFromTheDrawerSaveAtTheStandIn() {
        // Google Pay and PhonePe numbers are seeded, while Paytm keeps whatever the member already
        // has.
        server.member("9876543210").googlePayNo = "9000011111";
        server.member("9876543210").phonePayNo = "9000022222";
        for (int i = 0; i < NUMBER_SCREENS.length; i++) {
            openFromDrawer(NUMBER_SCREENS[i].drawerItem);
            // Appending the index gives each screen a distinct ten-digit number.
            checkAndSave(home, NUMBER_SCREENS[i], NUMBER_SCREENS[i].savedInDrawer, "911111111" + i);
            // The screen stays open: a second save refreshes the field once, from the one list it fetches.
            int[] updates = {0};
            // The watcher counts text changes to the field after the second save.
            field(NUMBER_SCREENS[i].edit).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
                public void onTextChanged(CharSequence text, int start, int before, int count) {}
                public void afterTextChanged(Editable text) { updates[0]++; }
            });
            click(home.findViewById(NUMBER_SCREENS[i].save));
            waitFor("the list fetched after the save", () -> updates[0] > 0);
            Host.settle(300);
            // After settling, exactly one change must have happened.
            assertEquals(1, updates[0]);
        }
    }

    @Test
    public void paymentNumberActivitiesSaveAtTheStandIn() {
        signIn("9876543210");
        server.member("9876543210").googlePayNo = "9000011111";
        server.member("9876543210").phonePayNo = "9000022222";
        for (int i = 0; i < NUMBER_SCREENS.length; i++) {
            // Each activity must finish once its save has succeeded.
            Activity screen = launch(NUMBER_SCREENS[i].activity);
            checkAndSave(screen, NUMBER_SCREENS[i], NUMBER_SCREENS[i].savedInActivity, "922222222" + i);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void bidHistoryAnsweredWithAnErrorStatusClosesTheDialog() throws Exception {
        openFromDrawer(R.id.nav_bidHistory);
        // The server fails after the screen is open, and the progress dialog must then close.
        backendAnswers(500);
        click(home.findViewById(R.id.showBidHistoryBtn));
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Home, bank details and the number screens stop observing the saved details when the next screen replaces them. */
    @Test
    public void leftScreensStopObservingTheSavedDetails() {
        int[] screens = {R.id.nav_manageBank, R.id.nav_googlePay, R.id.nav_payTM, R.id.nav_phonePe};
        for (int screen : screens) {
            openFromDrawer(screen);
            // While a screen shows, paymentdetailmodel has an observer; once wallet history
            // replaces it none may remain, and a failure names that screen's resource.
            assertTrue(FetchDataRepository.paymentdetailmodel.hasObservers());
            openFromDrawer(R.id.nav_wallet_history);
            assertFalse(home.getResources().getResourceEntryName(screen), FetchDataRepository.paymentdetailmodel.hasObservers());
        }
    }

    /** The member leaves the app while a number's save is out: its reply comes to a screen that is gone. */
    @Test
    public void numberSavesAnsweredAfterLeavingAreSafe() {
        signIn("9876543210");
        for (int i = 0; i < NUMBER_SCREENS.length; i++) {
            NumberScreen s = NUMBER_SCREENS[i];
            // Each round builds its own home through a controller and destroys it right after the
            // save tap, before the reply; the test waits for the server to store the number and
            // settles so the reply lands with no screen, passing if nothing throws.
            ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
            home = controller.get();
            waitFor("the profile", () -> ((TextView) home.findViewById(R.id.wallet_balanceToolbar)).length() > 0);
            openFromDrawer(s.drawerItem);
            String number = "933333333" + i;
            field(s.edit).setText(number);
            home.findViewById(s.save).performClick();
            controller.pause().stop().destroy();
            waitFor("the save", () -> number.equals(s.stored.apply(server.member("9876543210"))));
            Host.settle(300);
        }
    }
}
