/*
 * Starts the launcher activity with the intent the system uses and checks where it routes: to
 * login when no member is signed in, and to home after signIn.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import baba.matka.android.StandInTestBase;

public class SplashTest extends StandInTestBase {

    private Intent routeFromSplash() {
        launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // waitForNextScreen is used rather than nextStartedActivity, because the route is taken
        // after the launch returns.
        return waitForNextScreen();
    }

    @Test
    public void noStoredMemberOpensLogin() {
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void storedMemberOpensHome() {
        signIn("9876543210");
        assertEquals(HomePageActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
