/*
 * Shows one market's game types as tabs. The market id, name and status arrive as Intent extras, a
 * Retrofit request fetches the tab list, and the result feeds a MyAdapter that backs the ViewPager
 * linked to the TabLayout. A second request stores the game-number list in GameNumberList. The
 * DataViewModel's LiveData supplies profile rows, which are copied into Room, and the wallet
 * balance shown in the toolbar.
 */
package baba.matka.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import baba.matka.android.AdapterClasses.MyAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.TabGameList;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.GameNumberList;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameCategoriesActivity extends AppCompatActivity implements View.OnClickListener , Serializable {

    /**
     * Replaced by the server's tab list in getListTab; it stays empty if the request fails or the
     * status is not success.
     */
    public List<TabGameList> list= new ArrayList();
    public DataViewModel mainViewModel;
    public  RoomViewModel noteViewModel;


    public   String marketId = "";
    public ProgressBar progressBar;
    public String marketName = "";
    public String marketStatus = "";
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView toolbarTitle;
    /**
     * Static, so it outlives this activity and is shared with anything that reads
     * GameCategoriesActivity.countingList. init clears it before refilling, so repeated launches
     * keep exactly 100 entries.
     */
    public static List<String> countingList = new ArrayList<>();
    public RelativeLayout wallet;
    public TextView wallet_balanceToolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_categories);
        Intent intent = getIntent();
        progressBar = new ProgressBar(this );

        marketName =  intent.getStringExtra("marketName");
        marketId = intent.getStringExtra("marketId");
        marketStatus = intent.getStringExtra("marketStatus");

        // getListTab runs before init even though its callback uses viewPager and tabLayout. This
        // works because Retrofit's enqueue delivers the callback later on the main thread, after
        // onCreate has finished and init has assigned both views.
        getListTab();
        init();
        // mutablelivedata needs noteViewModel, which init creates, so it must stay after init.
        mutablelivedata();

        singleDigite();
    }

    public final void init(){

        Toolbar toolbar =  findViewById(R.id.toolbar);

        wallet_balanceToolbar =  toolbar.findViewById(R.id.wallet_balanceToolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(marketName);

        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        toolbarTitle.setText(marketName);

        setSupportActionBar(toolbar);
        wallet = toolbar.findViewById(R.id.wallet);

        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(GameCategoriesActivity.this, WalletPageActivity.class));
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager =  findViewById(R.id.viewPager);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        countingList.clear();

        // Two-digit labels "00".."99"
        for (int i = 0; i < 100 ; i++) {

            // Pads single digits with a leading zero: i = 7 gives "07", while i = 42 gives "42".
            if(i < 10){

                countingList.add("0"+String.valueOf(i));

            }else{

                countingList.add(String.valueOf(i));

            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();

        return true;
    }


    public  void getListTab(){


        // The dialog is hidden at the start of both callbacks, so it closes whether the call
        // succeeds, returns an HTTP error or fails.
        progressBar.showDialog();

        Call<DataResponse> responseCall = AppConfig.getRetrofit().create(ApiConfig.class).getTabGameList(marketId,marketName);
        responseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                progressBar.hideDiaolg();
                if(response.isSuccessful()){

                    // A non-success status shows a toast. An HTTP error response only closes the
                    // dialog and leaves the pager empty.
                    if(response.body().getStatus().equalsIgnoreCase("success")){

                        list = response.body().getTabGameLists();

                        if(list != null){

                            // list.size() sets the page count, and the market id, name and status
                            // go with it so each page knows its market. setupWithViewPager then
                            // builds one tab per page.
                            viewPager.setAdapter(new MyAdapter(getApplicationContext(),getSupportFragmentManager(),list.size(), list,marketId,marketName,marketStatus));

                            tabLayout.setupWithViewPager(viewPager);

                        }

                    }else {
                        Toast.makeText(GameCategoriesActivity.this, "no any tab", Toast.LENGTH_SHORT).show();

                    }

                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                Toast.makeText(GameCategoriesActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();

            }
        });

    }


    @Override
    public void onClick(View v) {
    }

    public void singleDigite(){

        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().getStatus().equalsIgnoreCase("success")){

                        // Stored statically so other screens can read the numbers. Until this
                        // reply arrives, GameNumberList keeps whatever it held before.
                        GameNumberList.setGameNumberList(response.body().getNumberList());


                    }else{
                        Toast.makeText(getApplicationContext(),"List Can Not Fetch", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Network Conneciton Failure", Toast.LENGTH_SHORT).show();

            }
        });

    }



    public void mutablelivedata() {



        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                // Only a non-empty list is wrapped as one ProfileDetailListTable row and inserted,
                // so an empty or null emission leaves the stored profile untouched.
                if(profileDetailsModals!=null && profileDetailsModals.size() >0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);

                }
            }
        });

        mainViewModel.getwalletbalance().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s != null){
                    // The balance text gets a rupee prefix, so "150" becomes "₹150". A null
                    // emission keeps the previous text.
                    wallet_balanceToolbar.setText("₹"+s);
                }
            }
        });



    }
}
