/*
 * Collects amounts entered against double-pana numbers, which are grouped into index pages, then
 * checks them and posts a bet to one of two endpoints. The market values come from the constructor
 * through the fragment arguments. onCreateView runs init to wire the views and adapters, then
 * mutablelivedata, whose observers fill the number pages, the betting limits, the betting status
 * and the wallet balance. The adapter calls add and delete, which keep finalAr (number to amount)
 * and the total label in step. A submit click runs doublePanaValidation, which hands off to
 * openGame or openGameStartLine according to status.
 */
package baba.matka.android.BettingFramgnet;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.IndexAdapter;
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
 * Registered as the click listener for its own buttons and as the OpenGameListAdapterAlt listener,
 * so amount edits in the grid reach add and delete.
 */
public class DoublePanaFragmentAlt extends Fragment implements View.OnClickListener , OpenGameListAdapterAlt.Listener {

    public String marketId;
    public String gameId;
    public String gameChoiceId ;
    public String marketName;
    public String marketStatus ;
    public String status;
    public String bettingTimeStarLine ;

    /**
     * Stores the values in fields and in the arguments, and seeds digitsAr the same way the
     * no-argument constructor does.
     */
    public DoublePanaFragmentAlt(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status,String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
        // One empty page, so init's digitsAr.get(selectedPosition) at position 0 has a list to
        // hand the adapter before any number pages arrive.
        digitsAr.add(new ArrayList<>());
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        // onCreateView reads this array by index 0 to 6, so the order here has to match the order
        // of assignments there.
        arguments.putStringArray("values", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. onCreateView then
     * reads the market values back from the arguments, until ReplaceActivity replaces it.
     */
    public DoublePanaFragmentAlt() {
        // Same empty first page as the other constructor, since init reads digitsAr.get(0) before
        // live data arrives.
        digitsAr.add(new ArrayList<>());
    }

    public View view;
    public ProgressBar progressBar;
    public OpenGameListAdapterAlt adapter;
    public TextView toolbarTitle,wallet_balanceToolbar;
    public RecyclerView game_list_recycler,game_list_recycler_index;
    public LinearLayout layout;
    public RadioGroup radioGroup;
    public RadioButton open, close;
    public TextView submitDoublePana, openGameTotalAmount,date;
    public View.OnClickListener onClickListener;
    public String totalAmountGame;
    public LinearLayoutManager llm;
    public Dialog dialog;
    public TextView okSingleDigit;
    public TextView txt_choosesession;
    public RelativeLayout ralativeLayoutGroupView, scrollview ;
    public CardView success;
    public Button succesBtn;
    public DataViewModel mainViewModel;
    public MediaPlayer mediaPlayer;
    public RoomViewModel noteViewModel;
    /**
     * bettingstatus stays empty until a profile arrives, and validation refuses anything but
     * "Active", so no bet goes out before that. bettype is set by init and the radio listener.
     */
    public String amount = "0", memberId,bettingstatus = "",bettype="";
    /**
     * One list of number strings per index page, and selectedPosition picks which page the grid
     * shows.
     */
    public ArrayList<ArrayList<String>> digitsAr = new ArrayList<>();
    /**
     * Number to amount as entered. A number appears once, so entering a new amount for the same
     * number replaces the old one.
     */
    public HashMap<String, String> finalAr = new HashMap<>();
    public String gameName = "DoublePana";
    /**
     * True until showDialog first builds the dialog. After that, onClick only re-shows the same
     * dialog.
     */
    public boolean isfirst = true;
    public JsonArray jsonArray = new JsonArray();
    /**
     * Reused for every submit. Gson's addProperty replaces an existing key, so a second submit
     * overwrites the earlier values instead of adding new ones.
     */
    public JsonObject jsonObject = new JsonObject();
    public String lastsearchtext = "";
    public List<GameNumberModel> list = new ArrayList<>();
    /**
     * Both stay 0 until admin details parse. With a maximum of 0, any positive total fails the
     * maximum check in validation.
     */
    public int maximumbettingamount = 0, minimumbettingamount = 0;
    public String number = "";
    public List<Integer> numberarrray = new ArrayList<>();
    public int selectedPosition=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The values are read back from the arguments, not the fields, so an instance made by the
        // no-argument constructor still gets them. Indexes follow the constructor's array order.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        status = values[5];
        bettingTimeStarLine = values[6];
        view =  inflater.inflate(R.layout.fragment_double_pana_alt, container, false);

        SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // memberId is an empty string when no customer id has been stored.
        memberId = preferences.getString("CustomerId","");

         onClickListener = this;
        init();

        // Star-line markets have no open/close session, so the chooser is hidden.
        // openGameStartLine does not send bettype.
        if (status.equalsIgnoreCase("starLineMarket")){
            ralativeLayoutGroupView.setVisibility(View.GONE);
            txt_choosesession.setVisibility(View.GONE);
        }
        // Has to run after init, because the observers write to adapter and wallet_balanceToolbar,
        // which init creates.
        mutablelivedata();
        // Full date style in the device's default locale.
        date.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));

