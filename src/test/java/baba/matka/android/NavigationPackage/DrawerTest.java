/*
 * Checks that each item of the home drawer puts the right fragment into nav_host_fragment or
 * starts the right outside intent, and that network answers failing or arriving after a screen is
 * left cause no error. openHome runs before every test: it signs in, launches home, waits until
 * the menu and the app link from the admin details are present, then drains the intents start-up
 * itself queued, so later nextStartedActivity calls return only what the test caused. open
 * performs a drawer item, settles the main thread and returns whatever fragment the host now
 * holds.
 */
package baba.matka.android.NavigationPackage;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Mvvm.FetchDataRepository;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.HomePageTest;
import baba.matka.android.Fragments.GameRateFragment;
import baba.matka.android.ManagePaymentActivity.ManageGooglePayActivitynew;
import baba.matka.android.ManagePaymentActivity.ManagePaytmActivitynew;
import baba.matka.android.ManagePaymentActivity.ManagePhonePayActivitynew;
import baba.matka.android.R;
import baba.matka.android.StandInTestBase;
import standin.Host;

public class DrawerTest extends StandInTestBase {

    private HomePageActivity home;

    @Before
    public void openHome() throws Exception {
        signIn("9876543210");
        home = launch(HomePageActivity.class);
        // Both must hold: the share item exists, which shows the member's menu is built, and the
        // static appUrl is set, which the share and rate checks depend on.
        waitFor("the drawer and the admin details", () -> home.navigationView.getMenu().findItem(R.id.nav_share) != null
                && "https://app.example/download".equals(HomePageActivity.appUrl));
        // The loop only empties the started-intent queue; its body is deliberately empty.
        while (nextStartedActivity() != null) {
            // the start's own requests
        }
    }

