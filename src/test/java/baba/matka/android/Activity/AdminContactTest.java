/*
 * Checks that the login screen's admin rows act on the admin numbers it loads. The mobile row
 * dials, and both the WhatsApp row and the forgot-password text open the same WhatsApp link.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class AdminContactTest extends StandInTestBase {

    @Test
    public void loginRowsCallAndMessageTheAdmin() {
        LoginActivity activity = launch(LoginActivity.class);
        // The rows use numbers fetched from the server, so the clicks wait until the mobile text
        // has loaded.
        waitFor("the admin details", () -> ((TextView) activity.findViewById(R.id.txtAddminMobile)).length() > 0);
        click(activity.findViewById(R.id.mobile));
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
        String whatsapp = "http://api.whatsapp.com/send?phone=+919000000002";
        click(activity.findViewById(R.id.whatsp));
        assertEquals(whatsapp, nextStartedActivity().getDataString());
        click(activity.findViewById(R.id.forgatePasswordTextView));
        assertEquals(whatsapp, nextStartedActivity().getDataString());
    }
}
