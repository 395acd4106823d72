/*
 * Shows the member's notifications in a paged RecyclerView. init reads the member id from the
 * "CustomerDetails" preferences, wires the list and its scroll listener, then requests the first
 * page with lastid "0". Each successful response supplies the next lastid and a remaining-row
 * count, and loadMore appends the page plus a trailing "load" placeholder while more rows remain.
 * Scrolling until the last row is fully visible asks for the next page, and isLoading keeps a
 * second request from starting while one is pending or not yet merged.
 */
package baba.matka.android.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.AdapterClasses.NotificationListAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.NotificationListModel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.R;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

        /**
         * Created while the activity is constructed on the main thread, so it uses the main looper
         * and the runnables posted by loadMore run on the UI thread.
         */
        public Handler handler = new Handler();
        public boolean isLoading = false;
        public RecyclerView list_notification;
        public LinearLayoutManager layoutManager;
        public NotificationListAdapter notificationListAdapter;
        public RelativeLayout layout_default, wallet;
        public static TextView wallet_balanceToolbar;
        /**
         * Paging cursor sent with every request. "0" asks for the first page, and each successful
         * response replaces it with the id the server returns.
         */
        public String lastid = "0";
        public static ProgressBar progressBar;
        public List<NotificationListModel> notificationListModels = new ArrayList<>();
        /**
         * Rows the server still holds beyond those loaded, kept as text. Callers parse it with
         * Integer.parseInt and swallow the exception, so a non-numeric value behaves like zero.
         */
        public String remainingrows = "0";
        public static String adminName = "";
        public static String marchant_code = "";
        public static String wallet_amt = "";
        public static String member_status = "";
        public static String mobile = "";
        public static String upi_id = "";
        public static TextView userNameHeader = null;
        public static TextView headerMemberMobileNumber = null;
        public static TextView walletAmountHeader = null;
        public static DrawerLayout drawer = null;
        public static TextView username = null, mobile_number = null, wallet_amount = null;
        public static NavigationView navigationView = null;
        public static boolean isHomeFragment = true;
        public static List<ProfileDetailsModal> list = null;
        public static String memberId = null;
        public static String name = "";
        public static String appContent = null;
        public static String appUrl  = "";
        public static HomePageActivity context = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_notification);
            init();
        }

        public void init() {
            finds();
            setToolbar();
            SharedPreferences sh = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
            // Defaults to an empty string when no CustomerId has been saved, and that value is
            // still sent to the server.
            memberId = sh.getString("CustomerId","");
           // Order matters: the scroll listener reads layoutManager, which setRecyclerview
           // creates, and the fetch comes last so the adapter exists when loadMore calls setData.
           setRecyclerview();
           addScrollerListener();
             getNotificationList();
        }

        public void finds() {
            list_notification = findViewById(R.id.list_notification);
            layout_default = findViewById(R.id.layout_default);
            progressBar = new ProgressBar(NotificationActivity.this);
        }

        public void setToolbar() {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            wallet = toolbar.findViewById(R.id.wallet);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
            TextView headerName = toolbar.findViewById(R.id.toolbarTitle);
            headerName.setText(getString(R.string.notification));
            wallet.setVisibility(View.GONE);
        }

        @Override
        public boolean onSupportNavigateUp() {
            onBackPressed();
            return true;
        }

        public void setRecyclerview() {
            notificationListAdapter = new NotificationListAdapter(NotificationActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item clicks from the adapter are forwarded to onClick, which has an empty
                    // body.
                    NotificationActivity.this.onClick(v);
                }
            });
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            list_notification.setLayoutManager(layoutManager);
            list_notification.setAdapter(notificationListAdapter);
        }

        @Override
        public void onClick(View v) {

        }

        public final void addScrollerListener() {
            list_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isLoading) {
                        // Example: with 10 notifications plus the placeholder, the size is 11, so
                        // the fetch fires once index 10, the placeholder row, is fully visible.
                        // With an empty list both sides are -1, because the layout manager reports
                        // -1 when no row is visible. The remaining count is then still "0", so
                        // nothing is requested.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == notificationListModels.size() - 1) {
                            //bottom of list!
                            try {
                                int row = Integer.parseInt(remainingrows);
                                if (row > 0) {
                                    getNotificationList();
                                    // enqueue is asynchronous, so setting the flag right after is
                                    // enough. It blocks repeat fetches while scrolling until
                                    // loadMore or a failed request clears it.
                                    isLoading = true;
                                }
                            }
                            catch (Exception e){}

                        }
                    }
                }
            });
        }


        public void getNotificationList() {
            if (notificationListModels.size() <= 0) {
                // The blocking dialog appears only for the first page. Later pages show the
                // placeholder row instead.
                progressBar.showDialog();
            }
            ApiConfig apiInterface = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiInterface.getNotificationList(memberId, lastid);

            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    try {
                        // Wrapped so an exception from the dialog cannot stop the rest of the
                        // response handling.
                        progressBar.hideDiaolg();
                    }
                    catch (Exception e){

                    }
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            layout_default.setVisibility(View.GONE);
                            list_notification.setVisibility(View.VISIBLE);
                            List<NotificationListModel> list = response.body().getNotificationListModels();
                            // Both values are stored before loadMore runs, so the placeholder
                            // check inside it uses this page's remaining count.
                            lastid = response.body().getLastId();
                            remainingrows = response.body().getTotalRemainingrows();
                            loadMore(list);
                        } else {
                            progressBar.hideDiaolg();
                            // The empty view appears only when nothing has loaded yet. A failure
                            // on a later page keeps the rows already shown, and the next scroll
                            // to the bottom asks for that page again.
                            isLoading = false;
                            if (notificationListModels.size() <= 0) {
                                layout_default.setVisibility(View.VISIBLE);
                                list_notification.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A non-2xx HTTP response only re-enables paging. The rows, the cursor and
                        // the views stay as they were.
                        isLoading = false;
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // The cursor is unchanged here, so the next scroll to the bottom asks for the
                    // same page again.
                    isLoading = false;
                    progressBar.hideDiaolg();
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                }
            });
        }

        public void loadMore(final List<NotificationListModel> newModels) {
            // Merging waits 100 ms on the handler. isLoading stays true until then, so scrolling
            // in that window cannot start another request. The first step drops the last item,
            // which is the "load" placeholder from the previous call, because a new page is
            // requested only while remainingrows is above zero.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //remove loading item

                    if (notificationListModels.size() > 0)
                        notificationListModels.remove(notificationListModels.size() - 1);

                    //add loaded data
                    for (NotificationListModel model : newModels) {
                        notificationListModels.add(model);
                    }

                    //notify adapter
                    notificationListAdapter.setData(notificationListModels);

                    try {
                        int totalremaining = Integer.parseInt(remainingrows);
                        if (totalremaining > 0) {
                            // The placeholder is appended after setData has been called. For
                            // example, remaining "5" adds it, while "0" or unparsable text leaves
                            // the list ending at the last real notification.
                            notificationListModels.add(new NotificationListModel("load"));
                        }
                    }
                    catch (Exception e){

                    }

                    // The flag clears only after the page is merged, so the next bottom check
                    // compares against the new list size.
                    isLoading = false;
                    progressBar.hideDiaolg();
                }
            }, 100);
        }

    }