    /** Taps the drawer item and gives back the screen it put in the page. */
    private Fragment open(int item) {
        // performIdentifierAction returns true only when the item was handled, so an unknown id
        // fails here.
        assertTrue(home.navigationView.getMenu().performIdentifierAction(item, 0));
        Host.settle(300);
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static List<String> texts(Fragment screen) {
        return Host.visibleTexts(screen.getView());
    }

    @Test
    public void everyItemOpensItsScreen() {
        // A LinkedHashMap keeps insertion order, so the items open in this order and logout comes
        // last, keeping the member signed in for the others.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_addFunds, AddFundsFragment.class);
        screens.put(R.id.nav_withdrawFunds, WithdrawPointsFragment.class);
        screens.put(R.id.nav_wallet_history, TransectionHistory.class);
        screens.put(R.id.nav_bidHistory, BidHistoryFragment.class);
        screens.put(R.id.nav_winning_history, WinningHistoryFrgment.class);
        screens.put(R.id.nav_manageBank, ManageBankDetailsFragment.class);
        screens.put(R.id.nav_googlePay, ManageGooglePayActivitynew.class);
        screens.put(R.id.nav_payTM, ManagePaytmActivitynew.class);
        screens.put(R.id.nav_phonePe, ManagePhonePayActivitynew.class);
        screens.put(R.id.nav_gameRate, GameRateFragment.class);
        screens.put(R.id.nav_howToPlay, HowToPlayFragment.class);
        screens.put(R.id.nav_contactUs, ContactUsFragment.class);
        screens.put(R.id.nav_changePassword, ChangePasswordFragment.class);
        screens.put(R.id.nav_Refer, InviteEarnFragment.class);
        screens.put(R.id.nav_share, ShareAppFragment.class);
        screens.put(R.id.nav_RateApp, AppRateFragment.class);
        screens.put(R.id.nav_home, HomeFragment.class);
        screens.put(R.id.nav_logout, LogoutFragment.class);
        List<String> started = new ArrayList<>();
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            assertEquals(screen.getValue(), open(screen.getKey()).getClass());
            // After each item every queued intent is drained and recorded as entry name, action
            // and component short name, so started lists only the items that leave the page.
            for (Intent next = nextStartedActivity(); next != null; next = nextStartedActivity()) {
                started.add(home.getResources().getResourceEntryName(screen.getKey()) + " " + next.getAction()
                        + (next.getComponent() == null ? "" : " " + next.getComponent().getShortClassName()));
            }
        }
        // Exactly four items start something: Refer sends, share goes through a chooser, rate
        // views, and logout starts LoginActivity with no action.
        assertEquals(List.of("nav_Refer android.intent.action.SEND", "nav_share android.intent.action.CHOOSER",
                "nav_RateApp android.intent.action.VIEW", "nav_logout null .Activity.LoginActivity"), started);
        // Since logout ran last, the stored CustomerId must be gone.
        assertNull(home.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", null));
    }

    @Test
    public void shareSendsTheAppLinkAsText() {
        assertTrue(texts(open(R.id.nav_share)).contains("The share sheet opens so you can send the app link."));
        Intent chooser = nextStartedActivity();
        // The chooser carries the actual share intent in EXTRA_INTENT, so type and text are read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://app.example/download", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void inviteSharesTheReferLink() {
        open(R.id.nav_Refer);
        Intent shared = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("https://app.example/invite*1", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void howToPlayOpensTheVideo() {
        Fragment screen = open(R.id.nav_howToPlay);
        waitFor("the link", () -> texts(screen).contains("https://video.example/how-to-play"));
        click(screen.getView().findViewById(R.id.youtube_link));
        Intent video = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/how-to-play", video.getDataString());
    }

    @Test
    public void contactUsShowsAndDialsTheAdmin() {
        Fragment screen = open(R.id.nav_contactUs);
        assertTrue(texts(screen).containsAll(List.of("9000000001", "9000000002")));
        click(screen.getView().findViewById(R.id.adminPhoneNumberLayout));
        assertEquals("tel:9000000001", nextStartedActivity().getDataString());
        click(screen.getView().findViewById(R.id.adminWhatsappLayout));
        assertEquals("http://api.whatsapp.com/send?phone=+919000000002", nextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheAppLink() {
        open(R.id.nav_RateApp);
        Intent rate = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://app.example/download", rate.getDataString());
    }

    @Test
    public void gameRatesListTheStandInRates() {
        Fragment screen = open(R.id.nav_gameRate);
        RecyclerView rates = screen.getView().findViewById(R.id.recyclerViewRateList);
        // The adapter must exist and hold seven rate rows before the texts are read, since rows
        // arrive with the network answer.
        waitFor("the rates", () -> rates.getAdapter() != null && rates.getAdapter().getItemCount() == 7);
        assertTrue(texts(screen).toString(), texts(screen).containsAll(List.of("Single Digit", "10 - 95", "Jodi Digit", "10 - 950")));
    }

    /** The member leaves the app while the rates are on their way, and they cannot come. */
    @Test
    public void gameRatesFailingAfterLeavingAreSafe() throws Exception {
        // A separate home built through a controller lets the test pause, stop and destroy it
        // while the game-rate request is still pending; with the backend unreachable that request
        // fails after the screen is gone, and the test passes as long as settling throws nothing.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity other = controller.get();
        waitFor("the menu", () -> other.navigationView.getMenu().findItem(R.id.nav_gameRate) != null);
        backendUnreachable();
        assertTrue(other.navigationView.getMenu().performIdentifierAction(R.id.nav_gameRate, 0));
        // Running pending transactions attaches the fragment and starts its request before the
        // activity is destroyed.
        other.getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop().destroy();
        Host.settle(500);
    }

    /** Invite opened while the refer details are missing and then left: their later arrival shares nothing. */
    @Test
    public void inviteLeftBeforeTheReferDetailsSharesNothingLater() throws Exception {
        // As after a start whose refer details did not come.
        FetchDataRepository.referdetailmodel.setValue(null);
        // Refer opens while its details are missing and the server cannot be reached, then contact
        // us replaces it before any details can come.
        backendUnreachable();
        open(R.id.nav_Refer);
        open(R.id.nav_contactUs);
        // The static base URL is pointed back at the server, so later requests, including the
        // refer details, succeed.
        AppConfig.BASE_URL = server.baseUrl();
        Fragment screen = open(R.id.nav_howToPlay);
        // The how-to-play link appearing shows requests work again; the left invite screen must
        // still have started no share.
        waitFor("the refer details", () -> texts(screen).contains("https://video.example/how-to-play"));
        assertNull(nextStartedActivity());
    }
}
