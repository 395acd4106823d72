/*
 * Screen for placing triple-pana bets. Numbers from the view model fill a two-column grid, and the
 * amounts the adapter reports through add and delete collect in finalAr. On submit,
 * TriplePanaValidation checks those entries against the member's betting status, the admin minimum
 * and maximum, and the wallet before posting them with Retrofit. onCreateView must run init before
 * mutablelivedata, because the observers write into views and into the adapter that init creates.
 * A status of "market" posts through openGame with an Open or Close bet type, "starLineMarket"
 * posts through openGameStartLine with the betting time, and a successful post swaps the form for
 * the success card.
 */
package baba.matka.android.BettingFramgnet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
 * Implements the adapter's Listener, so amounts typed into grid rows arrive here through add and
 * delete, and handles its own button clicks in onClick.
 */
public class TriplePanaFragmentAlt extends Fragment implements View.OnClickListener, OpenGameListAdapterAlt.Listener{
    public View view;
    public TextView date, txt_choosesession, okSingleDigit, submitTriplePana, wallet_balanceToolbar,  toolbarTitle, openGameTotalAmount;
    public RadioButton open, close;
    public RadioGroup radioGroup;
    public CardView success;
    public Button succesBtn;
    public LinearLayout layout;
    public RecyclerView game_list_recycler_triple_pana;
    public View.OnClickListener onClickListener;
    public ProgressBar progressBar;
    public String memberId,marketId,gameId, gameChoiceId;
    public MediaPlayer mediaPlayer;
    public String amount = "0";
    /**
     * Copied from the first profile record when it arrives; it stays empty until then, so a submit
     * made before that is refused by the "Active" check.
     */
    public String bettingstatus = "";
    /**
     * Holds "Open" or "Close", set by init and by the radio listener; only the regular market
     * payload sends it, as BetType.
     */
    public String bettype = "";
    public Dialog dialog;
    /**
     * Maps each chosen number to its amount text, one entry per number; adding a number again
     * replaces its amount rather than duplicating it.
     */
    public HashMap<String, String> finalAr = new HashMap<>();
    public String gameName = "TriplePana";
    public RelativeLayout scrollview,choseBatRelativeLayout;
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;
    public boolean isfirst = true;
    public JsonArray jsonArray = new JsonArray();
    /**
     * Reused across submissions; Gson replaces a property when the same key is added again, so
     * each post overwrites the values of the previous one.
     */
    public JsonObject jsonObject = new JsonObject();

    /**
     * The same list instance is handed to the adapter in init and is cleared and refilled by the
     * number observer.
     */
    public final ArrayList<String> digitsAr;
    public OpenGameListAdapterAlt adapter;
    public LinearLayoutManager llm;
    /**
     * Written only as a side effect of calculateSum; the wallet check and both payloads read it.
     */
    public String totalAmountGame;
    public String lastsearchtext = "";
    /**
     * Both limits stay 0 until the admin details parse, and with a maximum of 0 every positive
     * total fails the maximum check.
     */
    public int maximumbettingamount = 0;
    public int minimumbettingamount = 0;
    public String number = "";

    public String marketName;
    public String status;
    public String marketStatus;
    public String bettingTimeStarLine;

