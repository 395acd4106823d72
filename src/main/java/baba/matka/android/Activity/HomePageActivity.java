/*
 * Runs the signed-in member's main screen: a toolbar with the wallet balance and a notification
 * bell, a navigation drawer, and one fragment container that drawer picks and back presses swap.
 * onCreate reads the stored member id, starts the in-app update check and push-token registration,
 * binds the views, starts repository loads, and then observes two DataViewModel streams. The
 * admin-details observer copies the first record into static fields and preferences. The profile
 * observer fills the drawer header, saves the member status, picks the approved or pending drawer
 * menu and loads HomeFragment. Most state sits in public static fields, so it outlives one
 * instance and other classes can reach it.
 */
package baba.matka.android.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Fragments.GameRateFragment;
import baba.matka.android.ManagePaymentActivity.ManageGooglePayActivitynew;
import baba.matka.android.ManagePaymentActivity.ManagePaytmActivitynew;
import baba.matka.android.ManagePaymentActivity.ManagePhonePayActivitynew;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.Mvvm.FetchDataRepository;
import baba.matka.android.NavigationPackage.AddFundsFragment;
import baba.matka.android.NavigationPackage.AppRateFragment;
import baba.matka.android.NavigationPackage.BidHistoryFragment;
import baba.matka.android.NavigationPackage.ChangePasswordFragment;
import baba.matka.android.NavigationPackage.ContactUsFragment;
import baba.matka.android.NavigationPackage.HomeFragment;
import baba.matka.android.NavigationPackage.HowToPlayFragment;
import baba.matka.android.NavigationPackage.InviteEarnFragment;
import baba.matka.android.NavigationPackage.LogoutFragment;
import baba.matka.android.NavigationPackage.ManageBankDetailsFragment;
import baba.matka.android.NavigationPackage.ShareAppFragment;
import baba.matka.android.NavigationPackage.TransectionHistory;
import baba.matka.android.NavigationPackage.WinningHistoryFrgment;
import baba.matka.android.NavigationPackage.WithdrawPointsFragment;
import baba.matka.android.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint suppression covers text built by concatenation, such as the rupee-prefixed balance put
 * into the drawer header.
 */
