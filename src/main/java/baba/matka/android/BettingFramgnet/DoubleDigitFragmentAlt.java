/*
 * Runs the two-digit (jodi) betting screen for one market. It shows a two-column grid of numbers
 * from DataViewModel and collects a bet amount per number through the adapter's add/delete
 * callbacks into finalAr. On submit it checks the bets against market state, account status, admin
 * limits and wallet balance, then posts them as one JSON string through Retrofit. onCreateView has
 * to run init() before mutablelivedata(), because the observers write into the toolbar balance
 * view and the adapter that init() creates.
 */
package baba.matka.android.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.OpenGameListAdapterAlt;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.Mvvm.FetchDataRepository;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.JsonDeserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the adapter's Listener, so every amount typed or cleared in the grid arrives here
 * as add() or delete().
 */
public class DoubleDigitFragmentAlt extends Fragment implements View.OnClickListener, OpenGameListAdapterAlt.Listener {

    public DataViewModel mainViewModel;
    public View view;
    public String marketId;
    public String gameId;
    public String gameChoiceId;
    public String marketName;
    public String marketStatus;
    public TextView date;
    public String memberId;
    public View.OnClickListener onClickListener;
    public RadioGroup radio_group_jodi_ank_type;
    public RadioButton open;
    public RadioButton close;
    public CardView success;
    public Button succesBtn;
    public TextView toolbarTitle;
    public String amount = "0";
    public TextView openGameTotalAmount;
    /**
     * Starts as "Close" and follows the radio group. It is sent as BetType, so a user who never
     * touches the radios bets on Close.
     */
    public String bettype = "Close";
    public RoomViewModel noteViewModel;
    /**
     * Stays empty until the profile observer fills it, so any submit before that fails the
     * "Active" check in jAnkValidation.
     */
    public String bettingstatus = "";
    public ProgressBar progressBar;
    public ArrayList<String> digitsAr = new ArrayList<>();
    /**
     * Maps each chosen number to its amount text. A number appears at most once, and this map is
     * exactly what openGame sends.
     */
    public HashMap<String, String> finalAr = new HashMap<>();
    public LinearLayout layout;
    public String gameName = "jodi";
    public TextView submitSingleDigite;
    public boolean isfirst = true;
    public JsonArray jsonArray = new JsonArray();
    public JsonObject jsonObject = new JsonObject();
    public RelativeLayout scrollview;
    public TextView wallet_balanceToolbar;
    public String lastsearchtext = "";
    /**
     * Both limits stay 0 until admin details load and parse. While the maximum is 0, any positive
     * total is rejected as above the maximum.
     */
    public int maximumbettingamount = 0;
    public int minimumbettingamount = 0;
    public OpenGameListAdapterAlt adapter;
    public RecyclerView game_list_recycler;
    /**
     * Recomputed by every calculateSum call, so it always holds the total of the latest map state.
     */
    public String totalAmountGame;
    public MediaPlayer mediaPlayer;
    public Dialog dialog;
    public String number = "";
    public List<Integer> numberarrray = new ArrayList<>();

