/*
 * Lists star line markets fetched from the server in a RecyclerView and keeps the toolbar wallet
 * balance synced from a shared view model. onCreate calls init, which wires the toolbar and list
 * view and queues the market request, then mutablelivedata attaches the profile and balance
 * observers. No customer id is sent with this request. There is no empty-list message, so an empty
 * list simply shows no rows.
 */
package baba.matka.android.Activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.AdapterClasses.StarLineWinningHistoryAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.StarLineMarketModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineWinningHistoryActivity extends AppCompatActivity {
    /**
     * Static and shared by every instance; each init repoints it at the current toolbar's balance
     * view, and the balance observer writes through it.
     */
    public static TextView wallet_balanceToolbar;
    // data base

    public RoomViewModel noteViewModel;

    //data model
    public DataViewModel mainViewModel;
    /**
     * Status text of the latest response, read only inside the callback.
     */
    public String status;
    public StarLineWinningHistoryAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Replaced by the server's market list on a successful response.
     */
    public List<StarLineMarketModel> list = new ArrayList<>();
    public LinearLayoutManager llm;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_winning_history);
        init();
        mutablelivedata();
    }

    public final void init() {
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar=findViewById(R.id.toolbar);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title=toolbar.findViewById(R.id.toolbarTitle);
        title.setText(getString(R.string.star));
        recyclerView=findViewById(R.id.starLineWinningHistory);
        // Created after the views but still before getGameList, which shows the dialog at once.
        progressBar=new ProgressBar(this);
        // Queued only after recyclerView is found, because the callback sets its adapter.
        getGameList();
    }
    @Override
    public boolean onSupportNavigateUp()
    {
        // The up arrow acts like back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }
    /**
     * Shows the progress dialog and queues the market request; the callback runs on the main
     * thread and hides the dialog on every outcome before touching the views.
     */
    public final void getGameList() {
        progressBar.showDialog();
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getStarLineMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful())
                {
                    status=response.body().getStatus();
                    // Case is ignored, so "Success" also matches; any other status gives a toast
                    // and leaves the current adapter in place.
                    if (status.equalsIgnoreCase("success"))
                    {
                        list=response.body().getStarLineMarketList();
                        // The layout manager and adapter are rebuilt on each successful response,
                        // even when the list is empty.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter =new StarLineWinningHistoryAdapter(getApplicationContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else
                    {
                        Toast.makeText(getApplicationContext(),"List Can't Fetch",Toast.LENGTH_SHORT).show();
                    }

                }else
                {
                    // Non-2xx HTTP replies arrive here rather than in onFailure.
                    Toast.makeText(getApplicationContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Transport errors such as no connection or a timeout end up here.
                Toast.makeText(getApplicationContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * The observers are bound to this activity's lifecycle, so they fire only while it is started
     * and are removed when it is destroyed.
     */
    public void mutablelivedata(){
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Null or empty profile lists are skipped, so storage only receives a non-empty
                // list.
                if(profileDetailsModals!=null && profileDetailsModals.size()>0){
                    noteViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
                }
            }

        });
        mainViewModel.getwalletbalance().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null balance keeps the last shown value; otherwise "250" is shown as "₹250".
                if(s!=null){
                    wallet_balanceToolbar.setText("₹" + s);
                }

            }
        });
    }
}