        return view;
    }

    /**
     * Looks up the views, builds the grid and index adapters, and sets the open/close choice from
     * marketStatus. It must run after view is inflated, and before mutablelivedata.
     */
    public final void init() {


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
        scrollview = view.findViewById(R.id.scrollview);
        txt_choosesession = view.findViewById(R.id.txt_choosesession);
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date= view.findViewById(R.id.todayDateDoublePana);
        submitDoublePana = view.findViewById(R.id.submitDoublePana);
        radioGroup = view.findViewById(R.id.radioGroupDoublePana);
        open = view.findViewById(R.id.radioBtnOpenDoublePana);
        close = view.findViewById(R.id.radioBtnCloseDoublePana);
        success = view.findViewById(R.id.successDoublePanaBat);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoublePana);
        layout = view.findViewById(R.id.parentDoublePana);
        ralativeLayoutGroupView = view.findViewById(R.id.ralativeLayoutGroupView);
        game_list_recycler = view.findViewById(R.id.game_list_recycler_double_pana);
        llm = new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(
                new GridLayoutManager(getContext(), 2)
        );

        // The grid starts with the page at selectedPosition, which is 0 and empty at this point.
        // setData later swaps in real pages.
        OpenGameListAdapterAlt openGameListAdapter = new OpenGameListAdapterAlt(digitsAr.get(selectedPosition), getContext(), this);
        adapter = openGameListAdapter;
        game_list_recycler.setAdapter(
                adapter
        );


        game_list_recycler_index = view.findViewById(R.id.game_list_recycler_index);
        game_list_recycler_index.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        );

        game_list_recycler_index.setAdapter(
                new IndexAdapter(getContext(), new IndexAdapter.Listener() {
                    @Override
                    public void onChoose(int position) {
                        // Hides the soft keyboard before the grid content changes under any field
                        // being edited.
                        ViewCompat.getWindowInsetsController(requireView())
                                .hide(WindowInsetsCompat.Type.ime());
                        selectedPosition=position;
                        // Pages may not be loaded yet, so the grid only changes when the chosen
                        // page exists. selectedPosition is updated either way.
                        if (digitsAr != null && position < digitsAr.size() && digitsAr.get(position) != null)
                        openGameListAdapter.setData(digitsAr.get(position));
                    }
                })
        );

        game_list_recycler.setNestedScrollingEnabled(false);

        adapter.notifyDataSetChanged();

        if(marketStatus.equalsIgnoreCase("Close")) {

            open.setEnabled(false);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the open button's id gives "Open"; any other checked id counts as "Close".
                if(R.id.radioBtnOpenDoublePana == checkedId) {

                    bettype = "Open";
                } else {
                    bettype = "Close";

                }
            }
        });

        submitDoublePana.setOnClickListener(this);
        succesBtn.setOnClickListener(this);
        // The listener above is already registered, so setChecked also fires it. The direct
        // bettype assignment gives the same value. An active market enables both sessions with
        // open selected; any other status leaves only close, with both buttons disabled.
        if(marketStatus.equalsIgnoreCase("active")){
            open.setEnabled(true);
            close.setEnabled(true);
            open.setChecked(true);
            bettype = "Open";
        }else {
            open.setEnabled(false);
            close.setEnabled(false);
            close.setChecked(true);
            bettype = "Close";
        }
    }



    /**
     * Registers four observers: profile, indexed double-pana numbers, admin limits and wallet
     * balance. The bet callbacks call it again after a success, and each call registers another
     * set of observers.
     */
    public void mutablelivedata()
    {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Null or empty lists are ignored, so wallet and betting status keep their earlier
                // values.
                if(profileDetailsModals!=null && profileDetailsModals.size()>0)
                {
                    ProfileDetailListTable profileDetailListTable=new ProfileDetailListTable(profileDetailsModals);
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                    // Only the first profile record is used. The static
                    // HomePageActivity.wallet_amt is what doublePanaValidation parses as the
                    // wallet.
                    HomePageActivity.wallet_amt=profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus=profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    // Publishes the same balance to FetchDataRepository.walletbalance.
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

                }
            }
        });

        mainViewModel.getIndexeddoublepana().observe(getViewLifecycleOwner(), new Observer<List<List<GameNumberModel>>>() {
            @Override
            public void onChanged(List<List<GameNumberModel>> gameNumberModels) {
                // Rebuilds every page from scratch. For example, pages [[112, 113], [114]] become
                // digitsAr [["112", "113"], ["114"]], keeping only each model's number.
                digitsAr.clear();

                for (List<GameNumberModel> page : gameNumberModels) {
                    ArrayList<String> ar = new ArrayList<>();
                    for (GameNumberModel g : page) ar.add(g.getNumber());
                    digitsAr.add(ar);
                }
                // Shows the page the index bar last chose, which is 0 until the user picks
                // another.
                adapter.setData(digitsAr.get(selectedPosition));
            }
        });

        // Observed with the activity as owner, so it lives as long as the activity and not just
        // this fragment's view.
        mainViewModel.fetchadmindetailmodel().observe(getActivity(),new Observer<List<AdminDetaisModel>>(){

            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if(adminDetaisModels!=null && adminDetaisModels.size()>0){
                    try {
                        // If either value fails to parse, the catch keeps the earlier value. If
                        // min parses and max does not, min updates and max stays as it was.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    }
                    catch (Exception e){}

                }
            }
        });

        mainViewModel.getwalletbalance().observe(getActivity(),new Observer<String>() {
            @Override
            public void onChanged(String s) {

                if(s!=null){
                    // Shown with a rupee prefix. A null balance leaves the label unchanged.
                    wallet_balanceToolbar.setText("₹"+s);
                }
            }
        });

    }
    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. For example,
     * with finalAr {"112": "10", "113": "5"} and a minimum of 10, the total is 15 but the smallest
     * entry is 5, so the minimum-amount message appears. The bet is sent only when every check
     * passes and status is "market" or "starLineMarket".
     */
    public void doublePanaValidation() {
        // Parsed before any check, so the wallet value must already be a numeric string at this
        // point.
        int walletAmount = Integer.parseInt(HomePageActivity.wallet_amt);
        // calculateSum also sets totalAmountGame, which the wallet check below compares.
        String total = calculateSum(finalAr);
        // Returns Integer.MAX_VALUE for an empty map, but the empty-selection check comes first.
        int min=getMinimum(finalAr);
        if (finalAr.keySet().size()<=0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (!bettingstatus.equalsIgnoreCase("Active")){
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        }
        else if (Integer.parseInt(total) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if(min < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        }  else if(Integer.parseInt(total) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if(Integer.parseInt(total) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is "+String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if(Integer.parseInt(totalAmountGame) > walletAmount){
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
        else if(status.equalsIgnoreCase("market")){
            if(!bettype.isEmpty()) {
                openGame();
            }
            else {
                Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
            }
        }
        else if(status.equalsIgnoreCase("starLineMarket")){
            openGameStartLine();
        }


    }



    /**
     * Builds the non-cancelable search dialog, so only btn_ok or okSingleDigit closes it. It
     * restores the last search text and clears isfirst so later clicks reuse this dialog.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();

        TextView closeBtn = dialog.findViewById(R.id.btn_ok);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);
        EditText editText = dialog.findViewById(R.id.editSearch);
        editText.setText(lastsearchtext);
        isfirst = false;
    }

    public void openGame() {
        // a new array each time, so a retry sends only the current entries
        jsonArray = new JsonArray();
        // Each entry becomes {"number", "amount"}, with the amount kept as the string the user
        // typed.
        for (String key : finalAr.keySet()) {
            try {
                JsonObject jsonObjectInner = new JsonObject();
                jsonObjectInner.addProperty("number", key);
                jsonObjectInner.addProperty("amount", finalAr.get(key));
                jsonArray.add(jsonObjectInner);

            } catch (Exception e) {
                e.printStackTrace();
                // If any entry fails to build, nothing is sent and no progress dialog is shown.
                return;
            }
        }



        // Adding "openGame" again on a later submit replaces the previous array inside the reused
        // jsonObject.
        jsonObject.add("openGame", jsonArray);
        jsonObject.addProperty("MemberId", memberId);
        jsonObject.addProperty("MarketId", marketId);
        jsonObject.addProperty("GameId", "1");
        jsonObject.addProperty("GamechoiceId", "4");
        jsonObject.addProperty("status", "Active");
        jsonObject.addProperty("MarketName", marketName);
        jsonObject.addProperty("GameName", gameName);
        jsonObject.addProperty("totalAmountGame", totalAmountGame);
        jsonObject.addProperty("BetType",bettype);
        // The body goes out as a serialized string, not as a JSON object.
        String data = JsonDeserializer.serializeJson(jsonObject);
        progressBar.showDialog();
        AppConfig.getRetrofit().create(ApiConfig.class).setOpenGameDetails(data).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that arrives after the fragment is detached is ignored, because
                // getContext and the views would no longer belong to a live fragment.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    String result = response.body().getStatus();
                    // On success it refreshes the observers, swaps the form for the success card
                    // and plays a sound. The success button is then rebound to finish the activity
                    // and stop the sound.
                    if (result.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                        mutablelivedata();
                        success.setVisibility(View.VISIBLE);
                        scrollview.setVisibility(View.GONE);
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();
                        succesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                success.setVisibility(View.GONE);
                                getActivity().finish();
                                mediaPlayer.stop();

                            }
                        });
                    }else if(result.equalsIgnoreCase("closed")) {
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
    }



    /**
     * Same entry list as openGame, but posted to the star-line endpoint. It sends lower-case
     * "marketId" and star_line_bat_time, with no MarketName or BetType. Any status other than
     * success shows "No Bet", and a non-2xx reply shows the network message.
     */
    public void openGameStartLine() {
        // a fresh list, so numbers of a refused bet are not sent again
        jsonArray = new JsonArray();
        try {
            for (String key : finalAr.keySet()) {
                try {
                    JsonObject jsonObjectInner = new JsonObject();
                    jsonObjectInner.addProperty("number", key);
                    jsonObjectInner.addProperty("amount", finalAr.get(key));
                    jsonArray.add(jsonObjectInner);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed entry aborts the submit before the progress dialog is shown.
                    return;
                }
            }

            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);

            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GamechoiceId", "4");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("marketId", marketId);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("star_line_bat_time",bettingTimeStarLine);
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            // The outer try only covers building and enqueueing. Errors inside the callbacks are
            // not caught here.
            AppConfig.getRetrofit().create(ApiConfig.class).setStarLineBid(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        String result = response.body().getStatus();
                        if (result.equalsIgnoreCase("success")) {
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();

                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    success.setVisibility(View.GONE);
                                    // Also hides the form again before the activity finishes,
                                    // which onClick's default success handling does not do.
                                    scrollview.setVisibility(View.GONE);

                                    getActivity().finish();
                                    mediaPlayer.stop();
                                }
                            });
                        } else
                            Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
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
     * Dispatches by view id. The number text view opens the search dialog, submit runs validation,
     * okSingleDigit closes the dialog, and the success button finishes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.DoublePanaNumbertextView) {

            if (isfirst) {
                showDialog();
            } else dialog.show();
        } else if (v.getId() == R.id.submitDoublePana) {
            doublePanaValidation();
        } else if (v.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        } else if (v.getId() == R.id.succesBtnDoublePana) {

            // Default handler for the success button. After a successful bet the callback replaces
            // it with one that also stops the sound.
            success.setVisibility(View.GONE);
            getActivity().finish();
        }
    }

    @Override
    public void delete(String number) {
        try {
            // Unknown numbers leave the map and the label alone. A removal recalculates the total,
            // which also refreshes totalAmountGame.
            if (finalAr.containsKey(number)) {
                finalAr.remove(number);
                openGameTotalAmount.setText(calculateSum(finalAr));
            }
        } catch (Exception e) {

        }
        // Logs how many numbers are still selected.
        Log.e("SingleDigitFagment", "delete: " + finalAr.keySet().size());
    }

    @Override
    public void add(String number, String amount) {
        try {
            // Overwrites any earlier amount for the same number. For example, add("112", "10")
            // then add("112", "20") leaves a total of 20, not 30.
            finalAr.put(number, amount);
            openGameTotalAmount.setText(calculateSum(finalAr));
        } catch (Exception e) {

        }
        Log.e("SingleDigitFagment", "add: " + finalAr.keySet().size());
    }

    /**
     * Adds every amount that parses as an int and skips the rest. For example, {"112": "10",
     * "113": "abc"} gives "10". As a side effect it stores the result in totalAmountGame, which
     * validation and both requests read.
     */
    public String calculateSum(HashMap<String,String> finalAr) {
        int sum = 0;

        for(String key: finalAr.keySet()){
            try{
                // The int sum wraps on overflow past Integer.MAX_VALUE.
                sum += Integer.parseInt(finalAr.get(key));
            }
            catch (Exception e){}
        }

        totalAmountGame = "" + sum;
        return "" + sum;
    }

    /**
     * Returns the smallest amount that parses, or Integer.MAX_VALUE when none do. It takes keys
     * from the map passed in but reads values from finalAr, and its only caller passes finalAr
     * itself.
     */
    public int getMinimum(HashMap<String,String> ar)
    {
        int m = Integer.MAX_VALUE;
        for(String key: ar.keySet()){
            try{
                int x = Integer.parseInt(finalAr.get(key));
                if(x < m) m = x;
            }
            catch (Exception e){}
        }
        return m;
    }

}
