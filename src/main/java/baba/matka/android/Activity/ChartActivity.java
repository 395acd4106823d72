/*
 * Shows a result chart for one market, whose id arrives in the "MarketId" intent extra. init
 * builds the toolbar and a vertical list backed by WeekChartListAdapter. getMarketChartList then
 * fetches a list of lists of day entries for that market and hands them to the adapter.
 * btn_default appears when the list is empty, when the status is not success, or when the network
 * call fails.
 */
package baba.matka.android.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.ChartDayListModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChartActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView list_chart;
    /**
     * Starts as an empty list so the adapter has something to hold before data arrives; the
     * response later replaces the field with a new list.
     */
    public List<List<ChartDayListModel>> chartdaylistmodel=new ArrayList<>();
    public WeekChartListAdapter weekChartListAdapter;
    public ProgressBar progressBar;
    public String marketid;
    public static TextView wallet_balanceToolbar;
    public TextView btn_default,toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        init();

    }

    public void init() {
        finds();
        list_chart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Clicks raised inside the adapter are forwarded to this activity's onClick.
        weekChartListAdapter = new WeekChartListAdapter(this, chartdaylistmodel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChartActivity.this.onClick(view);
            }
        });

        list_chart.setAdapter(weekChartListAdapter);

        // Must be read before getMarketChartList, which sends it in the request.
        marketid=getIntent().getStringExtra("MarketId");

        getMarketChartList();
    }


    public void finds(){
        progressBar=new ProgressBar(this);

        list_chart=findViewById(R.id.list_chart);
        btn_default=findViewById(R.id.btn_default);

        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle= toolbar.findViewById(R.id.toolbarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("Chart");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    /**
     * Shows a progress dialog, requests the chart for marketid, and then either passes the data to
     * the adapter or shows btn_default.
     */
    public final void getMarketChartList() {
        progressBar.showDialog();

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketChartList(marketid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // An unsuccessful HTTP response only dismisses the dialog and changes nothing else
                // on screen.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        chartdaylistmodel=response.body().getChartdaylistmodel();

                        // Non-empty data goes to the adapter through setData and hides
                        // btn_default; an empty list only shows btn_default.
                        if (chartdaylistmodel.size()>0) {
                            weekChartListAdapter.setData(chartdaylistmodel);
                            btn_default.setVisibility(View.GONE);
                        }
                        else
                            btn_default.setVisibility(View.VISIBLE);

                    } else {
                        btn_default.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // A network failure shows the empty-state view and logs the throwable under the
                // "Error" tag.
                progressBar.hideDiaolg();
                btn_default.setVisibility(View.VISIBLE);
                Log.i("Error", t.toString());
            }
        });

    }

    @Override
    public void onClick(View view) {
    }
}
