/*
 * Tests the points-transfer form of WalletReplaceActivity opened with typeId 3. openTransfer
 * launches home first and waits for the toolbar balance, because the member's transfer status
 * comes from the profile home loads; only then does it launch the transfer screen and wait for its
 * minimum label, which shows the limits arrived. transfer fills mobile and points and taps the
 * button, and outcomes are checked on screen and on both members' balances at the server.
 */
package baba.matka.android.NavigationPackage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.WalletReplaceActivity;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class TransferMoneyTest extends StandInTestBase {

    private WalletReplaceActivity screen;

    /** Home first: its profile gives the member's transfer status. */
    private void openTransfer() {
        signIn("9876543210");
        HomePageActivity home = launch(HomePageActivity.class);
        waitFor("the profile", () -> ((TextView) home.findViewById(R.id.wallet_balanceToolbar)).length() > 0);
        screen = launch(WalletReplaceActivity.class, new Intent().putExtra("typeId", "3"));
        waitFor("the limits", () -> "Minimum Transfer Amount ₹100".equals(((TextView) screen.findViewById(R.id.txt_minamount)).getText().toString()));
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private void transfer(String mobile, String points) {
        field(R.id.transferMobileEdt).setText(mobile);
        field(R.id.transferPonitsEdt).setText(points);
        click(screen.findViewById(R.id.transferPointsBtn));
    }

    @Test
    public void goodTransferMovesThePointsAndOkClearsTheForm() {
        openTransfer();
        // Both seeded members' balances move: the sender goes from 5000 to 4300 and the receiver
        // from 1000 to 1700.
        transfer("9876543211", "700");
        View done = screen.findViewById(R.id.parentRelativeLayoutTransnfer);
        waitFor("the success panel", () -> done.getVisibility() == View.VISIBLE);
        assertEquals("Points Transfer Successfully", latestToast());
        assertEquals(4300, server.member("9876543210").balance);
        assertEquals(1700, server.member("9876543211").balance);
        // OK hides the success panel, shows the form again and empties both fields for a new
        // transfer.
        click(screen.findViewById(R.id.succesBtnTransfer));
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.transferMonyMainLayout).getVisibility());
        assertEquals("", field(R.id.transferMobileEdt).getText().toString());
        assertEquals("", field(R.id.transferPonitsEdt).getText().toString());
    }

    @Test
    public void checksShowTheirMessages() {
        openTransfer();
        // One check per call, in order: empty mobile gets a field error, five digits a toast,
        // empty points a field error, 50 is under the minimum of 100 and 20000 over the maximum of
        // 10000; the sender keeps 5000 throughout.
        transfer("", "700");
        assertEquals("Please enter mobile number", field(R.id.transferMobileEdt).getError().toString());
        transfer("98765", "700");
        assertEquals("Enter valid phone number", latestToast());
        transfer("9876543211", "");
        assertEquals("Please enter point", field(R.id.transferPonitsEdt).getError().toString());
        transfer("9876543211", "50");
        assertEquals("Minimum Transfer Amount is ₹100", latestToast());
        transfer("9876543211", "20000");
        assertEquals("Maximum Transfer Amount is ₹10000", latestToast());
        assertEquals(5000, server.member("9876543210").balance);
    }

    @Test
    public void memberWhoseTransferIsOffIsRefused() {
        // Set before openTransfer, so the profile home loads already carries the inactive status
        // and the refusal comes before any points move.
        server.member("9876543210").transferStatus = "Inactive";
        openTransfer();
        transfer("9876543211", "700");
        assertEquals("You transfer has been deactivated.Please Contact Admin to reactivate your transfer", latestToast());
        assertEquals(5000, server.member("9876543210").balance);
    }
}
