/*
 * Shows the signed-in customer's star line transaction history in a list and keeps the toolbar
 * wallet balance in step with a shared view model. onCreate reads the customer id from the
 * "CustomerDetails" preferences, then init wires the toolbar and views and queues the history
 * request, and mutablelivedata attaches the observers. The Retrofit callback either fills the
 * RecyclerView or shows the empty-list text. Profile details seen by the observer are also handed
 * to the Room view model for storage.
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

import baba.matka.android.AdapterClasses.StarLineTransectionHistoryAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.StarLineTrasactionHistoryModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineTransectionHistoryAcitvity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; each init points it at the current toolbar's
     * balance view, and the balance observer writes through it.
     */
    public static TextView wallet_balanceToolbar;
   public TextView  noListText;
    public RoomViewModel noteViewModel;
    //data model
    public DataViewModel mainViewModel;
    /**
     * Customer id from preferences; an empty string when none is stored, and it is sent to the
     * history request as is.
     */
    public String memberId;
    public RecyclerView recyclerView;
    public StarLineTransectionHistoryAdapter adapter;
    public LinearLayoutManager llm;
    /**
     * Replaced by the server's list on a successful response.
     */
    public List<StarLineTrasactionHistoryModel> list =new ArrayList<>();
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_transection_history_acitvity);
        // memberId has to be read before init, because init calls getHistoryStarLine, which sends
        // it.
        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        init();
        mutablelivedata();
    }

    public final void init() {
        // Built before getHistoryStarLine runs, since that method shows the dialog straight away.
        progressBar=new ProgressBar(this);
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar=findViewById(R.id.toolbar);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        noListText=findViewById(R.id.noListText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title=toolbar.findViewById(R.id.toolbarTitle);
        title.setText(getString(R.string.star_game_rate_history));

        recyclerView=findViewById(R.id.starLineTransectionHistoryRecyclerView);
        // Runs after recyclerView and noListText are looked up, because the callback uses both.
        getHistoryStarLine();
    }


    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar up arrow acts like back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Shows the progress dialog, then queues the request; Retrofit on Android delivers the
     * callback on the main thread, so views are touched directly there. The dialog is hidden on
     * each outcome: success, a non-2xx reply, or a transport failure.
     */
    public final void getHistoryStarLine() {
        progressBar.showDialog();
        ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call=apiConfig.getStarLineHistory(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if(response.isSuccessful()){
                    // The match ignores case, so "SUCCESS" also counts; any other status only
                    // shows a toast and leaves the list as it was.
                    if (response.body().getStatus().equalsIgnoreCase("success")){
                        list=response.body().getStarLineTransactionHistoryModels();
                       // A fresh layout manager and adapter are set on each non-empty response; an
                       // empty list shows noListText instead.
                       if(list.size()!=0){
                           llm =new LinearLayoutManager(getApplicationContext());
                           recyclerView.setLayoutManager(llm);
                           adapter=new StarLineTransectionHistoryAdapter(list,getApplicationContext());
                           recyclerView.setAdapter(adapter);
                           adapter.notifyDataSetChanged();
                           noListText.setVisibility(View.GONE);
                       }else{
                           noListText.setVisibility(View.VISIBLE);
                       }
                    }else{
                        Toast.makeText(StarLineTransectionHistoryAcitvity.this,"No Any Transaction",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Non-2xx HTTP replies arrive here, not in onFailure.
                    Toast.makeText(StarLineTransectionHistoryAcitvity.this,"Network Connection Failure",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Transport errors such as no connection or a timeout end up here.
                Toast.makeText(StarLineTransectionHistoryAcitvity.this,"Network Connection Failure",Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
    /**
     * Both observers are bound to this activity's lifecycle, so they fire only while it is started
     * and are dropped when it is destroyed.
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
                // A null balance keeps the last shown value; otherwise a value of "250" is shown
                // as "₹250".
                if(s!=null){
                    wallet_balanceToolbar.setText("₹" + s);
                }

            }
        });
    }
}
