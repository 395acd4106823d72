/*
 * Collects Jantari bet amounts typed into a five-column grid of numbers, keeps a running total of
 * them, checks them and sends them as one JSON request. onCreateView reads the market values from
 * the arguments, binds the views, subscribes to profile and admin LiveData and attaches
 * JantariAdapter with this fragment as its TextWatcher, so each text change adjusts totalamount.
 * The continue button checks the market status, the betting status taken from the profile observer
 * and the wallet balance that the Room observer copies into HomePageActivity.wallet_amt, then
 * getLotties checks each filled cell against the admin limits and posts through Retrofit. On a
 * success reply the form gives way to a confirmation card whose button finishes the activity.
 */
package baba.matka.android.TabFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.GameCategoriesActivity;
import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.JantariAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.JantariViewmodel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.JsonDeserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JantariFragment extends Fragment implements View.OnClickListener, TextWatcher {

    public View view;
    public TextView btn_continitue, jan_total_amt;
    public RecyclerView countingRecycler;
    public JantariAdapter adapter;
    public List<String> countingList = new ArrayList<>();
    public GridLayoutManager gridLayoutManager;
    public TextWatcher textWatcher;
    public String bettingstatus = "", memberId;
    public RelativeLayout layoytParent;
    public CardView crad_view;
    public AppCompatButton success_btn;
    /**
     * Amount that was in the edited field just before the change, so onTextChanged can take it
     * back out of the total.
     */
    public int previousvalue;

    public String gameId = "", game_name = "Jodi Bat";
    public ProgressBar progressBar;
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;
    /**
     * Static, so it is shared by every instance; each entry supplies the number view and the
     * amount view of one grid cell, which getLotties reads.
     */
    public static List<JantariViewmodel> jantariViewmodels = new ArrayList<>();
    public EditText txtlottryamount;
    public JsonArray jsonArray;
    /**
     * Reused for every submission; addProperty and add replace earlier values under the same keys,
     * so a repeated submit overwrites the previous request body.
     */
    public JsonObject jsonObject = new JsonObject();
    public String marketId = "", marketName = "";

    /**
     * The limits stay 0 until the admin details arrive; totalamount is the running sum kept by the
     * text watcher, not recomputed from the cells.
     */
    public int minimumbettingamount = 0, maximumbettingamount = 0, totalamount = 0;
    public String marketStatus = "";

    public JantariFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        arguments.putStringArray("values", new String[]{marketId, gameId, marketName, marketStatus});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. onCreateView then
     * reads the market values back from the arguments.
     */
    public JantariFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jantari, container, false);
        // requireArguments throws if the fragment has no arguments; the array order here must
        // match the order the first constructor stores.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        marketName = values[2];
        marketStatus = values[3];

        SharedPreferences pref = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = pref.getString("CustomerId", "");
        // The activity's intent extra replaces the marketId just read from the arguments, and is
        // null if the intent has no such extra.
        marketId = getActivity().getIntent().getStringExtra("marketId");
        textWatcher = this;
        // The cells of a new view start empty, so the total starts again from 0.
        totalamount = 0;
        init();
        btn_continitue.setOnClickListener(this);
        mutablelivedata();
        roomdatabase();
        gridLayoutManager = new GridLayoutManager(getContext(), 5);
        countingRecycler.setLayoutManager(gridLayoutManager);
        // The grid shows GameCategoriesActivity.countingList, not this fragment's own
        // countingList, and the adapter receives this fragment as its TextWatcher.
        adapter = new JantariAdapter(getContext(), GameCategoriesActivity.countingList, textWatcher);
        countingRecycler.setAdapter(adapter);


        return view;
    }

    public void init() {
        noteViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        countingRecycler = view.findViewById(R.id.countingRecycler);
        btn_continitue = view.findViewById(R.id.btn_continitue);
        jan_total_amt = view.findViewById(R.id.jan_total_amt);
        layoytParent = view.findViewById(R.id.layoytParent);
        crad_view = view.findViewById(R.id.jantari_card_view_success);
        success_btn = view.findViewById(R.id.sucess_jantari_game_btn);
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        // The activity is the lifecycle owner, so these observers outlive the fragment's view, and
        // each call adds another pair of observers.
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    // Only the first profile model is read; bettingstatus stays "" until this
                    // runs, so earlier clicks on continue get the deactivated message.
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    // Writing the profile into Room triggers the observer in roomdatabase, which
                    // refreshes the wallet balance used by jantaribet.
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        // If either value fails to parse, the exception is swallowed; a minimum
                        // parsed before a failing maximum is kept, and the maximum keeps its old
                        // value.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {

                    }
                }
            }
        });


    }

    public void roomdatabase() {
        noteViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Stored as a string in a static field of HomePageActivity; jantaribet parses
                    // it as an int before comparing it with the total.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continitue:
                // Compared without regard to case, so "close" or "CLOSE" also block betting before
                // any other check runs.
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else {
                    if (bettingstatus.equalsIgnoreCase("Active")) {
                        jantaribet();
                    } else {
                        Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if (!s.toString().isEmpty()) {
            // Captures the old text as a number, with an empty field counting as 0, before the
            // edit is applied.
            previousvalue = Integer.parseInt(s.toString());

        } else
            previousvalue = 0;

    }

    // Replaces the field's old amount in the running total with the new one
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String getnewvalue = s.toString();
        if (getnewvalue.isEmpty())
            getnewvalue = "0";
        // Worked case: total 50, field goes from "20" to "25", so previousvalue is 20 and the
        // total becomes 50 - 20 + 25 = 55; clearing the field subtracts the 20 and adds 0.
        totalamount = totalamount - previousvalue;

        totalamount = totalamount + Integer.parseInt(getnewvalue);
        jan_total_amt.setText(String.valueOf(totalamount));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds the list of filled cells and checks every amount first; the request is only sent when
     * no amount is below the minimum or above the maximum.
     */
    public void getLotties() {
        boolean checkminimumbettingamount = false, checkmaximumbettingamount = false;
        int enteredamount = 0, enterednumber = 0;
        jsonArray = new JsonArray();
        for (int i = 0; i < jantariViewmodels.size(); i++) {
            JsonObject jsonObjectlotterbettingdetails = new JsonObject();
            TextView lottriesnumber = jantariViewmodels.get(i).getViewtext().findViewById(R.id.listCounting);
            txtlottryamount = jantariViewmodels.get(i).getViewetxt().findViewById(R.id.jan_enumber);
            // Cells with empty amount text are left out of the request entirely.
            if (!txtlottryamount.getText().toString().isEmpty()) {
                jsonObjectlotterbettingdetails.addProperty("LottryNumber", lottriesnumber.getText().toString());
                jsonObjectlotterbettingdetails.addProperty("Lottryamount", txtlottryamount.getText().toString());
                try {
                    enteredamount = Integer.parseInt(txtlottryamount.getText().toString());
                    int number = Integer.parseInt(lottriesnumber.getText().toString());
                    // Worked case: minimum 10 and amounts 5 on number 12 and 3 on number 40 give a
                    // message naming 12, because enterednumber is set only at the first failure.
                    if (enteredamount < minimumbettingamount) {
                        // Report the first number whose amount is below the minimum
                        if (!checkminimumbettingamount) {
                            enterednumber = number;
                        }
                        checkminimumbettingamount = true;
                    } else if (enteredamount>maximumbettingamount)
                    {
                        // Only checked when the amount is not below the minimum; with the maximum
                        // still 0, any positive amount sets this flag.
                        checkmaximumbettingamount=true;
                    }
                } catch (Exception e) {

                }
                // Added even when parsing failed, so a cell with non-numeric text is still sent
                // without being checked against the limits.
                jsonArray.add(jsonObjectlotterbettingdetails);
            }
        }
        // The minimum message takes priority; the maximum message appears only when no amount is
        // below the minimum.
        if (checkminimumbettingamount) {
            Toast.makeText(getActivity(), "Enter Minimum Betting " + minimumbettingamount + " For Number " + enterednumber, Toast.LENGTH_LONG).show();
        } else if (checkmaximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else {
            jsonObject.add("Lottries", jsonArray);
            jsonObject.addProperty("Memberid", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", game_name);
            // Sent from the running total kept by onTextChanged, not from the amounts collected in
            // jsonArray.
            jsonObject.addProperty("totalLotteriesAmount", totalamount);

            final String requestjson = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setJantariBettingDetails(requestjson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Nothing to show once the screen is gone; a tab the pager only detached still shows the reply.
                    if (getActivity() == null) return;
                    // The dialog is hidden for every HTTP response. The failure path hides it in
                    // onFailure.
                    progressBar.hideDiaolg();
                    // A non-2xx reply closes the dialog without any message, and a status other
                    // than success or closed also shows nothing.
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            // Calls mutablelivedata again, which adds another pair of observers on
                            // the activity's view models.
                            mutablelivedata();
                            Toast.makeText(getActivity(), "Success", Toast.LENGTH_SHORT).show();
                            crad_view.setVisibility(View.VISIBLE);
                            layoytParent.setVisibility(View.GONE);
                            success_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    crad_view.setVisibility(View.GONE);
                                    // Finishing the hosting activity is the only way off the
                                    // confirmation card shown here.
                                    getActivity().finish();
                                }
                            });
                        } else if (status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getActivity(), "Market is closed on today", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // Same guard as onResponse, so neither the toast nor the dialog call runs once
                    // the fragment has lost its activity.
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    /**
     * Worked case: wallet 200 and total 150 go on to getLotties; total 250 shows the
     * insufficient-fund message; total 0 asks for an amount first.
     */
    public void jantaribet() {
        int avaiBal = Integer.parseInt(HomePageActivity.wallet_amt);
        if (totalamount == 0) {
            Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
        } else if (totalamount <= avaiBal) {
            getLotties();
        } else {
            Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();

        }
    }
}
