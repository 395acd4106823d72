/*
 * Shows the star-line rate list and the user's wallet balance in the toolbar. init creates the
 * Room view model, sets up the toolbar and RecyclerView, and starts the asynchronous rate request.
 * The request fills the list on a "success" status and shows a toast otherwise. mutablelivedata
 * stores each profile update from DataViewModel in Room. roomdatabase watches that table and puts
 * the balance into HomePageActivity.wallet_amt and the toolbar text view.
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

import baba.matka.android.AdapterClasses.StarLineRateAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.StarLineRateModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineRateActivity extends AppCompatActivity {

    public String status;
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public List<StarLineRateModel> list = new ArrayList<>();
    public StarLineRateAdapter adapter;
    public LinearLayoutManager llm;
    /**
     * Static and shared by every instance of this activity; init sets it, and the Room observer
     * writes the balance into it.
     */
    public static TextView wallet_balanceToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_rate);
        init();
        mutablelivedata();
        roomdatabase();
    }

    /**
     * noteViewModel is created first, because mutablelivedata and roomdatabase use it once init
     * returns.
     */
    public final void init(){

        noteViewModel = ViewModelProviders.of(StarLineRateActivity.this).get(RoomViewModel.class);
        Toolbar toolbar =findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.star_game_rate));

        // The RecyclerView and the progress dialog must exist before getRateListStarLine runs,
        // since it shows the dialog at once and its callback fills the RecyclerView.
        recyclerView = findViewById(R.id.starRateRecycler);
        progressBar = new ProgressBar(this);
        getRateListStarLine();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final void getRateListStarLine() {

        // Both callbacks hide the dialog, so it closes whatever the outcome.
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getStarLineRate();
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                progressBar.hideDiaolg ();
                if (response.isSuccessful ()) {

                    status = response.body ().getStatus ();

                    // Only a case-insensitive "success" replaces the list; each success builds a
                    // new layout manager and adapter.
                    if (status.equalsIgnoreCase ("success")) {

                        list = response.body ().getStarLineRateModels ();
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new StarLineRateAdapter(getApplicationContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }else {
                        // Shown for a 2xx reply whose status is not "success"; a non-2xx reply
                        // closes the dialog and shows nothing.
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

    public void mutablelivedata() {

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // A non-empty profile list is stored as one ProfileDetailListTable row, which triggers the
        // observer in roomdatabase; a null or empty list is ignored.
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {

                    noteViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
                }
            }
        });

    }

    public  void  roomdatabase(){

        noteViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {

                if (profileDetailListTables != null && profileDetailListTables.size() > 0){

                    // Takes the first profile of the first stored row; for example, a stored
                    // balance of "500" shows 500 in the toolbar and is also kept in
                    // HomePageActivity.wallet_amt for other screens.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }
}
