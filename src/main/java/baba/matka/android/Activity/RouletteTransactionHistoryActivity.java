/*
 * Lists the member's roulette transaction history and keeps the toolbar wallet balance current.
 * The member id is read from preferences before init, because init ends by sending the history
 * request with it. One Retrofit call either replaces the list and adapter or shows the empty-list
 * text. Separately, DataViewModel's profile details are copied into Room through RoomViewModel,
 * and its wallet balance string is shown in the toolbar.
 */
package baba.matka.android.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.AdapterClasses.RouletteTransactionHistoryAdapter;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.RouletteTransactionHistoryModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouletteTransactionHistoryActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public LinearLayoutManager llm;
    public List<RouletteTransactionHistoryModel> list = new ArrayList<>();
    public RouletteTransactionHistoryAdapter adapter;
    public String memberId;
    /**
     * Static, so every instance of this activity shares this view reference and it outlives the
     * activity.
     */
    public static TextView wallet_balanceToolbar;
    public TextView noListTextRulette;
    public RoomViewModel noteViewModel;
    public DataViewModel mainViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette_transaction_history);
        // Must run before init, because init calls getHistoryRouletteGame, which sends memberId. A
        // missing key sends an empty string.
        SharedPreferences preferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = preferences.getString("CustomerId", "");
        init();
        mutablelivedata();
    }

    public final void init() {
        // Created in init because the profile observer registered later in mutablelivedata inserts
        // through it.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        noListTextRulette = findViewById(R.id.noListTextRulette);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbartext = toolbar.findViewById(R.id.toolbarTitle);
        toolbartext.setText(getString(R.string.wheel_his));
        recyclerView = findViewById(R.id.roulette_transection_history_recyclerView);
        // The request is sent at the end of init, after recyclerView and noListTextRulette are
        // found, because the callback writes to both.
        getHistoryRouletteGame();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void getHistoryRouletteGame() {
        Call<DataResponse> responsecall = AppConfig.getRetrofit().create(ApiConfig.class).getRouletteHistory(memberId);
        responsecall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // If the HTTP response is not successful, nothing changes: no toast, no list and
                // no empty-text update.
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getRouletteTransactionHistoryModels();
                        // A success status with zero entries shows noListTextRulette and keeps the
                        // old adapter. With entries, a new adapter replaces the old one and the
                        // text is hidden.
                        if (list.size() != 0) {
                            llm = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(llm);
                            adapter = new RouletteTransactionHistoryAdapter(list, getApplicationContext());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            noListTextRulette.setVisibility(View.GONE);
                        } else {
                            noListTextRulette.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any status other than success, compared ignoring case, shows this toast
                        // and leaves the screen as it was.
                        Toast.makeText(RouletteTransactionHistoryActivity.this, "No Any Transaction", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // A network or parsing failure shows only this toast. The list and empty-text view
                // keep their current state.
                Toast.makeText(RouletteTransactionHistoryActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModal) {
                // Null or empty profile lists are skipped. Otherwise the whole list is wrapped in
                // one ProfileDetailListTable and inserted through RoomViewModel.
                if (profileDetailsModal != null && profileDetailsModal.size() > 0) {
                    noteViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModal));
                }
            }
        });
        mainViewModel.getwalletbalance().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null balance leaves the previous text. Otherwise the rupee sign is put in
                // front, so "250" shows as "₹250".
                if (s!=null){
                    wallet_balanceToolbar.setText("\u20b9"+s);
                }
            }
        });
    }
}