    public DoubleDigitFragmentAlt(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        arguments.putStringArray("values", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. onCreateView then
     * reads the market values back from the arguments, until ReplaceActivity replaces it.
     */
    public DoubleDigitFragmentAlt() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the market values from the arguments rather than the fields, so a fragment
        // restored by Android gets them too. requireArguments throws if the fragment has no
        // arguments at all.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_double_digit_alt, container, false);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty member id when no customer id is stored, and that empty value is
        // still sent with the bet.
        memberId = sharedPreferences.getString("CustomerId", "");

        onClickListener = this;
        // Must come before mutablelivedata(), whose observers use the views and the adapter built
        // here.
        init();

        mutablelivedata();


        // Shows today's date in the device locale's full style, for example a weekday, day, month
        // and year.
        date.setText(DateFormat.getDateInstance(DateFormat.FULL).
                format(Calendar.getInstance().getTime()));


        return view;
    }


    public final void init() {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        scrollview = view.findViewById(R.id.scrollview);

        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);


        progressBar = new ProgressBar(getActivity());

        date = view.findViewById(R.id.todayDateDoubleDigite);


        radio_group_jodi_ank_type = view.findViewById(R.id.radioGroupDoubleDigite);
        open = view.findViewById(R.id.radioBtnOpenDoubleDigite);
        close = view.findViewById(R.id.radioBtnCloseDoubleDigite);
        success = view.findViewById(R.id.successDoubleDigiteBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoubleDigite);
        layout = view.findViewById(R.id.parentDoubleDigite);

        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        submitSingleDigite.setOnClickListener(this::onClick);

        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);


        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        // The adapter gets the same digitsAr list that the digit observer later clears and
        // refills.
        game_list_recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new OpenGameListAdapterAlt(digitsAr, getContext(), this);
        game_list_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // On a closed market only the Close radio stays selectable. jAnkValidation still rejects
        // any submit for that market.
        if (marketStatus.equalsIgnoreCase("Close")) {
            open.setEnabled(false);
        }

