/*
 * Runs the roulette wheel screen. onCreate binds the toolbar and the Play Now button, registers
 * LiveData observers, and fills the LuckyWheelView with ten segments labelled 0 to 9. It then asks
 * the server for the winning index and spins the wheel to it. setData runs before
 * spinToWinningNumber, so the segments in data already exist when the callback passes its target
 * index to the wheel. Play Now opens ReplaceActivity with typeId "8". Profile details from
 * DataViewModel are stored in Room through RoomViewModel, and the wallet balance is shown in the
 * toolbar.
 */
package baba.matka.android.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinnerGameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate only after init and mutablelivedata, neither of which touches the
     * wheel.
     */
    public LuckyWheelView luckyWheelView;

    /**
     * setData only appends to this list, so after the single call in onCreate it holds ten items,
     * and an item's position is the index the wheel targets.
     */
    public List<LuckyItem> data = new ArrayList<>();
    public static final Random RANDOM = new Random();
    public int degree = 0, degreeOld = 0;

    /**
     * Static and shared by every instance, so it refers to the label bound by the most recent
     * init.
     */
    public static TextView wallet_balanceToolbar;
    public AppCompatButton btnPlayNow;

    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;
    public ProgressBar progressBar;
    public TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner_game);
        init();
        mutablelivedata();
        // The wheel must be found before setData and spinToWinningNumber, which both use it.
        luckyWheelView = findViewById(R.id.luckyWheel);
        // Clears any OnTouchListener on the wheel; the spin is started from spinToWinningNumber.
        luckyWheelView.setOnTouchListener(null);
        setData();
        spinToWinningNumber();
    }

    /**
     * Creates noteViewModel here, so it exists before mutablelivedata registers the profile
     * observer that writes through it.
     */
    public final void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Roulette Game");
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(this);
        btnPlayNow = findViewById(R.id.btnPlayNow);
        // The activity is the listener, so clicks are routed to onClick, which dispatches on the
        // view id.
        btnPlayNow.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds ten items in which index i carries the label "i". Even labels use one colour and odd
     * labels the other, so index 0 is the first colour and index 3 the second.
     */
    public void setData() {
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.topText = "0";
        luckyItem.color = Color.parseColor("#24A529");
        data.add(luckyItem);

        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "1";
        luckyItem1.color = Color.parseColor("#F44336");
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "2";
        luckyItem2.color = Color.parseColor("#24A529");
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "3";
        luckyItem3.color = Color.parseColor("#F44336");
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "4";
        luckyItem4.color = Color.parseColor("#24A529");
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "5";
        luckyItem5.color = Color.parseColor("#F44336");
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "6";
        luckyItem6.color = Color.parseColor("#24A529");
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "7";
        luckyItem7.color = Color.parseColor("#F44336");
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "8";
        luckyItem8.color = Color.parseColor("#24A529");
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "9";
        luckyItem9.color = Color.parseColor("#F44336");
        data.add(luckyItem9);

        // Handed to the wheel only after all ten items are added, so the wheel is drawn with the
        // full set of segments.
        luckyWheelView.setData(data);

    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(SpinnerGameActivity.this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> model) {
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
                    wallet_balanceToolbar.setText("₹" + walletBall);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only btnPlayNow is registered with this listener, so any other id is ignored.
        if (view.getId() == R.id.btnPlayNow) {
            Intent intent = new Intent(this, ReplaceActivity.class);
            // The type is sent as the String "8", not as an int extra.
            intent.putExtra("typeId","8");
            startActivity(intent);

        }
    }

    // Spins the wheel to the winning index returned by the server
    public final void spinToWinningNumber() {
        ApiConfig apiConfig;
        Call<DataResponse> responseCall;
        apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // A new service instance and call are created for every invocation, so each call to this
        // method issues one fresh request.
        responseCall = apiConfig.GetRoulettBet();

        responseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // The winning value arrives as text. Integer.parseInt turns "7" into 7, which
                    // is passed as the target index into the ten items set by setData.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        luckyWheelView.startLuckyWheelWithTargetIndex(Integer.parseInt(response.body().getRoulettwinningbat()));
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // On a transport failure the wheel is not spun; only the toast is shown.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
