/*
 * Shows the market list for this screen and lets the user open a market's game categories or
 * chart, or the bid and winning history screens. Market rows and the rate text first come from two
 * LiveData streams of DataViewModel. A swipe refresh fetches the same data through a Retrofit call
 * and rebuilds the adapter. Row clicks and the two history links all go to onClick, which reads
 * the tapped row index from the view tag and looks it up in marketList, so that list must match
 * the rows the adapter shows.
 */
package baba.matka.android.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import baba.matka.android.AdapterClasses.MarketListAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.MarketListModel;
import baba.matka.android.Models.TabGameList;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayGaliDeshawarActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView recycleViewGaliDwshawar;
    public TextView historyGaliDeshawar, galiDeshawarWinningHistory, txt_delhirate;
    /**
     * llm, list, progressBar, marketList, marketId, status, marketName and marketStatus are
     * static, so every instance of this activity shares their values and they stay set after the
     * activity is destroyed.
     */
    public static LinearLayoutManager llm;
    public static List<TabGameList> list = new ArrayList<>();
    public static ProgressBar progressBar;
    public static List<MarketListModel> marketList = new ArrayList<>();
    public MarketListAdapter adapter;
    /**
     * Row index taken from the tag of the last tapped view in onClick.
     */
    public int position;
    public static String marketId, status, marketName, marketStatus;
    public View.OnClickListener onClickListener;
    public String memberId, memberStatus;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DataViewModel mainViewModel;
    public RelativeLayout wallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gali_deshawar);
        init();
    }

    /**
     * Order matters here. onClickListener, the views and memberStatus must all be set before
     * mutablelivedata runs, because its observers hand onClickListener and memberStatus to the
     * adapter and write to the recycler view and the rate text. Missing preference keys give empty
     * strings.
     */
    public void init() {
        // Wraps onClick so it can be passed to the adapter, which sends row and graph clicks back
        // into this activity.
        onClickListener = view -> onClick(view);
        finds();
        SharedPreferences preferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = preferences.getString("CustomerId", "");
        memberStatus = preferences.getString("CustomerStatus", "");
        mutablelivedata();
        swaipRefreshMethod();

    }

    public void finds() {
        progressBar = new ProgressBar(PlayGaliDeshawarActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbartext = toolbar.findViewById(R.id.toolbarTitle);
        toolbartext.setText(getString(R.string.gali));
        wallet = toolbar.findViewById(R.id.wallet);
        // The wallet view in the shared toolbar layout is hidden on this screen.
        wallet.setVisibility(View.GONE);

        recycleViewGaliDwshawar = findViewById(R.id.recycleViewGaliDwshawar);
        historyGaliDeshawar = findViewById(R.id.historyGaliDeshawar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txt_delhirate = findViewById(R.id.txt_delhirate);
        // Only the two history links are wired here. The img_graph and game_list_linear_layout
        // cases in onClick are reached through onClickListener, which is passed to the adapter.
        historyGaliDeshawar.setOnClickListener(this);
        galiDeshawarWinningHistory = findViewById(R.id.galiDeshawarWinningHistory);
        galiDeshawarWinningHistory.setOnClickListener(this);


    }

    public void mutablelivedata(){
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Each non-empty list replaces marketList, sets marketId to the first market's id, and
        // builds a new layout manager and adapter. A null or empty list leaves the current rows on
        // screen.
        mainViewModel.getdelhimarket().observe(this, new Observer<List<MarketListModel>>() {
            @Override
            public void onChanged(List<MarketListModel> models) {
                if (models!=null&&models.size()>0){
                    marketList = models;
                    marketId = models.get(0).getMarketId();
                    if (marketList.size() > 0) {
                        llm = new LinearLayoutManager(getApplicationContext());
                        recycleViewGaliDwshawar.setLayoutManager(llm);
                        adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus);
                        recycleViewGaliDwshawar.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Each new rate string is written straight into txt_delhirate.
        mainViewModel.getdelhirate().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                txt_delhirate.setText(s.toString());
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called only from the swipe refresh. The dialog is shown before the request and hidden in
     * both callbacks. When the HTTP response is not successful, the dialog is hidden and nothing
     * else changes.
     */
    public void marketListModel() {
        progressBar.showDialog();
        Call<DataResponse> responseCall = AppConfig.getRetrofit().create(ApiConfig.class).getDelhiMarket();
        responseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    // On success with an empty list, the old list, adapter and rate text stay as
                    // they were. Any other status only shows a toast.
                    if (status.equalsIgnoreCase("success")) {
                        List<MarketListModel> models = response.body().getMarketList();
                        if (models.size() > 0) {
                            marketList = models;
                            marketId = marketList.get(0).getMarketId();
                            llm = new LinearLayoutManager(getApplicationContext());
                            // The rate text changes only in this branch, together with the new
                            // list. An empty success list leaves the old rate.
                            txt_delhirate.setText(response.body().getDelhiRate());
                            recycleViewGaliDwshawar.setLayoutManager(llm);
                            adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus);
                            recycleViewGaliDwshawar.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * setRefreshing(false) runs at once, so the swipe spinner stops before the request is sent,
     * and progress is then shown only by the dialog in marketListModel.
     */
    public final void swaipRefreshMethod() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                marketListModel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_graph:
                // The tag holds the row index as an Integer, which the cast unboxes. A tag of 2,
                // for example, opens the chart for marketList.get(2). The index is only correct
                // while marketList is the list the adapter was built with.
                position = (int) view.getTag();
                marketId = String.valueOf(marketList.get(position).getMarketId());
                Intent intent1 = new Intent(getApplicationContext(),ChartActivity.class);
                intent1.putExtra("MarketId",marketId);
                startActivity(intent1);
                break;

            case R.id.game_list_linear_layout:
                position = (int) view.getTag();
                marketId = String.valueOf(marketList.get(position).getMarketId());
                marketName = String.valueOf(marketList.get(position).getMarketName());
                marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());

                // Markets with status active or Close both open the category screen and pass the
                // status along. A Betting market shakes its row and vibrates. Any other status
                // does nothing, but marketId, marketName and marketStatus have already been
                // overwritten.
                if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                    Intent intent = new Intent(getApplicationContext(), GalideshawarGamesCateActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("marketName", marketName);
                    startActivity(intent);
                } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                    Intent intent = new Intent(getApplicationContext(), GalideshawarGamesCateActivity.class);
                    intent.putExtra("marketStatus", marketStatus);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("marketName", marketName);
                    startActivity(intent);
                } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                    // Shake the row and vibrate while betting is not open
                    View v = (View) view.getTag(R.integer.game_list_recycler_position);
                    Animation shake = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
                    v.startAnimation(shake);
                    Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(500);
                }
                break;

            case R.id.historyGaliDeshawar:
                startActivity(new Intent(getApplicationContext(), GaliDeshawarBidHistoryActivity.class));
                break;
            case R.id.galiDeshawarWinningHistory:
                startActivity(new Intent(getApplicationContext(), GaliDeshawarWinningHistoryActivity.class));
                break;
        }
    }
}
