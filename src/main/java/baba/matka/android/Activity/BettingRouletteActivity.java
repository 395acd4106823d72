/*
 * Lets a member bet points on one number in a timed roulette game. The launching intent supplies
 * the bet window times, the game id and a countdown length in minutes, and the member id comes
 * from shared preferences. onCreate starts the countdown, subscribes to profile and wallet data,
 * and fetches the number list, which in turn fills the number picker. A tap on the bet button runs
 * rauletteValidation, which checks the amount, the chosen number and the wallet balance before
 * setBatRoulette sends the request and, on success, swaps the form for a confirmation card.
 */
package baba.matka.android.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.GameNumberList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BettingRouletteActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText roulettePointEdt;
    public TextView roulletNumberTextView, rouletteBatBtn, wallet_balanceToolbar, toolbarTitle;
    public LinearLayout parentRouletteLayout;
    public ArrayAdapter<String> adapter;
    public Dialog dialog;
    public Context context;
    /**
     * number holds the last value picked in the dialog; status holds the status string of the last
     * bet response.
     */
    public String number, status;
    public Button done;
    public CardView successRouletteBat;

    public TextView timerRoulette;
    /**
     * The bet window times and the game id come straight from the intent and are forwarded
     * unchanged in the bet request.
     */
    public String bat_open_time, bat_close_time, memberId, gameid;
    public ProgressBar progressBar;
    public long duration = 0;
    public CountDownTimer countDownTimer;
    public String gameName = "Roulette Game";
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_roulette);
        Intent i = getIntent();
        bat_open_time = i.getStringExtra("batOpenTime");
        bat_close_time = i.getStringExtra("batCloseTime");
        // The extra arrives as a string, so a missing or non-numeric value makes parseLong throw
        // and the screen fails to open.
        duration = Long.parseLong(i.getStringExtra("duration"));
        gameid = i.getStringExtra("gamdid");

        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty string when no customer id is stored.
        memberId = sharedPreferences.getString("CustomerId", "");

        // init must run before mutablelivedata, because the wallet observer writes into the
        // toolbar view that init looks up and the profile observer uses noteViewModel, which init
        // creates.
        init();
        mutablelivedata();
        singleDigite();
    }

    public final void init() {

        progressBar = new ProgressBar(this);
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        timerRoulette = findViewById(R.id.timerRoulette);
        roulletNumberTextView = findViewById(R.id.roulletNumber);
        rouletteBatBtn = findViewById(R.id.rouletteBatBtn);
        roulettePointEdt = findViewById(R.id.roulettePointEdt);
        parentRouletteLayout = findViewById(R.id.parentRouletteLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);


        successRouletteBat = findViewById(R.id.successRouletteBat);
        done = findViewById(R.id.succesBtnRoulette);

        rouletteBatBtn.setOnClickListener(this);
        done.setOnClickListener(this);
        context = this;

        // The null check keeps a second timer from starting if init runs again on this instance.
        if (countDownTimer == null) {
            // duration is given in minutes
            countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(duration), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the remaining time as hours : minutes : seconds. For example,
                    // 4,000,000 ms is 1 hour, 66 total minutes mod 60 = 6, and 4000 seconds minus
                    // 66*60 = 40, which displays "01 : 06 : 40".
                    timerRoulette.setText(String.format(Locale.ENGLISH, "%02d : %02d : %02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1)),
                            (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))));

                }

                @Override
                public void onFinish() {
                    // At zero the display is only cleared; nothing here disables the bet button.
                    timerRoulette.setText("");
                }
            }.start();
        }
    }

    @Override
    public void onClick(View v) {

        // The bet button and the confirmation button both use this activity as their click
        // listener, so the view id selects the action.
        if (v.getId() == R.id.rouletteBatBtn) {
            rauletteValidation();

        } else if (v.getId() == R.id.succesBtnRoulette) {
            // Leaving after a confirmed bet closes the screen entirely rather than returning to
            // the form.
            successRouletteBat.setVisibility(View.GONE);
            finish();

        }

    }


    /**
     * Each call observes whatever profileDetails and getwalletbalance return, tied to this
     * activity's lifecycle; setBatRoulette calls it again after a successful bet.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Non-empty profile lists are stored in the local Room table; null or empty lists
                // are ignored.
                if (profileDetailsModals != null) {
                    if (profileDetailsModals.size() > 0) {
                        noteViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
                    }
                }
            }
        });

        mainViewModel.getwalletbalance().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // Prefixes the balance with the rupee sign, so "250" is shown as "₹250".
                    wallet_balanceToolbar.setText("\u20b9" + s);
                }
            }
        });
    }


    /**
     * Takes at most the first ten numbers and stops at the first empty one. With entries "1", "2",
     * "" the picker offers only "1" and "2"; a list of three offers those three.
     */
    public void setValueToSpinner() {
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < 10 && i < GameNumberList.getGameNumberList().size(); i++) {
            if (!GameNumberList.getGameNumberList().get(i).getNumber().isEmpty()) {
                arrayList.add(GameNumberList.getGameNumberList().get(i).getNumber());
            } else {
                break;
            }
        }
        // The number list is captured now, while the dialog is rebuilt on every tap, so its search
        // field starts empty each time it opens.
        roulletNumberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.searcable_spinner_row);
                // The dialog size is given in raw pixels, not dp.
                dialog.getWindow().setLayout(1000, 1300);

                dialog.show();
                EditText editText = dialog.findViewById(R.id.editSearch);
                ListView listView = dialog.findViewById(R.id.searchList);

                // The adapter is kept in the field so the item click reads from the filtered
                // adapter; click positions refer to the filtered list, not to arrayList.
                adapter = new ArrayAdapter<>(BettingRouletteActivity.this.getApplicationContext(), android.R.layout.simple_list_item_1, arrayList);
                listView.setAdapter(adapter);
                // filter the number list as the user types
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // ArrayAdapter's built-in filter runs asynchronously and keeps items whose
                        // text, or a word in it, starts with the typed text.
                        adapter.getFilter().filter(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Validation and the bet request read the text view, not this field.
                        number = adapter.getItem(position);
                        roulletNumberTextView.setText(number);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches the game numbers, stores them in the shared GameNumberList holder, and only then
     * builds the picker, so tapping the number field does nothing until this succeeds. A
     * non-success status shows a toast, while an unsuccessful HTTP response does nothing at all.
     */
    public void singleDigite() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        GameNumberList.setGameNumberList(response.body().getNumberList());
                        setValueToSpinner();

                    } else {

                        Toast.makeText(getApplicationContext(), "List Can Not Fetch", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network Conneciton Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public String pointString, numberString;

    /**
     * Rereads both fields just before sending, then sends the member, number, points, bet window
     * and game id. Every callback path hides the progress dialog before doing anything else.
     */
    public final void setBatRoulette() {
        numberString = roulletNumberTextView.getText().toString().trim();
        pointString = roulettePointEdt.getText().toString().trim();

        progressBar.showDialog();

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.setBatRoulette(memberId, numberString, pointString, bat_open_time, bat_close_time, gameid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();


                    // There are three outcomes: success swaps the form for the confirmation card,
                    // "LowWalletBalence" reports insufficient funds, and any other status is shown
                    // as a network error. These strings must match the server's spelling exactly,
                    // apart from letter case.
                    if (status.equalsIgnoreCase("success")) {
                        successRouletteBat.setVisibility(View.VISIBLE);
                        parentRouletteLayout.setVisibility(View.GONE);
                        // Subscribes to profile and wallet data again after the bet is accepted.
                        mutablelivedata();
                        Toast.makeText(BettingRouletteActivity.this, "Bet successfully ", Toast.LENGTH_SHORT).show();
                    } else if (status.equalsIgnoreCase("LowWalletBalence")) {

                        Toast.makeText(BettingRouletteActivity.this, "Insufficient Fund In Wallet", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BettingRouletteActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    }


                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(BettingRouletteActivity.this, "Network Connectino Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });


    }


    /**
     * The checks run in order: empty amount, non-positive amount, no number chosen, then the
     * amount against the balance; the bet is sent only if all of them pass. For example, with a
     * balance of 100, an amount of 150 ends with the insufficient-funds toast, while 100 passes
     * because an equal amount is allowed.
     */
    public void rauletteValidation() {
        // The balance comes from the static HomePageActivity.wallet_amt string, which must hold a
        // whole number for parseInt to succeed.
        int walletBalance = Integer.parseInt(HomePageActivity.wallet_amt);

        pointString = roulettePointEdt.getText().toString().trim();
        numberString = roulletNumberTextView.getText().toString().trim();

        if (pointString.isEmpty()) {
            roulettePointEdt.setError("Please enter amount");
        } else if (Integer.parseInt(pointString) <= 0) {
            Toast.makeText(this, "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();

        } else if (numberString.isEmpty()) {
            Toast.makeText(this, "Please select number for betting", Toast.LENGTH_SHORT).show();

        } else if (Integer.parseInt(pointString) <= walletBalance) {
            setBatRoulette();
        } else {
            Toast.makeText(this, "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();

        }


    }

}
