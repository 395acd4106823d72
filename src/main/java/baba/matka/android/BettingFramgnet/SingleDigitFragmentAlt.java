/*
 * Shows single-digit betting on one market: digits from a DataViewModel fill a two-column grid,
 * and the adapter reports each entered amount back through add and delete. Those two methods keep
 * the finalAr map of digit to amount and the total label in step. Submit runs singleValidation,
 * which checks the selection, betting status, limits and wallet in a fixed order, then sends the
 * bet through openGame for a regular market or openGameStartLine for a star-line market, chosen by
 * the status value passed in. Limits, betting status and wallet balance arrive from the observers
 * set up in mutablelivedata, so each field keeps its default until its observer fires. On success,
 * both submit paths hide the form and show a success card with a sound, whose done button closes
 * the activity.
 */
package baba.matka.android.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class SingleDigitFragmentAlt extends Fragment implements View.OnClickListener,
        OpenGameListAdapterAlt.Listener {
    /**
     * bettingstatus comes from the first profile record and stays empty until then, so
     * singleValidation refuses every bet before the profile arrives; bettype holds "Open" or
     * "Close" and is set by init and the radio group.
     */
    public String bettingstatus = "", bettype = "";
    public RoomViewModel noteViewModel;
    public TextView txt_choosesession;
    public String marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine;
    /**
     * Digit to amount exactly as typed, kept by add and delete; a digit appears at most once, so
     * entering it again replaces its amount. The total, the per-digit minimum and both request
     * bodies are all read from this map.
     */
    public HashMap<String, String> finalAr = new HashMap<>();
    public Dialog dialog;
    public View view;
    public RecyclerView game_list_recycler;
    public OpenGameListAdapterAlt adapter;
    public ProgressBar progressBar;
    public View.OnClickListener onClickListener;
    public String gameName = "SingleDigit";
    public RadioButton open, close;
    public TextView submitSingleDigite;
    public Button done;
    public TextView openGameTotalAmount;
    public TextView toolbarTitle;
    public LinearLayout parentSingleDigiteLayout;
    public MediaPlayer mediaPlayer;
    /**
     * The same list instance is handed to the adapter in init and refilled in place by the
     * single-digit observer, so it is never reassigned.
     */
    public final ArrayList<String> digitsAr;
    public RadioGroup radioGroup;
    public CardView successSingleDigiteBat;
    public ImageView successIconWithdraw;
    public TextView todayDateSingleDigite, wallet_balanceToolbar;

    public List<GameNumberModel> gameNumberModels = new ArrayList<>();
    public DataViewModel mainViewModel;
    public String memberId;
    public boolean isfirst = true;
    /**
     * jsonObject lives across submits, and Gson's add and addProperty replace a property of the
     * same name, so each submit overwrites its keys with the current values instead of starting
     * from an empty object.
     */
    public JsonArray jsonArray = new JsonArray();
    public JsonObject jsonObject = new JsonObject();
    public RelativeLayout scrollview, ralativeLayoutGroupViewSingleDigite;
    public String lastsearchtext = "";
    /**
     * Both limits stay zero until the admin-details observer parses them; while the maximum is
     * zero, every positive total fails the maximum check.
     */
    public int maximumbettingamount = 0;
    public int minimumbettingamount = 0;
    public String number = "";
    public String totalAmountGame = "0";

    /**
     * The seven values are stored in this order, and onCreateView reads them back by index 0 to 6,
     * so the two orders must match.
     */
    public SingleDigitFragmentAlt(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
        digitsAr = new ArrayList<String>();
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        arguments.putStringArray("values", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. onCreateView then
     * reads the market values back from the arguments, until ReplaceActivity replaces it.
     */
    public SingleDigitFragmentAlt() {
        // digitsAr must exist before onCreateView, because init passes it to the adapter.
        digitsAr = new ArrayList<String>();
    }


    /**
     * Reads the market values from the arguments on every creation, so both constructors leave the
     * fields in the same state. init must run before the star-line hiding and before
     * mutablelivedata, because both use the views it finds. memberId is empty when no customer id
     * is stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        status = values[5];
        bettingTimeStarLine = values[6];
        view = inflater.inflate(R.layout.fragment_single_digit_alt, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        onClickListener = this;
        init();
        // A star-line bet has no open or close session, so the picker and its label are hidden;
        // bettype keeps init's value, but openGameStartLine does not send it.
        if (status.equalsIgnoreCase("starLineMarket")) {
            ralativeLayoutGroupViewSingleDigite.setVisibility(View.GONE);
            txt_choosesession.setVisibility(View.GONE);
        }
        mutablelivedata();
        todayDateSingleDigite.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));
        return view;
    }

    /**
     * Finds the views, wires the grid to an adapter that reports back to this fragment as its
     * Listener, and picks the starting bet type from the market status.
     */
    public void init() {
        successIconWithdraw = view.findViewById(R.id.successIconWithdraw);
        progressBar = new ProgressBar(getActivity());
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        scrollview = view.findViewById(R.id.scrollview);
        txt_choosesession = view.findViewById(R.id.txt_choosesession);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        todayDateSingleDigite = view.findViewById(R.id.todayDateSingleDigite);
        radioGroup = view.findViewById(R.id.radioGroupSingleDigite);
        open = view.findViewById(R.id.radioBtnOpenSingleDigite);
        close = view.findViewById(R.id.radioBtnCloseSingleDigite);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        parentSingleDigiteLayout = view.findViewById(R.id.parentSingleDigite);
        successSingleDigiteBat = view.findViewById(R.id.successSingleDigiteBat);
        done = view.findViewById(R.id.succesBtnSingleDigite);
        ralativeLayoutGroupViewSingleDigite = view.findViewById(R.id.ralativeLayoutGroupViewSingleDigite);
        submitSingleDigite.setOnClickListener(this);
        done.setOnClickListener(this);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        // Two columns, so ten digits fill five rows; nested scrolling is turned off so the grid
        // scrolls with the surrounding layout.
        game_list_recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new OpenGameListAdapterAlt(digitsAr, getContext(), this);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        // An active market allows both sessions and starts on Open. Any other status disables both
        // buttons and fixes Close; for example, marketStatus "inactive" always submits BetType
        // "Close".
        if (marketStatus.equalsIgnoreCase("active")) {
            open.setEnabled(true);
            close.setEnabled(true);
            open.setChecked(true);
            bettype = "Open";
        } else {
            open.setEnabled(false);
            close.setEnabled(false);
            close.setChecked(true);
            bettype = "Close";
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the open button counts as Close.
                if (group.getCheckedRadioButtonId() == R.id.radioBtnOpenSingleDigite) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });
    }

    /**
     * Registers four observers. The profile and digit observers end with the fragment's view,
     * while the admin and wallet observers are tied to the activity and keep receiving as long as
     * it lives.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile record is used. It is stored through Room, and its wallet
                // balance is copied into HomePageActivity.wallet_amt, which singleValidation
                // parses, and into FetchDataRepository.walletbalance.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });
        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels) {
                // Clears and refills the shared list in the order of the models, then hands it to
                // the adapter so the grid redraws.
                digitsAr.clear();
                for (GameNumberModel model : gameNumberModels) {
                    digitsAr.add(model.getNumber());
                }
                adapter.setData(digitsAr);
            }
        });
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // Parsing stops at the first failure, so if the minimum parses and the maximum
                    // does not, only the minimum changes; if neither parses, both keep their
                    // earlier values.
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {

                    }
                }
            }
        });

        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null balance is skipped, so the toolbar keeps the last amount shown.
                if (s != null) {
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Submit starts validation; the done button on the success card hides the card and
        // finishes the hosting activity.
        if (v.getId() == R.id.submitSingleDigite) {
            singleValidation();
        } else if (v.getId() == R.id.succesBtnSingleDigite) {
            successSingleDigiteBat.setVisibility(View.GONE);
            getActivity().finish();

        } else if (v.getId() == R.id.layout_Selection) {

        } else if (v.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        }
    }


    /**
     * Only the first failing check shows a message, and the bet is sent only when every check
     * passes. Example: finalAr {"2":"50","5":"150"}, minimum 100, maximum 1000, wallet 500 gives
     * total 200 but smallest amount 50, so the message is "Minimum betting amount is 100". The
     * minimum applies to each digit and the maximum only to the total.
     */
    public void singleValidation() {
        // The wallet is parsed before any check, so HomePageActivity.wallet_amt must hold a whole
        // number by the time submit is pressed.
        int walletAmout = Integer.parseInt(HomePageActivity.wallet_amt);
        int minimum = getMinimum(finalAr);
        totalAmountGame = calculateSum(finalAr);
        if (finalAr.keySet().size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (totalAmountGame.isEmpty()) {
            Toast.makeText(getContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if (minimum < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) > walletAmout) {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        } else if (status.equalsIgnoreCase("market")) {
            if (bettype.isEmpty()) {
                Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
            } else {
                openGame();
            }
        } else if (status.equalsIgnoreCase("starLineMarket")) {
            openGameStartLine();
        }
    }

    /**
     * Builds one {number, amount} entry for each selected digit, with the amount as the typed
     * string, adds the market and session fields, and posts the body as a serialized JSON string.
     */
    public void openGame() {
        // a new array each time, so a retry sends only the current entries
        jsonArray = new JsonArray();
        try {
            for (String key : finalAr.keySet()) {
                try {
                    JsonObject dataobject = new JsonObject();
                    dataobject.addProperty("number", key);
                    dataobject.addProperty("amount", finalAr.get(key));
                    jsonArray.add(dataobject);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed entry returns before anything is sent, so no partial bet reaches
                    // the server.
                    return;
                }
            }

            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", "1");//hard coded
            jsonObject.addProperty("GamechoiceId", "1");//hard coded
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("BetType", bettype);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);

            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            // The progress dialog shown here is hidden in both callbacks, after the isAdded check.
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class).setOpenGameDetails(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The reply can arrive after the fragment is detached; returning first keeps
                    // the callback from touching views or a missing context.
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        String res = response.body().getStatus();
                        // On "success" the form is replaced by the success card and the observers
                        // are registered again; "closed" only shows a toast, and any other status
                        // shows nothing.
                        if (res.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            mutablelivedata();
                            successSingleDigiteBat.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            // Replaces the done listener set in init, so closing the card also
                            // stops the success sound.
                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    successSingleDigiteBat.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else if (res.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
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

    /**
     * Sends the same digit entries as openGame, but the body uses the key "marketId", adds
     * star_line_bat_time and leaves out BetType and MarketName. It uses the star-line endpoint,
     * and the serialized body is logged at error level before sending.
     */
    public void openGameStartLine() {
        // a fresh list, so numbers of a refused bet are not sent again
        jsonArray = new JsonArray();
        for (String key : finalAr.keySet()) {
            try {
                JsonObject dataobject = new JsonObject();
                dataobject.addProperty("number", key);
                dataobject.addProperty("amount", finalAr.get(key));
                jsonArray.add(dataobject);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        jsonObject.add("openGame", jsonArray);
        jsonObject.addProperty("MemberId", memberId);
        jsonObject.addProperty("status", "Active");
        jsonObject.addProperty("GameName", gameName);
        jsonObject.addProperty("GameId", "1");//hard coded
        jsonObject.addProperty("GamechoiceId", "1");//hard coded
        jsonObject.addProperty("marketId", marketId);
        jsonObject.addProperty("totalAmountGame", totalAmountGame);
        jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
        String jsonData = JsonDeserializer.serializeJson(jsonObject);
        Log.e("SingleDigitFragment", "openGameStartLine: serialized:" + jsonData);
        progressBar.showDialog();
        AppConfig.getRetrofit().create(ApiConfig.class).setStarLineBid(jsonData).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    String responseCode = response.body().getStatus();
                    // Any status other than "success", including "closed", shows "No Bet".
                    if (responseCode.equalsIgnoreCase("success")) {
                        mutablelivedata();
                        successSingleDigiteBat.setVisibility(View.VISIBLE);
                        scrollview.setVisibility(View.GONE);
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();
                        done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                successSingleDigiteBat.setVisibility(View.GONE);
                                getActivity().finish();
                                mediaPlayer.stop();
                            }
                        });
                    } else {
                        Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }


    /**
     * Called by the adapter when a digit's amount is cleared. An unselected digit changes nothing;
     * otherwise the total label is recomputed from the remaining entries.
     */
    @Override
    public void delete(String digit) {
        try {
            if (finalAr.containsKey(digit)){
                finalAr.remove(digit);
                openGameTotalAmount.setText(calculateSum(finalAr));
            }
        } catch (Exception e) {

        }
        // Logs how many digits remain selected.
        Log.e("SingleDigitFagment", "delete: " + finalAr.keySet().size());
    }

    /**
     * Called by the adapter for each entered amount. put replaces an earlier amount for the same
     * digit, so entering 20 and then 30 for "4" leaves 30, counted once in the total.
     */
    @Override
    public void add(String digit, String amount) {
        try {
            finalAr.put(digit, amount);
            openGameTotalAmount.setText(calculateSum(finalAr));
        } catch (Exception e) {

        }
        Log.e("SingleDigitFagment", "add: " + finalAr.keySet().size());
    }

    /**
     * Adds every amount that parses as an int and counts any other as zero. For example,
     * {"1":"20","2":"","3":"x5"} gives "20", and an empty map gives "0". The result is always a
     * decimal string, which singleValidation parses again.
     */
    public String calculateSum(HashMap<String, String> finalAr) {
        int sum = 0;
        for (String key : finalAr.keySet()) {
            try {
                sum = sum + Integer.parseInt(finalAr.get(key));
            } catch (Exception e) {
            }
        }
        return sum + "";
    }

    // Iterates the keys of the given map but reads the amounts from the fragment's own selection map.
    public int getMinimum(HashMap<String, String> ar) {
        // Starts at Integer.MAX_VALUE, so an empty map or one with no parsable amount returns that
        // value and passes the minimum check. For example, {"1":"40","6":"15"} returns 15.
        int min = Integer.MAX_VALUE;
        for (String key : ar.keySet()) {
            try {
                int current = Integer.parseInt(finalAr.get(key));
                if (current < min) {
                    min = current;
                }
            } catch (Exception e) {
            }
        }
        return min;
    }
}
