/*
 * Tests the add-funds form of WalletReplaceActivity, opened with typeId 1 for a signed-in seeded
 * member: preset amounts, UPI payment outcomes, the deposit limits and the WhatsApp route.
 * openAddFunds waits until the minimum-deposit label is filled, which shows the admin limits have
 * arrived, because the amount checks compare against them. A UPI outcome is chosen with
 * EasyUpiPayment.setNextResult before the pay button is tapped, and results are read from the
 * server's deposits list and the member's balance.
 */
package baba.matka.android.NavigationPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import baba.matka.android.Activity.WalletReplaceActivity;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;
import standin.StandInServer;

public class AddFundsTest extends StandInTestBase {

    private WalletReplaceActivity screen;

    private void openAddFunds() {
        signIn("9876543210");
        screen = launch(WalletReplaceActivity.class, new Intent().putExtra("typeId", "1"));
        // The exact label text is what proves the limits came from the server and not from an
        // empty default.
        waitFor("the limits", () -> "Minimum Deposit Amount ₹100".equals(((TextView) screen.findViewById(R.id.txt_minamount)).getText().toString()));
    }

    private EditText amount() {
        return screen.findViewById(R.id.wallet_amount_add);
    }

    private View successCard() {
        return screen.findViewById(R.id.successAddmoneyCard);
    }

    @Test
    public void unpaidUpiPaymentRecordsNothing() {
        openAddFunds();
        RecyclerView presets = screen.findViewById(R.id.list_wallet);
        // Tapping the first preset row must put 500 into the amount field.
        click(presets.getChildAt(0).findViewById(R.id.layout_Selection));
        assertEquals("500", amount().getText().toString());
        click(screen.findViewById(R.id.layoutGoogle));
        // No result was set for this payment, so it comes back failed: no deposit is recorded and
        // the success card stays hidden.
        waitFor("the payment's outcome", () -> "Failed".equals(latestToast()));
        assertTrue(server.deposits.isEmpty());
        assertEquals(View.GONE, successCard().getVisibility());
    }

    @Test
    public void paidUpiPaymentSendsTheDepositRequest() {
        openAddFunds();
        amount().setText("1000");
        screen.findViewById(R.id.radioPhonePe).performClick();
        EasyUpiPayment.setNextResult(TransactionStatus.SUCCESS);
        click(screen.findViewById(R.id.addmoney));
        waitFor("the success card", () -> successCard().getVisibility() == View.VISIBLE);
        assertEquals("Add Money Request has been successfully send", latestToast());
        StandInServer.Deposit deposit = server.deposits.get(0);
        assertEquals(1000, deposit.amount);
        assertEquals("PhonePay", deposit.paymentType);
        // The balance is still 5000 after a 1000 deposit: the request is recorded with its amount
        // and the PhonePay type, but the balance is not credited by it.
        assertEquals(5000, server.member("9876543210").balance);
    }

    @Test
    public void limitsAreCheckedAndOtherOpensWhatsapp() {
        openAddFunds();
        click(screen.findViewById(R.id.layoutPaytm));
        // The limit checks in turn: an empty field gets an error, 50 is below the minimum of 100,
        // 60000 is above the maximum of 50000, and 99999999999, more than an int can hold, still
        // yields the maximum message.
        assertEquals("enter amount", amount().getError().toString());
        amount().setText("50");
        click(screen.findViewById(R.id.layoutPaytm));
        assertEquals("Minimum Deposit Amount is ₹100", latestToast());
        amount().setText("60000");
        click(screen.findViewById(R.id.layoutPaytm));
        assertEquals("Maximum Deposit Amount is ₹50000", latestToast());
        amount().setText("99999999999");
        click(screen.findViewById(R.id.layoutPaytm));
        assertEquals("Maximum Deposit Amount is ₹50000", latestToast());

        amount().setText("700");
        // With a valid amount of 700, Other opens a WhatsApp chat with the admin number through
        // ACTION_VIEW and records no deposit.
        click(screen.findViewById(R.id.layoutOther));
        waitFor("WhatsApp", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=+919000000002", chat.getDataString());
        assertTrue(server.deposits.isEmpty());
    }

    @Test
    public void refusedDepositRequestKeepsTheForm() {
        openAddFunds();
        amount().setText("1000");
        screen.findViewById(R.id.radioPhonePe).performClick();
        EasyUpiPayment.setNextResult(TransactionStatus.SUCCESS);
        // The admin lowers the limit while the form is open.
        server.setAdmin("max_deposite_rate", "500");
        // The limit is checked again against the server's new value when the request is sent, so
        // 1000 is refused at 500 and the form stays on screen with no deposit recorded.
        click(screen.findViewById(R.id.addmoney));
        waitFor("the refusal", () -> "Maximum Deposit Amount is ₹500".equals(latestToast()));
        assertEquals(View.GONE, successCard().getVisibility());
        assertTrue(amount().isShown());
        assertTrue(server.deposits.isEmpty());
    }
}
