/*
 * Shows the roulette winning-number history. onCreate binds the toolbar and list views and starts
 * a Retrofit request for the winning numbers. The response either fills the RecyclerView through
 * WinningNumberAdapterRoulette or shows the empty-list text. mutablelivedata then observes two
 * DataViewModel streams: non-empty profile details are copied into Room through RoomViewModel, and
 * the wallet balance is written into the toolbar. init must run before mutablelivedata, because
 * those observers use noteViewModel and wallet_balanceToolbar, which init sets.
 */
package baba.matka.android.Activity;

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

import baba.matka.android.AdapterClasses.WinningNumberAdapterRoulette;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.WinningNumberModelRoulette;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouletteWinnigNumberHistory extends AppCompatActivity {
    public RecyclerView recyclerView;
    public TextView noListTextRuWin;
    public LinearLayoutManager llm;

    public WinningNumberAdapterRoulette adapter;
    /**
     * Static, so every instance shares this field, and it holds the toolbar label of whichever
     * instance ran init last.
     */
    public static TextView wallet_balanceToolbar;

    /**
     * On a successful response the server's list replaces this one, and the adapter is built on
     * that same reference.
     */
    public List<WinningNumberModelRoulette> list = new ArrayList<>();
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette_winnig_number_history);
        init();
        mutablelivedata();
    }

    /**
     * Turns the toolbar into the action bar with a back arrow and a custom title view instead of
     * the default title, then issues the network load.
     */
    public final void init() {
        noteViewModel = ViewModelProviders.of(RouletteWinnigNumberHistory.this).get(RoomViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        noListTextRuWin = findViewById(R.id.noListTextRuWin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbartitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbartitle.setText(getString(R.string.wheel));
        // recyclerView must be assigned before the request below is sent, since the asynchronous
        // callback sets its layout manager and adapter.
        recyclerView = findViewById(R.id.winningNumberRouletteRecyclerView);
        getWinnginNumberRoulette();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Retrofit's enqueue runs the request off the main thread and, on Android, calls back on the
     * main thread, so the callbacks can touch views directly.
     */
    public final void getWinnginNumberRoulette() {
        ApiConfig api;
        Call<DataResponse> call;

        api = AppConfig.getRetrofit().create(ApiConfig.class);
        call = api.getWinningNumberRoulette();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A non-2xx response takes no branch, so the screen stays as it was with no
                // message.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        list = response.body().getRouletteWinningNumber();
                        // With zero entries only the empty-list text is shown and the RecyclerView
                        // gets no adapter; with, say, five entries the adapter shows five rows and
                        // the text is hidden.
                        if (list.size() != 0) {
                            llm = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(llm);
                            adapter = new WinningNumberAdapterRoulette(list, getApplicationContext());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            noListTextRuWin.setVisibility(View.GONE);
                        } else {
                            noListTextRuWin.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any status other than "success" (compared ignoring case) only shows a
                        // toast; the list and the empty-text visibility are left untouched.
                        Toast.makeText(RouletteWinnigNumberHistory.this, "No Any Transaction", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Called for transport failures such as no connectivity, not for HTTP error codes,
                // which arrive in onResponse.
                Toast.makeText(RouletteWinnigNumberHistory.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Both observers are bound to this activity's lifecycle, so they receive updates only while it
     * is active and are removed when it is destroyed.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(RouletteWinnigNumberHistory.this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> model) {
                // A null or empty list is skipped, so Room keeps whatever profile data it already
                // holds.
                if (model != null) {
                    if (model.size() > 0) {
                        noteViewModel.InsertProfileDetailList(new ProfileDetailListTable(model));
                    }
                }
            }
        });
        mainViewModel.getwalletbalance().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String walletBall) {
                if (walletBall != null) {
                    // Prefixes the rupee sign, so "250" appears as "₹250"; a null value leaves the
                    // previous text in place.
                    wallet_balanceToolbar.setText("₹" + walletBall);
                }
            }
        });
    }
}