        radio_group_jodi_ank_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Any other checked id, including the Close radio, maps to "Close".
                if (R.id.radioBtnOpenDoubleDigite == i) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }

            }
        });


    }


    public void mutablelivedata() {

        // Each call registers new observers on the view model, and openGame calls this again after
        // a successful bet.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModalList) {
                if (profileDetailsModalList != null) {
                    if (profileDetailsModalList.size() > 0) {
                        ProfileDetailListTable profileDetailListTables = new ProfileDetailListTable(profileDetailsModalList);
                        noteViewModel.InsertProfileDetailList(profileDetailListTables);
                        // Only the first profile entry counts. Its balance goes into the static
                        // HomePageActivity.wallet_amt, which jAnkValidation parses, and into the
                        // shared walletbalance LiveData.
                        HomePageActivity.wallet_amt = profileDetailListTables.getProfileDetailsModals().get(0).getMember_wallet_balance();
                        bettingstatus = profileDetailListTables.getProfileDetailsModals().get(0).getMember_bettingstatus();
                        FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                    }
                }
            }
        });

        mainViewModel.getdoubledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels) {
                // Rebuilds the digit list in place from the models' numbers, so the adapter keeps
                // working on the same list object.
                if(digitsAr != null) {
                    digitsAr.clear();
                    for (GameNumberModel gameNumberModel : gameNumberModels) {
                        digitsAr.add(gameNumberModel.getNumber());
                    }
                    if (adapter != null) {
                        adapter.setData(digitsAr);
                    }
                }
            }
        });

        // Observed with the activity as lifecycle owner, so this observer lives as long as the
        // activity, not the fragment's view.
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null) {
                    if (adminDetaisModels.size() > 0) {
                        try {
                            // If either value does not parse as an integer, the exception is
                            // swallowed. The limits then keep their previous values, initially 0.
                            minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                            maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                        } catch (Exception e) {
                        }
                    }
                }

            }
        });

        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                    if (s != null) {
                        // Prefixes the rupee sign, for example "250" is shown as "₹250".
                        wallet_balanceToolbar.setText("₹" + s);
                    }

            }
        });

    }


    public void openGame() {
        // a new array each time, so a retry sends only the current entries
        jsonArray = new JsonArray();
        try {
            // Each entry becomes an object like {"number":"12","amount":"50"}. Iteration order
            // follows the HashMap, not the grid.
            for (String key : finalAr.keySet()) {
                try {
                    JsonObject singleObject = new JsonObject();
                    singleObject.addProperty("number", key);
                    singleObject.addProperty("amount", finalAr.get(key));
                    jsonArray.add(singleObject);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Abandons the whole submission without a request or any message to the user.
                    return;
                }
            }
            // jsonObject is a field that is reused across submits. Gson's addProperty replaces an
            // existing key, so each field holds the latest value.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            // Sends the fixed ids "2" and "1", not the gameChoiceId and gameId this fragment
            // received.
            jsonObject.addProperty("GamechoiceId", "2");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("BetType", bettype);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);


            // The payload goes to the API as one serialized string, and the progress dialog stays
            // up until a callback hides it.
            String data = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setOpenGameDetails(data);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The reply can arrive after the fragment has been detached. Returning early
                    // avoids a null context for the Toast and views.
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Re-runs the observers so the profile, and with it the wallet
                            // balance, refreshes after the bet.
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    success.setVisibility(View.GONE);
                                    // Closes the whole host activity, not just this fragment, and
                                    // then stops the success sound.
                                    getActivity().finish();
                                    mediaPlayer.stop();

                                }
                            });

                        } else if (status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void jAnkValidation() {

        // Runs before every other check, so HomePageActivity.wallet_amt must already hold an
        // integer string, or parseInt throws out of the click.
        int walletAmount = Integer.parseInt(HomePageActivity.wallet_amt);
        int minBet = getMinimum(finalAr);
        totalAmountGame = calculateSum(finalAr);
        // The checks run in this order and only the first failure is shown. For an empty map
        // getMinimum returns Integer.MAX_VALUE, but this first check stops it before it matters.
        if (finalAr.keySet().size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (marketStatus.equalsIgnoreCase("Close")) {
            Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(totalAmountGame) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (minBet < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (finalAr.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) <= walletAmount) {
            openGame();
        } else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onClick(View view) {
        // In the code shown, submitSingleDigite is the only view registered with this listener, so
        // submit is the path that runs.
        if (view.getId() == R.id.submitSingleDigite) {
            jAnkValidation();
        } else if (view.getId() == R.id.succesBtnSingleDigite) {
            success.setVisibility(View.GONE);
            getActivity().finish();
        } else if (view.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        }
    }

    @Override
    public void delete(String number) {
        try {
            if (finalAr.containsKey(number)) {
                finalAr.remove(number);
                // The shown total is refreshed only when the number was actually present, so
                // deleting an unknown number changes nothing.
                openGameTotalAmount.setText(calculateSum(finalAr));
            }
        } catch (Exception e) {
        }
        Log.e("SingleDigitFagment", "delete: " + finalAr.keySet().size());
    }

    @Override
    public void add(String number, String betAmount) {
        try {
            // Adding a number that is already present replaces its amount rather than adding to
            // it. Entering "12" with 50 and then 30 counts 30.
            finalAr.put(number, betAmount);
            openGameTotalAmount.setText(calculateSum(finalAr));
        } catch (Exception e) {
        }
        Log.e("SingleDigitFagment", "add: " + finalAr.keySet().size());
    }

    /**
     * Amounts that do not parse, such as empty text, count as 0. {"12":"50","34":""} gives "50".
     */
    public String calculateSum(HashMap<String, String> finalAr) {
        int sum = 0;
        for (String key : finalAr.keySet()) {
            try {
                sum += Integer.parseInt(finalAr.get(key));
            } catch (Exception e) {
            }
        }
        // A side effect: the field is updated too, so add and delete keep totalAmountGame current.
        totalAmountGame = sum + "";
        return sum + "";
    }

    public int getMinimum(HashMap<String, String> finalAr) {
        int min = Integer.MAX_VALUE;

        for (String key : finalAr.keySet()) {
            try {
                // The loop walks the keys of the parameter but reads amounts from the field. Every
                // caller shown passes the field itself.
                int val = Integer.parseInt(this.finalAr.get(key));
                if (val < min) {
                    min = val;
                }
            } catch (Exception e) {
            }
        }

        // Unparsable amounts are skipped. {"12":"50","34":"20"} gives 20, and an empty map, or one
        // where no amount parses, gives Integer.MAX_VALUE.
        return min;
    }

}
