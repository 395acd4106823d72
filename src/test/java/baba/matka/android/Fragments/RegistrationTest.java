/*
 * Drives the registration screen against a local test server: each test enters through the login
 * screen's new-registration link, fills name, mobile and password, and then covers the OTP step,
 * the field checks, the admin call row or the referral id. The helpers run in order: fill opens
 * the screen from the intent the login screen started, and sendAndEnterOtp asks for an OTP and
 * types the code the server recorded for that mobile. Assertions read the screen's views, the
 * server's member records and the CustomerDetails preferences the app writes the signed-in member
 * to.
 */
package baba.matka.android.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.LoginActivity;
import baba.matka.android.Activity.MainActivity;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class RegistrationTest extends StandInTestBase {

    /** Opens the form as "new registration" on the login screen does, and fills it. */
    private RegistrationFragment fill(String name, String mobile, String password) {
        // The click only queues a started intent, and the next line launches the registration
        // screen from that intent, so the form opens the way the login screen asks for it and not
        // by a direct launch.
        click(launch(LoginActivity.class).findViewById(R.id.newRegistrationTextView));
        RegistrationFragment activity = launch(RegistrationFragment.class, nextStartedActivity());
        ((EditText) activity.findViewById(R.id.nameRegistration)).setText(name);
        ((EditText) activity.findViewById(R.id.phone_num_registration)).setText(mobile);
        ((EditText) activity.findViewById(R.id.pass_registration)).setText(password);
        return activity;
    }

    /** Taps send OTP, waits for the OTP step and enters the OTP the stand-in sent. */
    private void sendAndEnterOtp(RegistrationFragment activity, String mobile) {
        click(activity.findViewById(R.id.sendOtpRegistration));
        // The OTP layout turns visible only after the server has answered the send request, so
        // this wait has to come before lastOtp is read for the mobile.
        waitFor("the OTP step", () -> activity.findViewById(R.id.layout_otp).getVisibility() == View.VISIBLE);
        ((TextView) activity.findViewById(R.id.registerPinOtp)).setText(server.lastOtp(mobile));
    }

    /**
     * Same preferences file the app writes to; the tests read the CustomerId, CustomerStatus and
     * referid keys through it.
     */
    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
    }

    @Test
    public void newMobileRegistersAndOpensHomeAsThatMember() {
        RegistrationFragment activity = fill("Neha Verma", "9123456780", "secret1");
        sendAndEnterOtp(activity, "9123456780");
        // At the OTP step the form layout is hidden, and the server still has no member for this
        // mobile, so sending an OTP alone registers no one.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_registration).getVisibility());
        assertNull(server.member("9123456780"));
        click(activity.findViewById(R.id.verifyotpRegistration));
        // The screen finishes once registration succeeds, and the id and status stored on the
        // device must equal those of the record the server has just created.
        waitFor("home", activity::isFinishing);
        assertEquals("User Registration Successfully", latestToast());
        assertEquals(server.member("9123456780").id, stored().getString("CustomerId", null));
        assertEquals(server.member("9123456780").status, stored().getString("CustomerStatus", null));
        assertEquals(HomePageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenMobileIsRefused() {
        // This mobile already belongs to a seeded member, so sending an OTP is refused: the OTP
        // layout stays hidden and the existing member keeps its original name.
        RegistrationFragment activity = fill("Other Ravi", "9876543210", "secret1");
        click(activity.findViewById(R.id.sendOtpRegistration));
        waitFor("the refusal", () -> "Otp Can't Send Server".equals(latestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_otp).getVisibility());
        assertEquals("Ravi Kumar", server.member("9876543210").name);
    }

    @Test
    public void checksShowTheirMessages() {
        // The checks fire one per click in the order name, phone, password; each step fixes the
        // field that failed and spoils the next, e.g. a nine-digit mobile gives the phone toast
        // and a five-character password gives the password error, and no member is ever created.
        RegistrationFragment activity = fill("", "9123456780", "secret1");
        click(activity.findViewById(R.id.sendOtpRegistration));
        assertEquals("Please Enter name", ((EditText) activity.findViewById(R.id.nameRegistration)).getError().toString());
        ((EditText) activity.findViewById(R.id.nameRegistration)).setText("Neha Verma");
        ((EditText) activity.findViewById(R.id.phone_num_registration)).setText("912345678");
        click(activity.findViewById(R.id.sendOtpRegistration));
        assertEquals("Please enter valide phone number", latestToast());
        ((EditText) activity.findViewById(R.id.phone_num_registration)).setText("9123456780");
        ((EditText) activity.findViewById(R.id.pass_registration)).setText("12345");
        click(activity.findViewById(R.id.sendOtpRegistration));
        assertEquals("Please enter minimum 6 digit password", ((EditText) activity.findViewById(R.id.pass_registration)).getError().toString());
        assertNull(server.member("9123456780"));
    }

    @Test
    public void callRowShowsTheNumberItDials() {
        // Empty fields are enough here, because the call row is filled from the admin details the
        // screen fetches itself; tapping it dials the same number it shows.
        RegistrationFragment activity = fill("", "", "");
        TextView callRow = activity.findViewById(R.id.txtAddminMobile);
        waitFor("the admin details", () -> callRow.length() > 0);
        assertEquals("9000000001", callRow.getText().toString());
        click(activity.findViewById(R.id.mobile));
        assertEquals("tel:9000000001", nextStartedActivity().getDataString());
    }

    /** A wrong OTP is refused, Resend comes after the countdown, and a failing server lets go of the screen. */
    @Test
    public void otpHandlersWorkAgainstTheStandIn() throws Exception {
        RegistrationFragment activity = fill("Neha Verma", "9123456780", "secret1");
        sendAndEnterOtp(activity, "9123456780");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timerOtpRegistration).getVisibility());
        TextView otp = activity.findViewById(R.id.registerPinOtp);
        String first = server.lastOtp("9123456780");
        // Picks a code that must differ from the one sent: if the server sent 0000 the test types
        // 1111, otherwise it types 0000.
        otp.setText(first.equals("0000") ? "1111" : "0000");
        click(activity.findViewById(R.id.verifyotpRegistration));
        waitFor("the wrong OTP", () -> "Otp Incorrect".equals(latestToast()));
        assertNull(server.member("9123456780"));

        // Advancing the main looper by 31 seconds lets the countdown, whose timer was shown above,
        // run out before Resend is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        click(activity.findViewById(R.id.resendOtpRegistration));
        waitFor("the OTP", () -> "Otp Resend Successfully".equals(latestToast()));
        assertNotNull(server.lastOtp("9123456780"));

        // From here every server answer has status 500, so verifying even with the right code must
        // close the progress dialog and still leave no member.
        backendAnswers(500);
        otp.setText(server.lastOtp("9123456780"));
        click(activity.findViewById(R.id.verifyotpRegistration));
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.member("9123456780"));
    }

    @Test
    public void referralLinkIdGoesWithTheRegistration() {
        // Opening MainActivity with a view intent for an invite link ending in *1 stores 1 under
        // referid; the registration that follows must carry that id into the new member's record.
        launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/invite*1")));
        waitFor("the refer id", () -> "1".equals(stored().getString("referid", "")));
        RegistrationFragment activity = fill("Neha Verma", "9123456780", "secret1");
        sendAndEnterOtp(activity, "9123456780");
        click(activity.findViewById(R.id.verifyotpRegistration));
        waitFor("home", activity::isFinishing);
        assertEquals("1", server.member("9123456780").referId);
    }
}
