/*
 * Shows the star line game menu. Each of four images opens ReplaceActivity with extras that
 * identify a game type and forward the market id and betting time received in the launching
 * Intent. onCreate reads those extras, binds the views and listeners, and registers LiveData
 * observers that save profile details to Room and show the wallet balance. It then fetches a
 * game-number list and hands it to GameNumberList. init must run before mutablelivedata, because
 * the observers use noteViewModel and the toolbar label that init assigns.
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

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.GameNumberList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static and shared by every instance, so it holds the label bound by the last init to run.
     */
    public static TextView wallet_balanceToolbar;
    public ImageView imgSingleDigit, imgSinglePanna, imgDoublePanna, imgTriplePanna;
    public TextView toolbarTitle;

    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;
    public ProgressBar progressBar;
    /**
     * Taken from the launching Intent and forwarded unchanged to every option; getStringExtra
     * yields null when the extra is absent, and that null is forwarded as well.
     */
    public String marketId ;
    /**
     * status is fixed at "starLineMarket" and sent as the "status" extra by every option;
     * bettingStatusStartLine is read from the Intent.
     */
    public String bettingStatusStartLine, status = "starLineMarket";
    public String bettingTimeStarLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_category);
        Intent intent = getIntent();
        // Each of these three values is null if the caller did not supply the extra.
        bettingTimeStarLine = intent.getStringExtra("bettingTimeStarLine");
        bettingStatusStartLine = intent.getStringExtra("statusStarLine");
        marketId = intent.getStringExtra("marketId");
        init();
        mutablelivedata();
        // Runs on every creation of the activity, so the game-number list is fetched again each
        // time the screen opens.
        singleDigite();
    }

    /**
     * Sets up the action bar with a back arrow and the custom title "Star Line Game", then binds
     * the four option images.
     */
    public void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Star Line Game");
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = new ProgressBar(this);
        imgSingleDigit = findViewById(R.id.imgstarLineSingelDigite);
        imgSinglePanna = findViewById(R.id.imgstarLineSinglePana);
        imgDoublePanna = findViewById(R.id.imgstarLineDoublePana);
        imgTriplePanna = findViewById(R.id.imgstarLineTriplePana);
        // setClickListeners attaches the listeners, so it must follow the four findViewById calls above.
        setClickListeners();
    }

    /**
     * Registers the activity as listener for all four images, so every tap arrives in onClick.
     */
    public void setClickListeners() {
        imgSingleDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Every case sends the same extras and differs only in the numbers. Single digit sends
        // typeId 3 with gameId 1, single panna 5 with 3, double panna 6 with 4, and triple panna 7
        // with 5. gameChoiceId always equals gameId.
        switch (view.getId()) {
            case R.id.imgstarLineSingelDigite:
                intent = new Intent(this, ReplaceActivity.class);
                intent.putExtra("typeId", "3");
                intent.putExtra("status",status);
                intent.putExtra("bettingTimeStarLine", bettingTimeStarLine);
                intent.putExtra("marketId",marketId);
                intent.putExtra("gameId","1");
                intent.putExtra("gameChoiceId","1");
                // marketName and marketStatus carry the literal text "Null", which is a String and
                // not a null reference.
                intent.putExtra("marketName","Null");
                intent.putExtra("marketStatus","Null");
                startActivity(intent);
                break;
            case R.id.imgstarLineSinglePana:
                intent = new Intent(this, ReplaceActivity.class);
                intent.putExtra("typeId", "5");
                intent.putExtra("status",status);
                intent.putExtra("bettingTimeStarLine", bettingTimeStarLine);
                intent.putExtra("marketId",marketId);
                intent.putExtra("gameId","3");
                intent.putExtra("gameChoiceId","3");
                intent.putExtra("marketName","Null");
                intent.putExtra("marketStatus","Null");
                startActivity(intent);
                break;
            case R.id.imgstarLineDoublePana:
                intent = new Intent(this, ReplaceActivity.class);
                intent.putExtra("typeId", "6");
                intent.putExtra("status",status);
                intent.putExtra("bettingTimeStarLine", bettingTimeStarLine);
                intent.putExtra("marketId",marketId);
                intent.putExtra("gameId","4");
                intent.putExtra("gameChoiceId","4");
                intent.putExtra("marketName","Null");
                intent.putExtra("marketStatus","Null");
                startActivity(intent);
                break;
            case R.id.imgstarLineTriplePana:
                intent = new Intent(this, ReplaceActivity.class);
                intent.putExtra("typeId", "7");
                intent.putExtra("status",status);
                intent.putExtra("bettingTimeStarLine", bettingTimeStarLine);
                intent.putExtra("marketId",marketId);
                intent.putExtra("gameId","5");
                intent.putExtra("gameChoiceId","5");
                intent.putExtra("marketName","Null");
                intent.putExtra("marketStatus","Null");
                startActivity(intent);
                break;
        }

    }

    /**
     * Asks the server for the game-number list. On success it stores the list through
     * GameNumberList.setGameNumberList, where other screens can read it, instead of keeping it in
     * this activity.
     */
    public void singleDigite() {
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // Only a "success" status (ignoring case) stores the list. Another status
                    // shows a toast, and a non-2xx response does nothing.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        GameNumberList.setGameNumberList(response.body().getNumberList());
                    } else {
                        Toast.makeText(getApplicationContext(), "List Can Not Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Transport failures show a toast and leave GameNumberList with whatever it held
                // before.
                Toast.makeText(getApplicationContext(), "Network Conneciton Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Observers are tied to this activity's lifecycle and stop receiving updates after it is
     * destroyed.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(StarLineCategoryActivity.this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> model) {
                // A null or empty profile list is skipped, so nothing is written to Room.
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
                    // Shows the balance with a rupee prefix, so "100" becomes "₹100"; null values
                    // are skipped.
                    wallet_balanceToolbar.setText("₹" + walletBall);
                }
            }
        });
    }
}
