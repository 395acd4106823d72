/*
 * Checks that a server version other than the app's turns the launcher start into
 * AppUpdateActivity. That screen's buttons open the update URL, answer the Play button with a
 * toast, and finish the screen.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

public class AppUpdateTest extends StandInTestBase {

    @Test
    public void otherVersionLocksTheAppOnTheUpdateScreen() {
        server.setAppVersion("1.1");
        launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // waitForNextScreen gives the intent MainActivity started, which is then launched as the
        // update screen.
        AppUpdateActivity activity = launch(AppUpdateActivity.class, waitForNextScreen());
        click(activity.findViewById(R.id.btn_update_website));
        Intent website = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(server.appUpdateUrl, website.getDataString());
        click(activity.findViewById(R.id.btn_update_play));
        waitFor("the Play answer", () -> "Cannot Update App from Play Store".equals(latestToast()));
        click(activity.findViewById(R.id.btn_exit));
        waitFor("the exit", activity::isFinishing);
    }
}
