/*
 * Drives the wallet flow under Robolectric. A signed-in member opens the wallet from the home page
 * and waits for the balance and history the server returns. The test checks that each of five
 * action rows starts WalletReplaceActivity with its typeId, then edits the Paytm number in a
 * dialog through empty, short and valid input. A second launch with the same intent shows that the
 * saved number comes back through HomeFragment's static field and fills the dialog.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import baba.matka.android.NavigationPackage.HomeFragment;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;

public class WalletPageTest extends StandInTestBase {

    /**
     * Returns whatever dialog ShadowDialog saw last, so callers must use it before any later tap
     * opens another one.
     */
    private Dialog openNumberDialog(WalletPageActivity wallet, int row) {
        click(wallet.findViewById(row));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsBalanceAndHistoryOpensEachActionAndSavesAPaytmNumber() {
        signIn("9876543210");
        HomePageActivity home = launch(HomePageActivity.class);
        waitFor("the wallet", () -> home.findViewById(R.id.layoutWallettt).isShown());
        click(home.findViewById(R.id.layoutWallettt));
        Intent toWallet = nextStartedActivity();
        WalletPageActivity wallet = launch(WalletPageActivity.class, toWallet);
        waitFor("balance and history", () -> "5000".equals(((TextView) wallet.findViewById(R.id.txtWalletBlnc)).getText().toString())
                && Host.visibleTexts(wallet.findViewById(R.id.transectionHistoryRecycler)).contains("NOON STAR - SingleDigit Win"));

        // The rows are listed in typeId order, so index i must send typeId i + 1; for example,
        // layout_transfer at index 2 must send "3".
        int[] rows = {R.id.layout_addFunds, R.id.layout_withdraw, R.id.layout_transfer, R.id.layout_wallethistory, R.id.layout_bank};
        for (int i = 0; i < rows.length; i++) {
            click(wallet.findViewById(rows[i]));
            Intent action = nextStartedActivity();
            assertEquals(WalletReplaceActivity.class.getName(), action.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), action.getStringExtra("typeId"));
        }

        Dialog dialog = openNumberDialog(wallet, R.id.layout_paytm);
        EditText number = dialog.findViewById(R.id.phonePeEdit);
        assertEquals("9876543210", number.getText().toString());
        // The three cases run in order: empty text sets an error on the field, five digits gives a
        // toast, and ten digits saves the number and finishes the activity.
        number.setText("");
        click(dialog.findViewById(R.id.phonePeSaveBtn));
        assertEquals("Please Enter Phone Number", number.getError().toString());
        number.setText("91234");
        click(dialog.findViewById(R.id.phonePeSaveBtn));
        assertEquals("Enter Valid Phone Number", latestToast());
        number.setText("9123456789");
        click(dialog.findViewById(R.id.phonePeSaveBtn));
        waitFor("the save", wallet::isFinishing);
        assertEquals("Paytm Number Updated Successfully", latestToast());
        assertEquals("9123456789", server.member("9876543210").paytmNo);

        // The wait polls HomeFragment.paytmNumberString, so the dialog's prefill is checked only
        // after that field holds the saved number.
        WalletPageActivity again = launch(WalletPageActivity.class, toWallet);
        waitFor("the saved numbers", () -> "9123456789".equals(HomeFragment.paytmNumberString));
        EditText shown = openNumberDialog(again, R.id.layout_paytm).findViewById(R.id.phonePeEdit);
        assertEquals("9123456789", shown.getText().toString());
    }
}
