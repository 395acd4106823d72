/*
 * Drives the PIN keypad of a signed-in member. Digit keys, backspace and clear edit the shown PIN.
 * With no submit key pressed, the fourth digit sends the code. A wrong code is refused with a
 * toast and an emptied field, and the right one opens home.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class PinLoginTest extends StandInTestBase {

    /**
     * Indexed by digit value, so DIGITS[3] is button3.
     */
    private static final int[] DIGITS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    static void press(PinLoginActivity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its index: '7' - '0' is 7. Any non-digit
            // character indexes outside the array and throws.
            click(activity.findViewById(DIGITS[digit - '0']));
        }
    }

    @Test
    public void keypadChecksThePasscodeAtTheStandIn() {
        signIn("9876543210");
        PinLoginActivity activity = launch(PinLoginActivity.class);
        TextView pin = activity.findViewById(R.id.edtPin);
        press(activity, "127");
        click(activity.findViewById(R.id.btn_bakcpress));
        assertEquals("12", pin.getText().toString());
        click(activity.findViewById(R.id.btn_clr));
        assertEquals("", pin.getText().toString());

        press(activity, "9999");
        waitFor("the refusal", () -> "Enter Valid Passcode".equals(latestToast()));
        assertEquals("", pin.getText().toString());
        press(activity, "1234");
        assertEquals(HomePageActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
    }
}
