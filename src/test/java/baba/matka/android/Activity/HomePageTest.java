/*
 * Checks the home page under Robolectric with native graphics, so banner bitmaps have real pixels
 * to read. Each test signs in a member by mobile number, launches HomePageActivity and waits until
 * the home fragment in nav_host_fragment shows the admin dial number. It then reads visible texts,
 * toasts and started intents. Tests also change the server's member and market records, then
 * reload or refetch, and clear the static HomeFragment admin numbers before relying on their
 * arrival. The cases cover member status gating, token upload and topic subscription, and the
 * release of the fragment's observers and handler messages when withdraw replaces it.
 */
package baba.matka.android.Activity;

import baba.matka.android.Mvvm.FetchDataRepository;
import baba.matka.android.Connection.AppConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import baba.matka.android.NavigationPackage.HomeFragment;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;

/** A phone-sized window: every market row is reached by scrolling the page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class HomePageTest extends StandInTestBase {

    private HomePageActivity home(String mobile) {
        signIn(mobile);
        HomePageActivity activity = launch(HomePageActivity.class);
        // Ready means HomeFragment is shown and its dail number text is non-empty, which only
        // happens once the admin details have loaded; tests that clear those statics depend on
        // this wait.
        waitFor("the home page", () -> homeView(activity) != null
                && !((TextView) homeView(activity).findViewById(R.id.dailNumber)).getText().toString().isEmpty());
        return activity;
    }

    private static View homeView(HomePageActivity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Null whenever the nav host shows anything other than HomeFragment, which the withdraw
        // test uses to tell the page has been replaced.
        return page instanceof HomeFragment ? page.getView() : null;
    }

    private static List<String> texts(View view) {
        return Host.visibleTexts(view);
    }

    private static int bannerColour(View page) {
        ImageView image = page.findViewById(R.id.iv_auto_image_slider);
        // Reads the pixel at (5, 5) once the slider holds a bitmap; 0 stands for no bitmap yet, so
        // callers wait while this is 0 (a fully transparent pixel would also read 0).
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) : 0;
    }

    /** The listener a pull on the page reaches. */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection fetches it and onRefresh is called directly, without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void activeMemberSeesWalletBannersNoticeAndMarkets() throws Exception {
        HomePageActivity activity = home("9876543210");
        View page = homeView(activity);
        RecyclerView markets = page.findViewById(R.id.marketListRecycler);
        // Both the four market rows and a banner bitmap load in the background, so both must be
        // present before the texts are read.
        waitFor("the markets and banners", () -> markets.getChildCount() == 4 && bannerColour(page) != 0);
        List<String> shown = texts(page);
        // The open time is formatted from the first market's open value with the same "hh:mm a"
        // English pattern, e.g. 13:05 becomes "01:05 PM".
        String opens = server.markets.get(0).open.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH));
        assertTrue(shown.toString(), shown.containsAll(List.of("Ravi Kumar", "9876543210", "Available Points :5000",
                "Results are declared on time.", "SUNRISE BAZAR", "***-**-***", "Open " + opens, "Market Running", "Play",
                "NOON STAR", "128-1*-***", "Market Only Close Time", "EVENING GOLD", "Market Close")));
        // The first row shows a time in the form "01 : NN : NN"; only the leading 01 is pinned,
        // the other two pairs match any digits.
        assertTrue(texts(markets.getChildAt(0)).stream().anyMatch(t -> t.matches("01 : \\d\\d : \\d\\d")));
        assertEquals("5000", ((TextView) activity.findViewById(R.id.wallet_balanceToolbar)).getText().toString());
        assertTrue(texts(activity.navigationView.getHeaderView(0)).containsAll(List.of("Ravi Kumar", "9876543210")));

        // The server records change after the first load, so the wait below shows the pull
        // refetched both the profile and the markets.
        server.member("9876543210").balance = 6000;
        server.markets.get(0).name = "SUNRISE DAY";
        pullDown(page.findViewById(R.id.homePageSwipe));
        waitFor("the reload", () -> texts(homeView(activity)).containsAll(List.of("Available Points :6000", "SUNRISE DAY")));
    }

    @Test
    public void pendingAndBannedMembersAreHeldBack() {
        HomePageActivity pending = home("9876543212");
        View page = homeView(pending);
        waitFor("the markets", () -> ((RecyclerView) page.findViewById(R.id.marketListRecycler)).getChildCount() == 4);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("You account is still pending. Please contact admin."));
        // A pending member sees the notice but none of Play, Add Points or Withdraw, and the
        // drawer is locked closed as well.
        assertFalse(shown.toString(), shown.contains("Play") || shown.contains("Add Points") || shown.contains("Withdraw"));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, pending.drawer.getDrawerLockMode(pending.navigationView));
        click(((RecyclerView) page.findViewById(R.id.marketListRecycler)).getChildAt(0).findViewById(R.id.game_list_linear_layout));
        assertEquals("You account is still pending. Please contact admin.", latestToast());
        // The row tap only shows the toast; no game screen is started.
        assertNull(nextStartedActivity());

        HomePageActivity banned = home("9876543213");
        // The roulette tile is gated too; with the admin details loaded this member gets the
        // not-active notice, unlike in pageMadeBeforeTheAdminDetailsCome.
        click(homeView(banned).findViewById(R.id.roulatteGame));
        assertEquals("Your account is not active. Please contact admin.", latestToast());
    }

    @Test
    public void adminContactRowsDialAndOpenWhatsapp() {
        // These admin numbers are static on HomeFragment and outlive earlier tests, so they are
        // cleared to show this launch fetches them.
        HomeFragment.mobileNum = null;
        HomeFragment.whatsappNumber = null;
        View page = homeView(home("9876543210"));
        assertTrue(texts(page).containsAll(List.of("9000000001", "9000000002")));
        click(page.findViewById(R.id.dailPhoneNumberLinearLayout));
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
        click(page.findViewById(R.id.linear_layoutWhatsapp));
        // WhatsApp opens through a web link with +91 placed before the admin's WhatsApp number.
        assertEquals("http://api.whatsapp.com/send?phone=+919000000002", nextStartedActivity().getDataString());
    }

    @Test
    public void homeSendsItsTokenAndSubscribesToTheNamedTopic() {
        home("9876543210");
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitFor("the subscription", () -> ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(l -> l.msg.equals("Subscribed")));
        // The token read from FirebaseMessaging must equal what the server stored under key "1".
        assertEquals(token, server.tokens.get("1"));
        // Guards the equality above from passing with both sides null.
        assertNotEquals(null, token);
    }

    @Test
    public void aProfileWithoutAStatusShowsHomeAndTheWalletOpens() {
        // A null status must neither stop home from loading nor block the wallet tap.
        server.member("9876543210").status = null;
        HomePageActivity activity = home("9876543210");
        click(activity.findViewById(R.id.layoutWallettt));
        assertEquals(WalletPageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedTokenSubscribesToNoTopic() {
        signIn("9876543210");
        // With the member removed, the token still reaches the server's map, but no subscription
        // follows: after 500 ms of settling nothing at all is logged under ContentValues.
        server.members.remove(server.member("9876543210"));
        launch(HomePageActivity.class);
        waitFor("the token", () -> server.tokens.containsKey("1"));
        Host.settle(500);
        assertTrue(ShadowLog.getLogsForTag("ContentValues").isEmpty());
    }

    /** Withdraw replaces the home page: its observers and its loader timer go with its view. */
    @Test
    public void homeLeftForWithdrawLetsGoOfItsObserversAndTimer() {
        HomePageActivity activity = home("9876543210");
        HomeFragment page = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Message 0 on the fragment's handler and bannermodel's observers must both be present
        // while home shows, and both gone once withdraw replaces the fragment's view.
        assertTrue(page.handler.hasMessages(0));
        assertTrue(FetchDataRepository.bannermodel.hasObservers());
        click(page.getView().findViewById(R.id.btnWithdraw));
        waitFor("the withdraw screen", () -> homeView(activity) == null);
        assertFalse(page.handler.hasMessages(0));
        assertFalse(FetchDataRepository.bannermodel.hasObservers());
    }

    /** The page is made before the admin details come: a banned member's tap gets the banned notice, and the call row gets the number when they come. */
    @Test
    public void pageMadeBeforeTheAdminDetailsCome() throws Exception {
        HomeFragment.mobileNum = null;
        signIn("9876543213");
        // The launch's own requests fail against the unreachable backend; then one profile fetch
        // runs against the server before cutting it off again, so only the profile arrives and the
        // admin details stay missing.
        backendUnreachable();
        HomePageActivity banned = launch(HomePageActivity.class);
        AppConfig.BASE_URL = server.baseUrl();
        FetchDataRepository.profileDetails();
        backendUnreachable();
        waitFor("the page", () -> homeView(banned) != null);
        View page = homeView(banned);
        click(page.findViewById(R.id.roulatteGame));
        // Without the admin details, a banned member's tap gives the banned wording rather than
        // the not-active one.
        assertEquals("Your Account has been banned. Please contact admin", latestToast());

        AppConfig.BASE_URL = server.baseUrl();
        // Only the admin details are fetched now; the page built earlier must pick up the number
        // without being rebuilt.
        FetchDataRepository.getAdminDetailsall();
        waitFor("the admin number", () -> "9000000001".equals(((TextView) page.findViewById(R.id.dailNumber)).getText().toString()));
        // Empties the queue of started intents so the next one read is the dial from the tap
        // below.
        while (nextStartedActivity() != null) {
            // the start's own requests
        }
        click(page.findViewById(R.id.dailPhoneNumberLinearLayout));
        assertEquals("tel:9000000001", nextStartedActivity().getDataString());
    }
}
