/*
 * Drives the login screen against `server` and checks what each outcome leaves behind. A right
 * password stores the member id in the "CustomerDetails" preferences and moves to home. A refusal,
 * whether for a suspended member or a wrong password, shows a toast and stores no id. An empty
 * mobile number marks the field with an error.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class LoginTest extends StandInTestBase {

    /**
     * Reads the id the app keeps after a login; null means nothing was stored, which both refusal
     * tests assert.
     */
    private static String storedMemberId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .getString("CustomerId", null);
    }

    @Test
    public void rightPasswordStoresTheMemberAndOpensHome() {
        LoginActivity activity = login("9876543210", "123456");
        // The activity finishing marks the end of the asynchronous login, so the stored id and the
        // started screen are only checked after it.
        waitFor("home", () -> activity.isFinishing());
        assertEquals(server.member("9876543210").id, storedMemberId());
        assertEquals(HomePageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void suspendedMemberIsTold() {
        login("9876543214", "123456");
        waitFor("the refusal", () -> "Account has been suspended by admin".equals(latestToast()));
        assertNull(storedMemberId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        login("9876543210", "wrong1");
        waitFor("the refusal", () -> "Please Enter Valid Details!".equals(latestToast()));
        assertNull(storedMemberId());
    }

    @Test
    public void emptyMobileMarksTheField() {
        LoginActivity activity = login("", "123456");
        // Checked straight after login returns, with no wait, so the error must already be set on
        // the field by then.
        assertEquals("Please enter mobile number", ((EditText) activity.findViewById(R.id.phone_num_login)).getError().toString());
    }
}
