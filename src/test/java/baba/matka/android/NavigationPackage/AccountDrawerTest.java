/*
 * Exercises the account items of the home drawer, change password and logout, for a signed-in
 * seeded member. openFromDrawer must run first in each test: it signs in, launches home, waits
 * until the member's menu holds the item, performs it and settles, leaving the chosen fragment
 * inside home where field and changeTo find their views. changeTo fills the three password fields,
 * taps the button and returns the first toast that differs from the one showing before, so each
 * call yields its own answer rather than a leftover.
 */
package baba.matka.android.NavigationPackage;

import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;


import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.LoginActivity;
import baba.matka.android.Activity.MainActivity;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;

public class AccountDrawerTest extends StandInTestBase {

    private HomePageActivity home;

    private void openFromDrawer(int item) {
        signIn("9876543210");
        home = launch(HomePageActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Menu items appear only after the member's data has loaded, so performing the item before
        // this wait could find nothing to run.
        waitFor("the member's menu", () -> drawer.getMenu().findItem(item) != null);
        assertTrue(drawer.getMenu().performIdentifierAction(item, 0));
        Host.settle(300);
    }

    private EditText field(int id) {
        return home.findViewById(id);
    }

    private String changeTo(String oldPassword, String newPassword, String confirm) {
        field(R.id.edt_OldPassword).setText(oldPassword);
        field(R.id.edt_NewPassword).setText(newPassword);
        field(R.id.edt_ConfirmNewPassword).setText(confirm);
        String before = latestToast();
        click(home.findViewById(R.id.btnAddPoints));
        // Comparing with the toast captured before the click ties the returned text to this
        // attempt; a first answer with no earlier toast also ends the wait.
        waitFor("an answer", () -> latestToast() != null && !latestToast().equals(before));
        return latestToast();
    }

    @Test
    public void changePasswordNeedsTheOldOneAndMatchingNewOnes() {
        openFromDrawer(R.id.nav_changePassword);
        int[][] eyes = {{R.id.imgoldpass, R.id.edt_OldPassword}, {R.id.imgnewpass, R.id.edt_NewPassword},
                {R.id.imgCnewpass, R.id.edt_ConfirmNewPassword}};
        // For each eye and its field, the first click must show the text plainly and the second
        // must mask it again, so the toggle is checked both ways.
        for (int[] eye : eyes) {
            click(home.findViewById(eye[0]));
            assertTrue(!(field(eye[1]).getTransformationMethod() instanceof PasswordTransformationMethod));
            click(home.findViewById(eye[0]));
            assertTrue(field(eye[1]).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        // The two refusals come before the valid change; afterwards signing in with the old
        // password 123456 is refused and the new one reaches home, which proves the server stored
        // the change.
        assertEquals("Both password can't match", changeTo("123456", "abcdef", "abcdeg"));
        assertEquals("Old Password Incorrect", changeTo("wrong1", "abcdef", "abcdef"));
        assertEquals("Password change successfully", changeTo("123456", "abcdef", "abcdef"));
        assertEquals(HomePageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        login("9876543210", "123456");
        waitFor("the refusal", () -> "Please Enter Valid Details!".equals(latestToast()));
        LoginActivity login = login("9876543210", "abcdef");
        waitFor("home", login::isFinishing);
    }

    @Test
    public void logoutForgetsTheMemberAndTheNextStartAsksForLogin() {
        openFromDrawer(R.id.nav_logout);
        // Logout clears the stored CustomerId and starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK, so home is not left under it; a later launcher start of
        // MainActivity then routes to login because no member is stored.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .getString("CustomerId", null));
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(LoginActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
    }

    @Test
    public void changeAnsweredWithAnErrorStatusClosesTheDialog() throws Exception {
        openFromDrawer(R.id.nav_changePassword);
        // The server fails only after the form is open; the change is then reported as not made
        // and the progress dialog no longer shows.
        backendAnswers(500);
        assertEquals("Password can't change", changeTo("123456", "abcdef", "abcdef"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
