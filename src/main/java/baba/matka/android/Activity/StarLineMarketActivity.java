/*
 * Acts as the star-line hub screen: it lists markets, shows rates and opens the related history,
 * rate and chart screens. onCreate runs four steps in order. init wires up the toolbar and the
 * click targets and creates the Room view model. mutablelivedata subscribes to DataViewModel for
 * profile details and the market list. getRateListStarLine fetches rates over Retrofit.
 * roomdatabase watches the stored profile table. Profile data travels from DataViewModel into Room
 * through noteViewModel, and the Room observer copies the wallet balance into
 * HomePageActivity.wallet_amt. Every tap goes through the single onClick, which picks its action
 * from the view id.
 */
package baba.matka.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.AdapterClasses.StarLineMarketAdapter;
import baba.matka.android.AdapterClasses.StarLineRateAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.StarLineMarketModel;
import baba.matka.android.Models.StarLineRateModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.VibratorUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so taps on the toolbar, on the text links and on market
 * rows all reach onClick.
 */
public class StarLineMarketActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView recyclerView, recyclerViewRate;
    public TextView historyStarLineBid, starlinemarket, starLineWinningNumberHistory, starLineRate, toolbarTitle;
    public LinearLayoutManager llm, llmm;
    public DataViewModel mainViewModel;
    /**
     * Index of the tapped market row, read from that row view's tag.
     */
    public int position;
    public ProgressBar progressBar;
    public StarLineMarketAdapter adapter;
    public StarLineRateAdapter adapterRate;
    public String status, bettingTimeStarLine, statusStarLine, marketName = "StarLineGame";
    /**
     * Starts empty and is replaced by the market-list observer; onClick indexes into it, so a
     * row's tag must match a position in the list its adapter was built from.
     */
    public List<StarLineMarketModel> list = new ArrayList<>();
    public List<StarLineRateModel> listRate = new ArrayList<>();
    /**
     * Forwards to onClick and is handed to StarLineMarketAdapter, so row taps arrive here with the
     * view id R.id.startLineTopLayout.
     */
    public View.OnClickListener onClickListener;
    public ImageView chartStarline;
    public RoomViewModel noteViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_market);
        // init must come before mutablelivedata and roomdatabase, because both use noteViewModel,
        // which init creates.
        init();
        mutablelivedata();
        getRateListStarLine();
        roomdatabase();
    }

    public final void init() {

        Toolbar toolbar = findViewById(R.id.toolbarStarline);
        chartStarline = toolbar.findViewById(R.id.chartStarline);
        chartStarline.setOnClickListener(this);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("STARLINE GAME");
        // Room view model scoped to this activity; the profile observers below both write to it
        // and read from it.
        noteViewModel = ViewModelProviders.of(StarLineMarketActivity.this).get(RoomViewModel.class);
        // Created before mutablelivedata runs, so every market adapter built later receives a
        // non-null listener.
        onClickListener = v -> onClick(v);
        progressBar = new ProgressBar(this);
        recyclerView = findViewById(R.id.starLineMarketRecyclerView);
        recyclerViewRate = findViewById(R.id.starRateRecycler);
        starlinemarket = findViewById(R.id.starlinemarket);
        historyStarLineBid = findViewById(R.id.historyStarLineBid);
        starLineWinningNumberHistory = findViewById(R.id.starLineWinningNumberHistory);
        starLineRate = findViewById(R.id.starLineRate);
        historyStarLineBid.setOnClickListener(this);
        starLineWinningNumberHistory.setOnClickListener(this);
        starLineRate.setOnClickListener(this);
        starlinemarket.setOnClickListener(v -> onClick(v));

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sends the same rate request as StarLineRateActivity, but the rows go into this screen's rate
     * RecyclerView.
     */
    public final void getRateListStarLine() {

        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getStarLineRate();
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                // The dialog is hidden before the status is checked, so it closes on any HTTP
                // reply.
                progressBar.hideDiaolg ();
                if (response.isSuccessful ()) {

                    status = response.body ().getStatus ();

                    if (status.equalsIgnoreCase ("success")) {

                        listRate = response.body ().getStarLineRateModels ();
                        llmm = new LinearLayoutManager(getApplicationContext());
                        recyclerViewRate.setLayoutManager(llmm);
                        adapterRate = new StarLineRateAdapter(getApplicationContext(),listRate);
                        recyclerViewRate.setAdapter(adapterRate);
                        adapterRate.notifyDataSetChanged();

                    }else {
                        // Shown only for a reply that succeeded at the HTTP level but did not
                        // carry the "success" status; a non-2xx reply shows nothing.
                        Toast.makeText (getApplicationContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show ();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText (getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show ();
                progressBar.hideDiaolg ();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.startLineTopLayout) {

            // The tag is cast to int and used as the index into list; for example, a tag of 2
            // selects the third market.
            position = (int) v.getTag ();
            // Market time and status become strings so that they can travel as Intent extras.
            bettingTimeStarLine = String.valueOf ( list.get(position).getMarket_time());
            statusStarLine = String.valueOf ( list.get(position).getActive_status());

            // A status of "Active" (any case) opens the category screen and "Close" vibrates and
            // shows a toast; any other status does nothing.
            if (list.get(position).getActive_status().equalsIgnoreCase("Active")) {

                Intent intent = new Intent(this, StarLineCategoryActivity.class);
                intent.putExtra("bettingTimeStarLine", bettingTimeStarLine);
                intent.putExtra("statusStarLine", statusStarLine);
                // Prefixing "" turns the market id into a string extra, so an id of 7 is sent as
                // "7".
                intent.putExtra("marketId", "" + list.get(position).getMarket_id());
                startActivity(intent);

            }else if(list.get(position).getActive_status().equalsIgnoreCase("Close")){

                VibratorUtils.vibrate(getApplicationContext());
                Toast.makeText (getApplicationContext(), "Betting Open Coming Soon Please Wait", Toast.LENGTH_LONG).show ();
            }
        } else if (v.getId() == R.id.historyStarLineBid) {

            // Each of the remaining branches opens its screen with no extras.
            Intent intent = new Intent(this, StarLineTransectionHistoryAcitvity.class);
            startActivity(intent);

        }else if (v.getId() == R.id.starLineWinningNumberHistory) {

            Intent intent = new Intent(this, StarLineWinningHistoryActivity.class);
            startActivity(intent);

        }else if (v.getId() == R.id.starLineRate) {

            Intent intent = new Intent(this, StarLineRateActivity.class);
            startActivity(intent);

        }else if (v.getId() == R.id.chartStarline) {

            Intent intent = new Intent(this, StarLineChartActivity.class);
            startActivity(intent);

        }
    }

    public void mutablelivedata() {

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Each non-empty profile list is wrapped in one ProfileDetailListTable and inserted
        // through Room, which in turn fires the roomdatabase observer.
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {

                    noteViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
                }
            }
        });

        // Each non-empty emission replaces list and builds a new adapter; a null or empty emission
        // leaves the markets already shown unchanged.
        mainViewModel.getstarlinemarketlist().observe(this, new Observer<List<StarLineMarketModel>>() {
            @Override
            public void onChanged(List<StarLineMarketModel> starLineMarketModels) {

                if (starLineMarketModels != null && starLineMarketModels.size() > 0){

                    list = starLineMarketModels;
                    llm = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(llm);
                    adapter = new StarLineMarketAdapter(getApplicationContext(),list,onClickListener);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            }
        });

    }

    public  void  roomdatabase(){

        noteViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {

                if (profileDetailListTables != null && profileDetailListTables.size() > 0){

                    // Takes the wallet balance of the first profile in the first stored row and
                    // puts it into the static HomePageActivity.wallet_amt; this screen does not
                    // display it.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                }
            }
        });
    }
}
