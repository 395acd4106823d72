package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import baba.matka.android.Activity.MainActivity;
import baba.matka.android.Connection.AppConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric against the stand-in server, from the launcher intent,
 * following each activity it opens. For each screen it prints the activity's name and its visible
 * texts, and saves a screenshot under target/screens/.
 * -Dmember=<mobile> starts as that seeded member already signed in (as an earlier login leaves it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AppConfig.BASE_URL = server.baseUrl();
            Host.prepare();
            String mobile = System.getProperty("member", "");
            if (!mobile.isEmpty()) {
                RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                        .putString("CustomerId", server.member(mobile).id).apply();
            }
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                Host.settle(3000);
                show(screen, activity);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        for (String text : Host.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        File png = new File("target/screens/" + screen + "-" + name + ".png");
        Host.screenshot(activity, png);
        System.out.println("   (screenshot: " + png + ")");
    }
}
