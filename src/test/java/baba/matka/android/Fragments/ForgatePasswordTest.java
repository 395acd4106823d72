/*
 * Tests the forgot-password screen opened from the passcode screen: requesting an OTP, checking
 * phone and OTP input, filling the OTP from an SMS and saving a new password. open() taps the
 * passcode screen's link and launches the ReplaceActivity it started, and sendOtp() waits for the
 * verify button. The SMS path is driven by hand: each receiver is called with the retrieved
 * intent, and the consent activity is answered with an SMS holding the server's OTP. Other tests
 * cover an error status on verify and leaving the screen while the new password's request is out.
 */
package baba.matka.android.Fragments;

import standin.Host;
import android.os.Looper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;

import baba.matka.android.Activity.ForgatePasscodeActivity;
import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.LoginActivity;
import baba.matka.android.Activity.ReplaceActivity;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class ForgatePasswordTest extends StandInTestBase {

    /** Opens the screen as "forgot password" on the passcode screen does. */
    private ReplaceActivity open() {
        // nextStartedActivity takes the intent the link started, so the screen gets the same
        // extras it gets in the app.
        click(launch(ForgatePasscodeActivity.class).findViewById(R.id.forgatePasswordTextViewPasscode));
        return launch(ReplaceActivity.class, nextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void smsOtpSetsTheNewPasswordAndLoginWorksWithIt() {
        ReplaceActivity activity = open();
        ((EditText) activity.findViewById(R.id.forgate_pass_mobile)).setText("9876543211");
        click(activity.findViewById(R.id.sendOtp));
        waitFor("the OTP step", () -> activity.findViewById(R.id.verifyOtp).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forgatePinOtp).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forgatePassEdit).getVisibility());
        // The countdown reads 30 as soon as the OTP step appears.
        assertEquals("Left Time30", text(activity, R.id.timerOtp));
        ((EditText) activity.findViewById(R.id.forgatePassEdit)).setText("newpass7");

        // Play services' part: it delivers SMS_RETRIEVED_ACTION to the registered receivers (Robolectric would
        // take this app as the sender, which lacks Play services' SEND_PERMISSION); the user then allows reading.
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT");
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        for (BroadcastReceiver receiver : shadowOf(activity.getApplication()).getReceiversForIntent(retrieved)) {
            receiver.onReceive(activity, retrieved);
        }
        // The receiver starts the consent intent for a result, and its action must match the one
        // put into EXTRA_CONSENT_INTENT.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(consent.getAction(), started.getAction());
        String sms = server.lastOtp("9876543211") + " is your OTP";
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms));
        // The field must equal the first four characters of the SMS, so only the leading
        // four-character code is filled in.
        waitFor("the OTP filled in", () -> sms.substring(0, 4).equals(text(activity, R.id.forgatePinOtp)));

        // No verify tap follows, so filling the OTP from the SMS is enough to save the new
        // password.
        waitFor("the new password", () -> "Forget password successfully".equals(latestToast()));
        assertEquals("newpass7", server.member("9876543211").password);
        // After the reset the screen starts LoginActivity, and the new password must then lead to
        // home.
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        LoginActivity login = login("9876543211", "newpass7");
        waitFor("home", login::isFinishing);
        assertEquals(HomePageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    private static void enter(EditText field, String value, View button) {
        field.setText(value);
        click(button);
    }

    @Test
    public void phoneAndOtpChecksShowTheirMessages() {
        ReplaceActivity activity = open();
        EditText mobile = activity.findViewById(R.id.forgate_pass_mobile);
        View send = activity.findViewById(R.id.sendOtp), verify = activity.findViewById(R.id.verifyOtp);
        click(send);
        assertEquals("Please enter phone number", mobile.getError().toString());
        // 98765 has five digits and is refused with a toast; 9123456780 reaches the server, which
        // does not know that number.
        enter(mobile, "98765", send);
        assertEquals("Please enter valid phone number", latestToast());
        enter(mobile, "9123456780", send);
        waitFor("the refusal", () -> "Mobile Number Not Registered".equals(latestToast()));

        enter(mobile, "9876543211", send);
        waitFor("the OTP step", () -> verify.getVisibility() == View.VISIBLE);
        EditText otp = activity.findViewById(R.id.forgatePinOtp);
        click(verify);
        assertEquals("Please enter otp", otp.getError().toString());
        enter(otp, "12", verify);
        assertEquals("Please enter valid otp", latestToast());
        // Picks a four-digit code that differs from the server's last OTP, so the verify is
        // certain to fail.
        enter(otp, server.lastOtp("9876543211").equals("0000") ? "1111" : "0000", verify);
        waitFor("the wrong OTP", () -> "Incorrect".equals(latestToast()));
        // The stored password remains 123456 after the wrong OTP.
        assertEquals("123456", server.member("9876543211").password);
    }

    /** Asks for the OTP for that mobile and waits for the OTP step. */
    private static void sendOtp(ReplaceActivity activity, String mobile) {
        ((EditText) activity.findViewById(R.id.forgate_pass_mobile)).setText(mobile);
        click(activity.findViewById(R.id.sendOtp));
        waitFor("the OTP step", () -> activity.findViewById(R.id.verifyOtp).getVisibility() == View.VISIBLE);
    }

    @Test
    public void verifyAnsweredWithAnErrorStatusClosesTheDialog() throws Exception {
        ReplaceActivity activity = open();
        sendOtp(activity, "9876543211");
        // The error status is set after the OTP step, so only the verify request fails; the wait
        // needs the latest dialog hidden.
        backendAnswers(500);
        enter(activity.findViewById(R.id.forgatePinOtp), server.lastOtp("9876543211"), activity.findViewById(R.id.verifyOtp));
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The user leaves once the OTP is accepted, while the new password's request is out. */
    @Test
    public void leavingBeforeTheNewPasswordsReplyIsSafe() throws Exception {
        click(launch(ForgatePasscodeActivity.class).findViewById(R.id.forgatePasswordTextViewPasscode));
        ActivityController<ReplaceActivity> controller = Robolectric.buildActivity(ReplaceActivity.class, nextStartedActivity()).setup();
        ReplaceActivity activity = controller.get();
        sendOtp(activity, "9876543211");
        ((EditText) activity.findViewById(R.id.forgatePassEdit)).setText("newpass7");
        ((EditText) activity.findViewById(R.id.forgatePinOtp)).setText(server.lastOtp("9876543211"));
        // The one-second sleep and the looper idle let the OTP check's reply run, so the new
        // password's request is sent before the activity is destroyed.
        activity.findViewById(R.id.verifyOtp).performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // The password must still reach the server, and the settle lets the late reply arrive
        // after the activity is gone.
        waitFor("the new password", () -> "newpass7".equals(server.member("9876543211").password));
        Host.settle(500);
    }
}
