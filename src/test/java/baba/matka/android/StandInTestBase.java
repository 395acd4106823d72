package baba.matka.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import baba.matka.android.Activity.LoginActivity;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Mvvm.FetchDataRepository;
import baba.matka.android.RoomDatabase.TitanRoomDatabase;
import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import standin.Host;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server, with the app pointed at it and its shared state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    protected StandInServer server;
    private HttpServer failing;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start();
        AppConfig.BASE_URL = server.baseUrl();
        Host.prepare();
        // A test that forced a payment and stopped before paying must not make a later test's payment pass.
        EasyUpiPayment.setNextResult(null);
        // The repository keeps its holders in static fields, which outlive a test.
        for (Field field : FetchDataRepository.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && MutableLiveData.class.isAssignableFrom(field.getType())) {
                field.set(null, null);
            }
        }
        FetchDataRepository.appUpdateData = null;
        FetchDataRepository.appUpdateUrl = null;
        // The view models' factory and the Room database keep the first Application they are given (a device
        // has one); Robolectric makes one per test.
        for (Field field : new Field[] {ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance"),
                TitanRoomDatabase.class.getDeclaredField("INSTANCE")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopStandIn() {
        server.stop();
        if (failing != null) failing.stop(0);
    }

    /** From now on every call the app makes gets that HTTP status and no body, as from a failing backend. */
    protected void backendAnswers(int httpStatus) throws IOException {
        backendAnswers(httpStatus, new byte[0]);
    }

    /** From now on every call the app makes gets that JSON body, as from a server that answers so. */
    protected void backendAnswers(String json) throws IOException {
        backendAnswers(200, json.getBytes(StandardCharsets.UTF_8));
    }

    private void backendAnswers(int httpStatus, byte[] body) throws IOException {
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(httpStatus, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        AppConfig.BASE_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
    }

    /** From now on every call the app makes fails on the network (nothing listens where it connects). */
    protected void backendUnreachable() throws IOException {
        backendAnswers(500);
        failing.stop(0);
        failing = null;
    }

    /** Leaves the member stored as a login does. */
    protected void signIn(String mobile) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                .putString("CustomerId", server.member(mobile).id).commit();
    }

    /** Types the mobile and password on the login screen and taps login. */
    protected static LoginActivity login(String mobile, String password) {
        LoginActivity activity = launch(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.phone_num_login)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password_login)).setText(password);
        click(activity.findViewById(R.id.loginBtn));
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        Host.settle(300);
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    /** Lets the app run until the condition holds (replies arrive, the main looper's clock moves on). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Host.settle(50);
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        Host.settle(100);
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app run until it starts an activity, and gives back that intent. */
    protected static Intent waitForNextScreen() {
        Intent[] next = {null};
        waitFor("the next screen", () -> next[0] != null || (next[0] = nextStartedActivity()) != null);
        return next[0];
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
