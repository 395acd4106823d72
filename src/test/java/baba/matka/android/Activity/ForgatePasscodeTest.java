/*
 * Checks the passcode reset screen. A correct password stores the new passcode on the server and
 * opens PIN login, where the new passcode signs in. Empty fields, a short passcode and a wrong
 * password are each refused with their own message.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class ForgatePasscodeTest extends StandInTestBase {

    /**
     * Fills both fields and taps the button, returning the activity so a test can launch and
     * submit in one step and then reuse it.
     */
    private ForgatePasscodeActivity submit(ForgatePasscodeActivity activity, String password, String passcode) {
        ((EditText) activity.findViewById(R.id.passwordForgatePasscode)).setText(password);
        ((EditText) activity.findViewById(R.id.newPasscode)).setText(passcode);
        click(activity.findViewById(R.id.forgatePasscodeBtn));
        return activity;
    }

    @Test
    public void newPasscodeOpensPinLoginWhereItWorks() {
        signIn("9876543210");
        submit(launch(ForgatePasscodeActivity.class), "123456", "4321");
        waitFor("the new passcode", () -> "Passcode Frogate Successfully".equals(latestToast()));
        assertEquals("4321", server.member("9876543210").passcode);
        PinLoginActivity pinLogin = launch(PinLoginActivity.class, waitForNextScreen());
        PinLoginTest.press(pinLogin, "4321");
        assertEquals(HomePageActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
    }

    @Test
    public void checksShowTheirMessages() {
        signIn("9876543210");
        ForgatePasscodeActivity activity = submit(launch(ForgatePasscodeActivity.class), "", "");
        assertEquals("Enter Password", ((EditText) activity.findViewById(R.id.passwordForgatePasscode)).getError().toString());
        submit(activity, "123456", "");
        assertEquals("Enter Passcode", ((EditText) activity.findViewById(R.id.newPasscode)).getError().toString());
        // Three digits are refused on the device with a toast and no request, so no wait is
        // needed.
        submit(activity, "123456", "432");
        assertEquals("enter valid passcode", latestToast());
        submit(activity, "wrong1", "4321");
        waitFor("the refusal", () -> "Enter Valid Password".equals(latestToast()));
        // Still the seeded "1234" after all four tries, so none of the refusals changed the
        // server.
        assertEquals("1234", server.member("9876543210").passcode);
    }
}