    /**
     * The seven values go into the Bundle in a fixed order that onCreateView reads back by index 0
     * to 6, so the two lists must change together.
     */
    public TriplePanaFragmentAlt(String marketId, String gameId,String gameChoiceId, String marketName,  String marketStatus, String status, String bettingTimeStarLine) {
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
    public TriplePanaFragmentAlt() {
        digitsAr = new ArrayList<String>();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no arguments were set, and every
        // index below depends on the order used in the constructor.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        status = values[5];
        bettingTimeStarLine = values[6];
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_triple_pana_alt, container, false);
        SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty string when no customer id is stored, and that value is still
        // sent as MemberId.
        memberId = preferences.getString("CustomerId", "");
        onClickListener = this;
        // Must come before the star line check and mutablelivedata, which both use views that init
        // looks up.
        init();
        // Star line bets have no Open or Close session, so the chooser is hidden; bettype keeps
        // whatever init set but the star line payload never sends it.
        if (status.equalsIgnoreCase("starLineMarket")) {
            choseBatRelativeLayout.setVisibility(View.GONE);
            txt_choosesession.setVisibility(View.GONE);
        }
        mutablelivedata();
        // Shows the device's current day in its locale's full date style.
        date.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));
        return view;
    }

    /**
     * Looks up every view, wires the toolbar back arrow to the activity's back handling, builds
     * the grid adapter, and fixes the radio buttons and bet type from marketStatus.
     */
    public final void init() {
        Toolbar titlebar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = titlebar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = titlebar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        titlebar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        scrollview = view.findViewById(R.id.scrollview);
        txt_choosesession = view.findViewById(R.id.txt_choosesession);

        // Scoped to this fragment, so the Room view model is kept across configuration changes of
        // the same fragment.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());

        date = view.findViewById(R.id.todayDateTriplePana);
        radioGroup = view.findViewById(R.id.radioGroupTriplePana);
        open = view.findViewById(R.id.radioBtnOpenTriplePana);
        close = view.findViewById(R.id.radioBtnCloseTriplePana);
        success = view.findViewById(R.id.successTriplePanaBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnTriplePana);
        layout = view.findViewById(R.id.parentTriplePana);

        game_list_recycler_triple_pana = view.findViewById(R.id.game_list_recycler_triple_pana);
        submitTriplePana = view.findViewById(R.id.submitTriplePana);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        choseBatRelativeLayout = view.findViewById(R.id.choseBatRelativeLayout);

        llm = new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler_triple_pana.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Passing this as the Listener is what routes the amount entries of each row into add and
        // delete.
        adapter = new OpenGameListAdapterAlt(digitsAr, getContext(), this);
        game_list_recycler_triple_pana.setAdapter(adapter);
        game_list_recycler_triple_pana.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();


        submitTriplePana.setOnClickListener(this);
        succesBtn.setOnClickListener(this);
        if (marketStatus.equalsIgnoreCase("Close")) {
            open.setEnabled(false);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every checked id other than the Open button, including -1 when the group is
                // cleared, maps to "Close".
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioBtnOpenTriplePana) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }

            }
        });

        // The radio listener is already registered, so setChecked below fires it as well. "active"
        // enables both buttons and preselects Open. Any other status, "Close" included, disables
        // both buttons and fixes the bet type to Close, so the user cannot switch it.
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

    }

    /**
     * Registers the observers that feed the profile, the number list, the admin limits and the
     * toolbar balance. It is called from onCreateView and again after a successful bet.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first record is used. It is saved to Room, and its balance goes to the
                // shared static wallet_amt and to FetchDataRepository.walletbalance, which drives
                // the toolbar observer below.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });

        mainViewModel.gettriplepanamodel().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels) {
                // Clears and refills the list the adapter already holds, then hands it back
                // through setData so the grid redraws with the new numbers.
                digitsAr.clear();
                for (GameNumberModel gameNumberModel : gameNumberModels) {
                    digitsAr.add(gameNumberModel.getNumber());
                }
                adapter.setData(digitsAr);
            }
        });

        // Observed with the activity as owner, so the limits keep updating while the activity
        // lives. Text that fails to parse leaves the previous limits, which start at 0.
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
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
                if (s != null) {
                    // Prefixes the rupee sign to whatever balance text arrives; a null value
                    // leaves the old text.
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }
        });
    }



    /**
     * Runs the checks in order and shows a toast for the first one that fails. Example: limits 10
     * to 5000, wallet "100", entries 10 and 20, Active member. The smallest entry 10 passes, the
     * total 30 passes, and 30 does not exceed 100, so the request is sent.
     */
    public void TriplePanaValidation() {
        // wallet_amt must be plain integer text, or Integer.parseInt throws NumberFormatException
        // before any check runs.
        int walletbalance = Integer.parseInt(HomePageActivity.wallet_amt);
        // Returns Integer.MAX_VALUE for an empty map, but the empty case is caught first below.
        int minimum = getMinimum(finalAr);
        // Also sets totalAmountGame, which the wallet check further down reads.
        String totalamount = calculateSum(finalAr);
        if (finalAr.keySet().size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        }
        else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();

        }
        else if (Integer.parseInt(totalamount)<=0){
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        }
        else if (minimum < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(totalamount) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(totalamount) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(totalAmountGame) > walletbalance) {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
        else if (status.equalsIgnoreCase("market")) {
            if (!bettype.isEmpty()) {
                openGame();
            }
            else {
                Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
            }
        }
        else if (status.equalsIgnoreCase("starLineMarket")) {
            openGameStartLine();
        }
    }

    /**
     * Sends the selected numbers as an "openGame" array of number and amount objects, along with
     * member, market, game and bet type fields. The object is serialized to one JSON string for
     * setOpenGameDetails.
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
                    return;
                }
            }
            // Replaces the "openGame" array left in the shared jsonObject by an earlier
            // submission.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("GamechoiceId", "5");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType", bettype);
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            // Shown before enqueue and hidden in both callbacks, unless the fragment is no longer
            // added.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            apiConfig.setOpenGameDetails(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The response can arrive after the fragment has left its activity, when
                    // getContext would return null and the views are gone.
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        // Only "success" and "closed" produce a message; any other status just
                        // hides the progress dialog.
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(),
                                    R.raw.succes_sound);
                            mediaPlayer.start();
                            // Replaces the click listener set in init, so this button now closes
                            // the activity and stops the success sound.
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    success.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else if (status.equalsIgnoreCase("closed")) {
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
     * Builds the same number and amount array for star line markets, using a lowercase "marketId"
     * key plus star_line_bat_time and no BetType, and posts it with setStarLineBid.
     */
    public void openGameStartLine() {
        // a fresh list, so numbers of a refused bet are not sent again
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
                    return;
                }
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GamechoiceId", "5");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("marketId", marketId);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            apiConfig.setStarLineBid(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        // Any status other than "success" shows "No Bet"; an unsuccessful HTTP
                        // response only hides the progress dialog.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(),
                                    R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    success.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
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

    /**
     * Builds a new centred dialog with a transparent background each time it is called. The search
     * box is refilled from lastsearchtext, and okSingleDigit is sent through this fragment's
     * onClick.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        TextView ok_btn = dialog.findViewById(R.id.btn_ok);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);
        EditText searchtext = dialog.findViewById(R.id.editSearch);
        searchtext.setText(lastsearchtext);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, so every view that uses this listener must carry
        // one of these ids.
        if (view.getId() == R.id.TriplePanaNumbertextView) {
            if (isfirst) {
                showDialog();
            } else {
                dialog.show();
            }
        } else if (view.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        } else if (view.getId() == R.id.submitTriplePana) {
            TriplePanaValidation();
        } else if (view.getId() == R.id.succesBtnDoublePana) {
            success.setVisibility(View.GONE);
            getActivity().finish();
        }
    }

    /**
     * Called by the adapter when a row's amount is removed. The total label is recomputed only
     * when the number was actually present.
     */
    @Override
    public void delete(String number) {
        try {
            if (finalAr.containsKey(number)) {
                finalAr.remove(number);
                openGameTotalAmount.setText(calculateSum(finalAr));
            }
        } catch (Exception e) {

        }
        Log.e("SingleDigitFagment", "delete: " + finalAr.keySet().size());
    }

    /**
     * Called by the adapter with the row's number and amount text; the text is stored unparsed and
     * only summed when the total is recomputed.
     */
    @Override
    public void add(String number, String amt) {
        try {
            finalAr.put(number, amt);
            openGameTotalAmount.setText(calculateSum(finalAr));
        } catch (Exception e) {

        }
        Log.e("SingleDigitFagment", "add: " + finalAr.keySet().size());
    }

    /**
     * Adds every amount that parses as an int and skips the rest. For example "111"→"50", "222"→""
     * and "333"→"20" give "70". The sum is kept in an int, and the result is also stored in
     * totalAmountGame.
     */
    public String calculateSum(HashMap<String, String> map) {
        int sum = 0;
        for (String key : map.keySet()) {
            try {
                sum += Integer.parseInt(map.get(key));
            } catch (Exception e) {

            }
        }
        totalAmountGame = sum + "";
        return sum + "";
    }

    /**
     * Returns the smallest amount that parses, skips text that does not parse, and returns
     * Integer.MAX_VALUE when nothing parses.
     */
    public int getMinimum(HashMap<String, String> map) {
        int small = Integer.MAX_VALUE;
        for (String key : map.keySet()) {
            try {
                int i = Integer.parseInt(finalAr.get(key));
                if (i < small) {
                    small = i;
                }
            } catch (Exception e) {

            }
        }
        return small;
    }
}