@SuppressLint("SetTextI18n")
public class HomePageActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Bound in onCreate and filled by the profile observer; onClick hides it for pending members
     * instead of opening the wallet.
     */
    public static TextView wallet_balanceToolbar;
    /**
     * Starts as an empty list, so reads before admin data arrives see size 0 rather than null; the
     * observer later replaces it with the observed list itself.
     */
    public static List<AdminDetaisModel> adminDetaisModels = new ArrayList<>();
    public static String adminName = "";
    /**
     * Unlike the other string fields, this starts as null, so readers must handle null until the
     * first non-empty admin list is observed.
     */
    public static String appContent =null;
    public static String appUrl = "";
    /**
     * Assigned in onCreate before mutablelivedata, which uses it as the ViewModel owner and the
     * LiveData lifecycle owner.
     */
    public static HomePageActivity context = null;
    public static Dialog dialog = null;
    public static DrawerLayout drawer = null;
    public static TextView headerMemberMobileNumber = null;
    /**
     * onBackPressed only ever sets this back to true; while it is false, a back press returns to
     * HomeFragment instead of asking to exit.
     */
    public static boolean isHomeFragment = true;
    public static RelativeLayout layoutWallettt = null;
    /**
     * Stays null until the first non-empty profile list is observed.
     */
    public static List<ProfileDetailsModal> list = null;

    public static DataViewModel mainViewModel = null;
    public static String marchant_code = "";
    /**
     * Comes from the "CustomerDetails" preferences; an absent key gives an empty id, which is
     * still sent with the push token.
     */
    public static String memberId = null;
    /**
     * Written twice per profile emission: first with the raw server value used for the drawer and
     * menu choice, then normalised to non-null.
     */
    public static String member_status = "";
    public static String mobile = "";
    public static TextView mobile_number = null;
    public static String name = "";
    public static NavigationView navigationView = null;
    public static ProgressBar progressBar = null;
    public static String str_weldesc = "";
    public static String str_weltitle = "";
    public static String transferstatus = "";
    public static String upi_id = "";
    public static TextView userNameHeader = null;
    public static TextView username = null;
    public static TextView walletAmountHeader = null;
    public static TextView wallet_amount = null;
    /**
     * Holds the balance text as the server sent it; the toolbar shows it bare and the header
     * prefixes the rupee sign.
     */
    public static String wallet_amt = "";
    /**
     * Must be built before onPostCreate and onConfigurationChanged run, because both call it
     * without a null check.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Created in checkForUpdate and reused by onResume, the snackbar action and onStop.
     */
    public AppUpdateManager mAppUpdateManager;
    public ImageView notification_icon;
    public TextView titleMarquee;
    /**
     * Set only when the messaging token task succeeds, just before insertToken sends it.
     */
    public String token;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_page);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Read before generateToken starts; the token callback runs later and sends this id along
        // with the token.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(this);
        // Starts the asynchronous update query and registers installStateUpdatedListener at once,
        // without waiting for the query result.
        checkForUpdate();
        generateToken();
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        getSupportActionBar();
        drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's hamburger icon to the drawer; the two strings are the accessibility
        // descriptions for opening and closing.
        this.drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerToggle.setDrawerIndicatorEnabled(true);
        // Syncs the indicator now; onPostCreate syncs again once any saved drawer state has been
        // restored.
        this.drawerToggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colours instead of a single theme
        // tint.
        navigationView.setItemIconTintList(null);
        this.titleMarquee = findViewById(R.id.titleMarquee);
        this.notification_icon = findViewById(R.id.notification_icon);
        // The bell gets its own listener that opens NotificationActivity directly rather than
        // routing through this class's onClick.
        this.notification_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePageActivity.this.startActivity(new Intent(HomePageActivity.this.getApplicationContext(), NotificationActivity.class));
            }
        });
        wallet_balanceToolbar = findViewById(R.id.wallet_balanceToolbar);
        // Both wallet views send their clicks to this class's onClick, which dispatches on the
        // view id.
        wallet_balanceToolbar.setOnClickListener(this);
        layoutWallettt = findViewById(R.id.layoutWallettt);
        layoutWallettt.setOnClickListener(this);
        // A marquee only scrolls while its TextView is selected, so both the selection and the
        // ellipsize mode are needed.
        this.titleMarquee.setSelected(true);
        this.titleMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Starts the repository loads before the observers attach; getMessages is handed this
        // activity.
        FetchDataRepository.getStarLineMarket();
        FetchDataRepository.getDelhiMarket();
        FetchDataRepository.getMessages(this);


        // Runs last because LiveData can deliver a held value as soon as an observer is added, and
        // the profile observer touches the toolbar balance, drawer, navigation view, wallet layout
        // and bell, which must already be bound.
        mutablelivedata();

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Re-syncs the drawer indicator after state restore so the icon matches whether the drawer
        // was left open or closed.
        this.drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Passes configuration changes to the toggle so its indicator updates along with the
        // activity.
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    /**
     * Asks Firebase Messaging for the device token asynchronously; only a successful task stores
     * it and calls insertToken, and a failed task leaves the token unregistered without any
     * message.
     */
    public final void generateToken() {

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    token = task.getResult();
                    insertToken();
                }

            }
        });

    }

    public void insertToken() {

        // Builds the API interface from AppConfig's shared Retrofit instance.
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.sendNotificationDetails(memberId, token);
        // The call runs in the background and Retrofit delivers the callbacks on the main thread,
        // so the Toast in onFailure is posted safely.
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Non-2xx responses end here and are dropped without feedback; only a 2xx body is
                // inspected.
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    String massage = response.body().getMessage();

                    // The status is compared case-insensitively, so "SUCCESS" also leads to the
                    // topic subscription; any other status does nothing.
                    if (status.equalsIgnoreCase("success")) {
                        // the response message names the topic to subscribe to
                        FirebaseMessaging.getInstance().subscribeToTopic(massage)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        // The subscription outcome is only logged; neither success
                                        // nor failure changes app state.
                                        String msg = "Subscribed";
                                        if (!task.isSuccessful()) {
                                            msg = "Subscribe failed";
                                        }
                                        Log.e("ContentValues", msg);
                                    }
                                });
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // onFailure covers transport errors where no HTTP response came back; server error
                // codes go to onResponse instead.
                Toast.makeText(HomePageActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Clears the current menu before inflating the full drawer menu, so switching from the pending
     * menu doesn't leave both sets of items. The listener is set again after every inflate.
     */
    public void setApprovedmembernavigation() {

        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        MenuItem walletTitle = menu.findItem(R.id.nav_wallet);
        MenuItem bankTitle = menu.findItem(R.id.nav_bankaccount);
        MenuItem moreTitle = menu.findItem(R.id.nav_more);

        // Each of the three group titles is re-set as a SpannableString with no spans added,
        // keeping the same text.
        setTitle(walletTitle);
        setTitle(bankTitle);
        setTitle(moreTitle);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Every case swaps the container's fragment and closes the drawer; all except nav_home
        // push the change onto the back stack under "fragBack".
        switch (menuItem.getItemId()) {
            case R.id.nav_RateApp:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new AppRateFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_Refer:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new InviteEarnFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_addFunds:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new AddFundsFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_bidHistory:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new BidHistoryFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;

            case R.id.nav_changePassword:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new ChangePasswordFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_contactUs:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new ContactUsFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_gameRate:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new GameRateFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            // These payment classes are passed to replace, so they are Fragment subclasses despite
            // their names.
            case R.id.nav_googlePay:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new ManageGooglePayActivitynew()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            // Home is the only destination replaced without a back-stack entry.
            case R.id.nav_home:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HomeFragment()).commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_howToPlay:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HowToPlayFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_logout:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new LogoutFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_manageBank:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new ManageBankDetailsFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_payTM:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new ManagePaytmActivitynew()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_phonePe:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new ManagePhonePayActivitynew()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_share:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new ShareAppFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_wallet_history:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new TransectionHistory()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_winning_history:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new WinningHistoryFrgment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_withdrawFunds:
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new WithdrawPointsFragment()).addToBackStack("fragBack").commit();
                drawer.closeDrawer(GravityCompat.START);
                break;
        }
        // Returns true for any id, including ids no case matches, so the tapped item is always
        // shown as selected.
        return true;
    }

    /**
     * Rebuilds the item's title from its current text; findItem must have found the item, or the
     * first call here fails.
     */
    public static void setTitle(MenuItem title) {
        SpannableString s = new SpannableString(title.getTitle());
        title.setTitle(s);
    }

    /**
     * Mirrors setApprovedmembernavigation with the reduced pending menu; no group titles are
     * re-set here.
     */
    public void setpendingmembernavigation() {

        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer_pending);
        navigationView.setNavigationItemSelectedListener(this);
    }

    public void mutablelivedata() {

        // ViewModelProviders scopes the DataViewModel to this activity, so the same instance
        // survives configuration changes and both observers stop when the activity's lifecycle
        // ends.
        mainViewModel = ViewModelProviders.of(context).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(context, new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                // A null or empty list is ignored, leaving all the admin fields at their previous
                // values.
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {

                    HomePageActivity.adminDetaisModels = adminDetaisModels;
                    // The mobile and WhatsApp numbers go to two separate preference files,
                    // "AppData" and "AppData1", so anything reading them must use the matching
                    // file.
                    SharedPreferences.Editor edit = context.getSharedPreferences("AppData", MODE_PRIVATE).edit();
                    edit.putString("mobileNumber", HomePageActivity.adminDetaisModels.get(0).getMobile());
                    edit.apply();
                    SharedPreferences.Editor edit2 = context.getSharedPreferences("AppData1", MODE_PRIVATE).edit();
                    edit2.putString("whatesappNumber", HomePageActivity.adminDetaisModels.get(0).getWhatsappNumber());
                    edit2.apply();
                    adminName = HomePageActivity.adminDetaisModels.get(0).getName();
                    upi_id = HomePageActivity.adminDetaisModels.get(0).getUpi_id();
                    marchant_code = HomePageActivity.adminDetaisModels.get(0).getMarchant_conde();
                    appUrl = HomePageActivity.adminDetaisModels.get(0).getApp_url();
                    appContent = HomePageActivity.adminDetaisModels.get(0).getApp_content();
                    str_weldesc = HomePageActivity.adminDetaisModels.get(0).getWelcome_description();
                    str_weltitle = HomePageActivity.adminDetaisModels.get(0).getWelcome_title();

                    // Sets the shared first-open flag the first time admin data arrives; later
                    // emissions leave it true.
                    if (!PreConstants.isfirstopened) {
                        PreConstants.isfirstopened = true;
                    }
                }
            }
        });
        mainViewModel.profileDetails().observe(context, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // A null or empty profile list leaves the screen, menus and static fields
                // untouched.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    list = profileDetailsModals;

                    ProfileDetailsModal itembean = profileDetailsModals.get(0);
                    name = itembean.getMember_name();
                    mobile = itembean.getMember_mobile();
                    String member_wallet_balance = itembean.getMember_wallet_balance();
                    wallet_amt = member_wallet_balance;
                    // Pushes the balance into the repository's shared LiveData; setValue must run
                    // on the main thread, which holds here because observers are called there.
                    FetchDataRepository.walletbalance.setValue(member_wallet_balance);
                    wallet_balanceToolbar.setText(wallet_amt);
                    member_status = itembean.getMemberStatus();
                    // Runs with the raw server status, before normalisation below, so a null
                    // status goes to the unlock branch.
                    hideDrawerAndNotification();

                    View headerView = null;
                    // Removes the current header before inflating a fresh one, so repeated profile
                    // emissions don't stack several headers in the drawer.
                    navigationView.removeHeaderView(navigationView.getHeaderView(0));
                    headerView = navigationView.inflateHeaderView(R.layout.navigation_view_header);

                    walletAmountHeader = headerView.findViewById(R.id.walletAmountHeader);
                    headerMemberMobileNumber = headerView.findViewById(R.id.headerMemberMobileNumber);
                    userNameHeader = headerView.findViewById(R.id.userNameHeader);

                    // commit writes synchronously, unlike the apply calls in the admin observer,
                    // so the stored status is on disk before this callback continues.
                    SharedPreferences.Editor spref = context.getSharedPreferences("CustomerDetails", MODE_PRIVATE).edit();
                    spref.putString("CustomerStatus", member_status);
                    spref.commit();


                    // For a balance of "250" the header reads "₹ 250", although both status
                    // branches below hide this view.
                    walletAmountHeader.setText("\u20b9 " + wallet_amt);
                    headerMemberMobileNumber.setText(mobile);
                    userNameHeader.setText(name);
                    transferstatus = profileDetailsModals.get(0).getMember_transferstatus();

                    // With a null status neither menu is inflated and the visibility of the drawer
                    // and wallet is left as it was.
                    if (member_status != null) {
                        // The match ignores case, so "ACTIVE" also unlocks the full menu;
                        // "Pending", "Blocked" or "" all take the else branch, which hides the
                        // navigation view and wallet layout.
                        if (member_status.equalsIgnoreCase("Active")) {
                            setApprovedmembernavigation();
                            navigationView.setVisibility(View.VISIBLE);
                            walletAmountHeader.setVisibility(View.GONE);
                            layoutWallettt.setVisibility(View.VISIBLE);
                        } else {
                            navigationView.setVisibility(View.GONE);
                            layoutWallettt.setVisibility(View.GONE);
                            walletAmountHeader.setVisibility(View.GONE);
                            setpendingmembernavigation();
                        }
                    }
                    // HomeFragment and onClick read it as non-null: a missing status counts as "".
                    member_status = itembean.getMemberStatus() != null ? itembean.getMemberStatus() : "";
                    // Every profile emission loads a fresh HomeFragment and adds a back-stack
                    // entry, so several emissions leave several entries.
                    context.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HomeFragment()).addToBackStack("fragBack").commit();

                }
            }
        });
    }

    /**
     * Only "pending" (any case) locks the drawer closed and disables the bell. Every other status,
     * including "Active", "" and null, unlocks both.
     */
    public final void hideDrawerAndNotification() {

        // The constant is on the left of the comparison, so a null status reaches the unlock
        // branch without an exception.
        if ("pending".equalsIgnoreCase(member_status)) {
            notification_icon.setEnabled(false);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            notification_icon.setEnabled(true);


        }


    }


    @Override
    public boolean onSupportNavigateUp() {
        // The drawer argument is null, so Up only pops the navigation controller's stack; if that
        // returns false, the superclass handles it.
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), (DrawerLayout) null) || super.onSupportNavigateUp();
    }


    /**
     * The update query and the install listener run independently: the listener is registered
     * right away, and a flexible download that finishes later triggers the install snackbar.
     */
    public void checkForUpdate() {
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // A flexible update downloads in the background while the app stays usable.
                // Completion is reported through installStateUpdatedListener.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        // Request code 100 is passed, but onActivityResult doesn't check it, so
                        // whether the user accepts or declines the update changes nothing here.
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, HomePageActivity.this, 100);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }

                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
        // The listener is registered here, in the path called from onCreate, and removed in
        // onStop.
        mAppUpdateManager.registerListener(installStateUpdatedListener);
    }

    @Override
    public void onStop() {
        // The null check covers the case where onStop runs without checkForUpdate having created
        // the manager.
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }

        super.onStop();
    }

    /**
     * Built as a field initialiser, so it exists before onCreate calls checkForUpdate to register
     * it.
     */
    public InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            // Only the DOWNLOADED state acts; pending, downloading, installing and failed states
            // are ignored.
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                showCompeletedUpdate();
            }
        }
    };

    public void showCompeletedUpdate() {

        // The indefinite length keeps the message up until the action is tapped or the snackbar is
        // dismissed; it needs a view in the current layout to attach to.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.layoutWallettt), "New App is Ready", Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // completeUpdate installs the downloaded update, and Play restarts the app to do
                // it.
                mAppUpdateManager.completeUpdate();
            }
        });

        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no request code, including the update's 100, gets
        // handling of its own.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Resumes an immediate update that was already started, so coming back to
                // the app shows the update screen again. mAppUpdateManager is set in onCreate,
                // which always runs before onResume.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, HomePageActivity.this, 100);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id; ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.notification_icon:
                startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
                break;
            case R.id.layoutWallettt:
                // Pending members get the balance hidden instead of the wallet screen.
                if (member_status.equalsIgnoreCase("pending")) {
                    wallet_balanceToolbar.setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(getApplicationContext(), WalletPageActivity.class));
                }

        }
    }

    @Override
    public void onBackPressed() {
        // Off the home screen, back returns to HomeFragment and pushes another back-stack entry
        // rather than popping one.
        if (!isHomeFragment) {
            isHomeFragment = true;
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HomeFragment()).addToBackStack("fragBack").commit();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // With cancelation off, neither back nor a tap outside closes the dialog; one of the
            // two buttons must be chosen.
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want exist in App");
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.warning_icon);
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // If user click no
                    // then dialog box is canceled.
                    dialog.cancel();
                }
            });
            builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Sends the user to the launcher in a new task, then finishAffinity closes
                    // every activity in this task, so the app leaves the screen without going back
                    // through earlier screens.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishAffinity();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


}
