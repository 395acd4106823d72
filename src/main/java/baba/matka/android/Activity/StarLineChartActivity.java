/*
 * Shows the star-line chart screen. onCreate inflates the layout and calls init, which sets up the
 * toolbar with a back arrow and a hidden wallet balance, then starts the chart request at once.
 * getChartStarLine shows a progress dialog and sends an asynchronous Retrofit call. Its callback
 * hides the dialog and either fills the RecyclerView with the returned rows or shows the no-data
 * text.
 */
package baba.matka.android.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.AdapterClasses.StarLineChartAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.StarLineChartModel;
import baba.matka.android.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineChartActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    /**
     * Static, so every instance of this activity shares one field, and the last init to run sets
     * it; this screen hides the view in init.
     */
    public static TextView wallet_balanceToolbar;
    public TextView toolbarTitle,txt_nodata;
    public RecyclerView recyclerView;
    public StarLineChartAdapter adapter;
    public List<StarLineChartModel> list;
    public LinearLayoutManager llm;
    /**
     * Status string of the last response; only a case-insensitive match of "success" counts as
     * data.
     */
    public String status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_chart);
        init();
    }

    /**
     * The views must be looked up before getChartStarLine runs, because its callback writes to
     * recyclerView and txt_nodata.
     */
    public final void init() {

        progressBar = new ProgressBar(this);
        recyclerView = findViewById(R.id.listTimeCartStarLine);
        txt_nodata = findViewById(R.id.txt_nodata);

        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        wallet_balanceToolbar.setVisibility(View.GONE);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        // The built-in title is turned off so that toolbarTitle is the only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("Star Line Chart");

        getChartStarLine();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    public final void getChartStarLine() {

        // The dialog is shown before the call is queued, and both callbacks hide it, so it closes
        // on success, on a failed status and on a network error.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getStarLineChart();
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                progressBar.hideDiaolg ();
                // On a non-2xx reply the dialog closes, but neither the list nor the no-data text
                // changes.
                if (response.isSuccessful ()) {

                    status = response.body ().getStatus ();

                    if (status.equalsIgnoreCase ("success")) {

                        list = response.body ().getStarLineChartModels ();
                        // Each successful reply builds a new layout manager and adapter around the
                        // new list instead of updating an old one.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new StarLineChartAdapter(list,getApplicationContext());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        txt_nodata.setVisibility(View.GONE);

                    } else {
                        // Any status other than "success" shows the no-data text and leaves the
                        // RecyclerView's current contents in place.
                        txt_nodata.setVisibility(View.VISIBLE);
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
}
