/*
 * Drives the wallet screen's withdrawal form against the local server, with member 9876543210
 * signed in through saved preferences and starting at 5000 points. openWithdraw launches the
 * screen and blocks until the withdrawal hours arrive, so each test touches the form only after
 * the server's settings have filled it. One test sends a valid amount and checks the server's
 * balance and withdrawal record; the other walks the form's refusals and then the server's closed
 * switch.
 */
package baba.matka.android.NavigationPackage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import baba.matka.android.Activity.WalletReplaceActivity;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class WithdrawPointsTest extends StandInTestBase {

    private WalletReplaceActivity screen;

    private void openWithdraw() {
        // The typeId extra "2" reaches the withdrawal form, and waiting on the hours text keeps
        // the first click from racing the server's first reply.
        screen = launch(WalletReplaceActivity.class, new Intent().putExtra("typeId", "2"));
        waitFor("the withdrawal hours", () -> "Withdrawal time:12:00 AM To 11:59 PM".equals(text(R.id.withdrawTxttime)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private EditText points() {
        return screen.findViewById(R.id.edt_withdrawPoints);
    }

    @Test
    public void goodRequestTakesThePoints() {
        signIn("9876543210");
        openWithdraw();
        assertEquals("Withdrawals are paid within 24 hours.", text(R.id.txt_withdrwalmsg));
        points().setText("1000");
        click(screen.findViewById(R.id.withdrawBtn));
        // The success panel shows only after the server replied, so the toast and balance checks
        // see the finished request: 5000 minus 1000 leaves 4000.
        waitFor("the success panel", () -> screen.findViewById(R.id.parentRelativeLayout).getVisibility() == View.VISIBLE);
        assertEquals("Request Successfully Send", latestToast());
        assertEquals(4000, server.member("9876543210").balance);
        assertEquals(1, server.withdrawals.size());
    }

    @Test
    public void checksShowTheirMessages() {
        signIn("9876543210");
        openWithdraw();
        click(screen.findViewById(R.id.withdrawBtn));
        assertEquals("Please Enter Points", points().getError().toString());
        points().setText("100");
        click(screen.findViewById(R.id.withdrawBtn));
        assertEquals("Minimum Withdrawal points 500", points().getError().toString());
        points().setText("20000");
        click(screen.findViewById(R.id.withdrawBtn));
        assertEquals("Maximum Withdrawal points 10000", points().getError().toString());
        // Eleven digits exceed what an int holds, yet the form still answers with the maximum
        // message.
        points().setText("99999999999");
        click(screen.findViewById(R.id.withdrawBtn));
        assertEquals("Maximum Withdrawal points 10000", points().getError().toString());

        server.setAdmin("iswithdrwaltenable", "0");
        openWithdraw();
        points().setText("100");
        // The screen first shows the admin settings it already had, then the new ones arrive.
        waitFor("the closed switch", () -> screen.findViewById(R.id.withdrawBtn).performClick()
                && "You can not withdrawal this time.Please try on withdrawal time".equals(latestToast()));
        // However many clicks the wait needed, the closed switch kept every one of them from
        // taking points.
        assertEquals(5000, server.member("9876543210").balance);
    }
}
