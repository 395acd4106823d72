/*
 * Screen for placing single pana bets on one market. It shows pages of numbers in a grid, collects
 * a number-to-amount map through the grid adapter's add and delete callbacks, and on submit
 * validates the bets and posts them. onCreateView reads the market values from the arguments,
 * inflates the layout, runs init to wire the views, then runs mutablelivedata to subscribe to
 * profile, number-page, admin-limit and wallet data. Submission runs singlePanaValidation, then
 * openGame for a regular market or openGameStartLine for a star line market. Each of those sends
 * finalAr as a JSON array through Retrofit.
 */
package baba.matka.android.BettingFramgnet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.IndexAdapter;
import baba.matka.android.AdapterClasses.NumberListAdapter;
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
 * Serves as the click handler for its own buttons and as the grid adapter's listener, so each
 * amount typed in the grid reaches finalAr through add or delete.
 */
public class SinglePanaFragmentAlt extends Fragment implements View.OnClickListener , OpenGameListAdapterAlt.Listener{

    public View view;
    public NumberListAdapter numberListAdapter;
    public Dialog dialog;
    /**
     * bettype holds "Open" or "Close" and is set by init and the radio listener. bettingstatus
     * comes from the profile and must equal "Active" (case ignored) before any bet is sent.
     */
    public String amount="0",bettingstatus = "",bettype = "";
    public RecyclerView game_list_recycler,game_list_recycler_index;
    public OpenGameListAdapterAlt adapter;
    /**
     * Holds one list of number strings per index page, in the same order as the IndexAdapter
     * positions; the grid shows the entry at selectedPosition.
     */
    public ArrayList<ArrayList<String>> digitsAr =new ArrayList<>();
    /**
     * Maps each bet number to its amount string as typed. There is one entry per number, and a
     * later add for the same number replaces the earlier amount.
     */
    public HashMap<String,String> finalAr =new HashMap<>();
    public TextView totalAmountSinglePana,date;
    public LinearLayout layout;
    public String gameName="SinglePana",marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine,memberId,totalAmountGame;
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;
    public ProgressBar progressBar;
    public MediaPlayer mediaPlayer;
    public TextView submit,wallet_balanceToolbar,toolbarTitle,txt_choosesession;
    public CardView successSinglePanaBat;
    public TextView submitSingleDigite;
    public Button succesBtn,succesBtnSinglePana;
    public RadioGroup radioGroup;
    public RadioButton open,close;
    public View.OnClickListener onClickListener;
    public List<GameNumberModel> gameNumberModels=new ArrayList<>();
    public RelativeLayout ralativeLayoutGroupViewSinglepana,scrollview;
    /**
     * Stays true until showDialog has built the number dialog once; after that, clicks reuse the
     * same dialog.
     */
    public boolean isfirst =true;
    public JsonArray jsonArray = new JsonArray();
    /**
     * Reused for every submission; add and addProperty replace keys already present, so a second
     * submit overwrites the first payload's values.
     */
    public JsonObject jsonObject = new JsonObject();
    public String lastsearchtext ="";
    public List<GameNumberModel> list =new ArrayList<>();
    /**
     * Filled from the admin details. Until those arrive both stay 0, so any positive total fails
     * the maximum check in singlePanaValidation.
     */
    public int maximumbettingamount=0,minimumbettingamount=0;

    public String number ="";

    public SinglePanaFragmentAlt(String marketId,String gameId, String gameChoiceId, String marketName, String marketStatus,String status,String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;

        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
        // Seeds page 0 with an empty list so init can hand digitsAr.get(0) to the adapter before
        // any number pages have been loaded.
        digitsAr.add(new ArrayList<>());
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        arguments.putStringArray("values", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. onCreateView then
     * reads the market values back from the arguments, until ReplaceActivity replaces it.
     */
    public SinglePanaFragmentAlt() {
        digitsAr.add(new ArrayList<>());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields are always reloaded from the arguments, and the index order must match the
        // array built in the constructor. If no arguments were set, requireArguments throws
        // IllegalStateException.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        status = values[5];
        bettingTimeStarLine = values[6];
        view = inflater.inflate(R.layout.fragment_single_pana_alt, container, false);
        // Falls back to an empty string when no customer id is stored; that empty value is then
        // sent as MemberId.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId","");
        onClickListener = SinglePanaFragmentAlt.this;
        init();
        // Star line bets carry no open/close session, so the radio group and its label are hidden;
        // validation sends these bets without checking bettype.
        if (status.equalsIgnoreCase("starLineMarket")){
            ralativeLayoutGroupViewSinglepana.setVisibility(View.GONE);
            txt_choosesession.setVisibility(View.GONE);
        }
        // Runs after init because the observers write into views that init looks up, such as the
        // toolbar wallet text.
        mutablelivedata();
        date.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));
        return view;
    }

    /**
     * Looks up every view, attaches the grid and index adapters, and picks the session from
     * marketStatus. The order matters: the radio listener is attached before the setChecked calls
     * at the end, so those calls also pass through it.
     */
    public final void init() {

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle=toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        scrollview=view.findViewById(R.id.scrollview);
        txt_choosesession=view.findViewById(R.id.txt_choosesession);
        radioGroup=view.findViewById(R.id.radioGroupSinglePana);
        noteViewModel=ViewModelProviders.of(SinglePanaFragmentAlt.this).get(RoomViewModel.class);
        progressBar=new ProgressBar(getActivity());
        date=view.findViewById(R.id.todayDateSinglePana);
        submit=view.findViewById(R.id.submitSinglePana);
        succesBtnSinglePana=view.findViewById(R.id.succesBtnSinglePana);
        game_list_recycler_index = view.findViewById(R.id.game_list_recycler_index);
        game_list_recycler = view.findViewById(R.id.game_list_recycler_singlePana);
        radioGroup=view.findViewById(R.id.radioGroupSinglePana);
        open=view.findViewById(R.id.radioBtnOpenSinglePana);
        close=view.findViewById(R.id.radioBtnCloseSinglePana);
        successSinglePanaBat=view.findViewById(R.id.successSinglePanaBat);
        totalAmountSinglePana=view.findViewById(R.id.totalAmountSinglePana);
        adapter = new OpenGameListAdapterAlt(digitsAr.get(0), getContext(),SinglePanaFragmentAlt.this);
        submitSingleDigite=view.findViewById(R.id.submitSingleDigite);
        succesBtn=view.findViewById(R.id.succesBtnSinglePana);
        layout=view.findViewById(R.id.parentSinglePana);
        ralativeLayoutGroupViewSinglepana=view.findViewById(R.id.ralativeLayoutGroupViewSinglepana);
        game_list_recycler.setLayoutManager(new GridLayoutManager(getContext(),2));

        // This second adapter is the one attached to the grid and stored in adapter, and the index
        // listener below holds this same instance. It starts out showing the page 0 list object.
        OpenGameListAdapterAlt openGameListAdapter = new OpenGameListAdapterAlt(digitsAr.get(0),getContext(),SinglePanaFragmentAlt.this);
        adapter = openGameListAdapter;
        game_list_recycler.setAdapter(openGameListAdapter);
        game_list_recycler_index.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        game_list_recycler_index.setAdapter(new IndexAdapter(getContext(), new IndexAdapter.Listener() {
            @Override
            public void onChoose(int position) {
                // Hides the soft keyboard so an amount still being typed does not stay open while
                // the grid switches pages.
                final WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(requireView());

                controller.hide(WindowInsetsCompat.Type.ime());
                selectedPosition = position;
                if (digitsAr != null){
                    // A position whose page has not been loaded yet only updates selectedPosition
                    // and leaves the grid as it is.
                    if (position < digitsAr.size() && digitsAr.get(position) != null){
                        openGameListAdapter.setData(digitsAr.get(position));
                    }
                }
            }
        }));
        adapter.notifyDataSetChanged();

        // The final setting comes from the active check below, which sets both buttons again. For
        // "Close", both buttons end up disabled with Close checked.
        if (marketStatus.equalsIgnoreCase("Close")){
            open.setEnabled(false);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id counts as "Close", including -1 when the group is cleared.
                if (group.getCheckedRadioButtonId() == R.id.radioBtnOpenSinglePana) bettype = "Open";
                else bettype = "Close";
            }
        });

        submit.setOnClickListener(this);
        succesBtnSinglePana.setOnClickListener(this);
        // Only an "active" market, ignoring case, allows choosing Open; every other status forces
        // Close.
        if (marketStatus.equalsIgnoreCase("active")){
            open.setEnabled(true);
            close.setEnabled(true);
            open.setChecked(true);
            bettype = "Open";

        }else {
            open.setEnabled(false);
            close.setEnabled(false);
            close.setChecked(true);
            bettype ="Close";
        }
    }

    //mutable live data to get updated data.....
    @SuppressLint("SetTextI18n")
    public void mutablelivedata() {

        mainViewModel= ViewModelProviders.of(SinglePanaFragmentAlt.this).get(DataViewModel.class);
        // Takes the first profile, saves the list to Room, and copies its wallet balance and
        // betting status into shared and local state. The balance goes to
        // HomePageActivity.wallet_amt, which validation parses, and to the repository's
        // walletbalance LiveData.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals!=null && profileDetailsModals.size()>0) {

                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt =profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus= profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

                }
            }
        });

        // Rebuilds every page on each update, then shows the selected one again. For example,
        // pages [[128,137],[146]] give two lists, and with selectedPosition 1 the grid shows
        // [146].
        mainViewModel.getIndexedsinglepana().observe(getViewLifecycleOwner(), new Observer<List<List<GameNumberModel>>>() {
            @Override
            public void onChanged(List<List<GameNumberModel>> gameNumberModels) {
                digitsAr.clear();
                for (List<GameNumberModel> l : gameNumberModels) {
                    ArrayList<String> ar = new ArrayList<String>();
                    for (GameNumberModel m : l) {
                        ar.add(m.getNumber());
                    }
                    digitsAr.add(ar);
                }
               adapter.setData(digitsAr.get(selectedPosition));
            }
        });


               // Bound to the activity's lifecycle, not the view's. If parsing fails, the catch
               // keeps the previous limits, which are initially 0.
               mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(@Nullable List<AdminDetaisModel> admindetailModels) {
                if (admindetailModels!=null &&admindetailModels.size()>0){
                    try {

                        minimumbettingamount=  Integer.parseInt(admindetailModels.get(0).getMin_betting_rate());
                        maximumbettingamount=  Integer.parseInt(admindetailModels.get(0).getMaximum_bid_amount());

                    }catch (Exception e){

                    }

                }
            }
        });
        // Shows the balance with a rupee sign; the profile observer writes the raw value without
        // it.
        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String Balance) {
                if(Balance!=null){
                    wallet_balanceToolbar.setText("\u20B9" + Balance);

                }
            }
        });

    }
    /**
     * Checks the bets in a fixed order and shows a toast for the first check that fails. For
     * example, with amounts 10 and 25, a minimum of 10, a maximum of 10000 and a wallet of 30, the
     * per-number and total minimum checks pass, but the total of 35 exceeds the wallet.
     */
    public 	void singlePanaValidation(){

        // The wallet is parsed before any check runs, so a non-numeric wallet_amt throws
        // NumberFormatException here.
        int amt= Integer.parseInt(HomePageActivity.wallet_amt);
        int min= getMinimum(finalAr);
        totalAmountGame = calculateSum(finalAr);
        // Checked first, because getMinimum returns Integer.MAX_VALUE for an empty map, and that
        // would pass the minimum check.
        if(finalAr.keySet().size()<=0){

            Toast.makeText(getContext(),"Please select number for betting",Toast.LENGTH_SHORT).show();
            
        } else if(!bettingstatus.equalsIgnoreCase("Active")){

            Toast.makeText(getActivity(),"You Betting has been deactivated." +
                    "Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();

        } else  if (Integer.parseInt(totalAmountGame)<=0){
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        }
        else if(min<minimumbettingamount){
            Toast.makeText(getContext(), "Minimum betting amount is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();

        }else if(Integer.parseInt(totalAmountGame) < minimumbettingamount ){
            Toast.makeText(getContext(), "Minimum betting amount is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();

        }else  if (Integer.parseInt(totalAmountGame) > maximumbettingamount){
            Toast.makeText(getContext(), "maximum betting amount is "+String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();

        }else if (Integer.parseInt(totalAmountGame) > amt){
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();

        }
        else  if (status.equalsIgnoreCase("market")) {
            if (!bettype.isEmpty()) openGame();
            else Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
        }
        else if (status.equalsIgnoreCase("starLineMarket")){
            openGameStartLine();
        }

    }

    /**
     * Builds the regular-market payload from finalAr and posts it. Amounts are sent as the strings
     * stored in finalAr, and totalAmountGame must already hold the sum computed by validation.
     */
    public void openGame(){
        // a new array each time, so a retry sends only the current entries
        jsonArray = new JsonArray();
        for (String key : finalAr.keySet()) {
            try {
                JsonObject sub = new JsonObject();
                sub.addProperty("number", key);
                sub.addProperty("amount", finalAr.get(key));
                jsonArray.add(sub);
            }catch(Exception e){
                e.printStackTrace();
                return;
            }
        }
        jsonObject.add("openGame", jsonArray);
        jsonObject.addProperty("MemberId", memberId);
        jsonObject.addProperty("MarketId", marketId);
        // These are fixed strings; the gameId and gameChoiceId fields are not used in the payload.
        jsonObject.addProperty("GameId", "1");
        jsonObject.addProperty("GamechoiceId", "3");
        jsonObject.addProperty("status", "Active");
        jsonObject.addProperty("MarketName", marketName);
        jsonObject.addProperty("GameName",gameName);
        jsonObject.addProperty("totalAmountGame",totalAmountGame);
        jsonObject.addProperty("BetType",bettype);
        String jsonData = JsonDeserializer.serializeJson(jsonObject);
        progressBar.showDialog();
        AppConfig.getRetrofit().create(ApiConfig.class).setOpenGameDetails(jsonData).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The response can arrive after the fragment is detached, when getContext and
                // getActivity return null, so the callback stops there.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                        // Calling this again refreshes the wallet balance shown after the bet; it
                        // also registers a fresh set of observers.
                        mutablelivedata();
                        successSinglePanaBat.setVisibility(View.VISIBLE);
                        scrollview.setVisibility(View.GONE);
                        mediaPlayer= MediaPlayer.create(getActivity(),R.raw.succes_sound);
                        mediaPlayer.start();
                        // Replaces the listener that init gave this button, so after a success the
                        // tap closes the activity and stops the sound.
                        succesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                successSinglePanaBat.setVisibility(View.GONE);
                                getActivity().finish();
                                mediaPlayer.stop();

                            }
                        });
                    }
                    else if (status.equalsIgnoreCase("closed")) {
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
    }

    /**
     * Builds the star line payload and posts it. It differs from openGame by using the key
     * "marketId" in lower camel case, adding star_line_bat_time, and leaving out BetType and
     * MarketName.
     */
    public void openGameStartLine(){
        // a fresh list, so numbers of a refused bet are not sent again
        jsonArray = new JsonArray();
        try {
            for (String key : finalAr.keySet()) {
                try {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("number", key);
                    sub.addProperty("amount", finalAr.get(key));
                    jsonArray.add(sub);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GamechoiceId", "3");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("marketId", marketId);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class).setStarLineBid(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        String responseString = response.body().getStatus();
                        if (responseString.equalsIgnoreCase("success")) {
                            mutablelivedata();
                            successSinglePanaBat.setVisibility(View.VISIBLE);
                            scrollview.setVisibility(View.GONE);

                            mediaPlayer= MediaPlayer.create(getActivity(),R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSinglePanaBat.setVisibility(View.GONE);
                                    getActivity().finish();

                                    mediaPlayer.stop();
                                }
                            });
                        } else
                            Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the searchable number dialog full-width, centred and with a transparent background,
     * then marks it as built so onClick shows the same instance again next time.
     */
    public void showDialog() {
        dialog =new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        isfirst =false;

    }

    @Override
    public void onClick(View v) {
        // Handles the number field, the dialog's OK, submit and the done button. The first tap on
        // the number field builds the dialog, and later taps show it again and hand both number
        // lists to numberListAdapter.
        if (v.getId()==R.id.SinglePanaNumbertextView) {
            if (isfirst) {
                showDialog();
            }else{
                dialog.show();
                numberListAdapter.setData( gameNumberModels, list);
            }
        }   else if (v.getId()==R.id.okSingleDigit){
            dialog.dismiss();
        }
        else if (v.getId() == R.id.submitSinglePana){
            singlePanaValidation();
        }else if (v.getId() ==R.id.succesBtnSingleDigite){
            successSinglePanaBat.setVisibility(View.GONE);
            getActivity().finish();
        }

    }
    @Override
    public void delete(String b_number) {
        try {
            if (finalAr.containsKey(b_number)) {
                finalAr.remove(b_number);
                totalAmountSinglePana.setText(calculateSum(finalAr));
            }
        } catch (Exception ex) {

        }
        Log.e("SingleDigitFagment", "delete: "+finalAr.keySet().size() );
    }

    @Override
    public void add(String number, String amount) {
        try {
            finalAr.put(number, amount);
            totalAmountSinglePana.setText(calculateSum(finalAr));
        } catch (Exception ex) {

        }
        Log.e("SingleDigitFagment", "add: "+finalAr.keySet().size() );

    }
    /**
     * The index page currently shown in the grid; it is set by the index listener and read when
     * new pages arrive.
     */
    public int selectedPosition = 0;
    /**
     * Adds the values as ints and skips any that are null or non-numeric; for example, {128:"10",
     * 137:"abc", 146:"25"} gives "35". It also stores the result in totalAmountGame, so both the
     * display and validation see the latest sum.
     */
    public String calculateSum(HashMap<String, String> input) {
        int out = 0;
        for (String key : input.keySet()) {
            try {
                out += Integer.parseInt(input.get(key));
            } catch (Exception ex) {

            }
        }
        totalAmountGame = out + "";
        return out + "";
    }


    /**
     * Iterates the keys of input but reads each value from finalAr, skipping any that do not
     * parse. With amounts 10 and 25 it returns 10; with no parseable amounts it returns
     * Integer.MAX_VALUE.
     */
    public int getMinimum(HashMap<String, String> input) {
        int out = Integer.MAX_VALUE;
        for (String key : input.keySet()) {
            try {
                int value = Integer.parseInt(finalAr.get(key));
                if(value<out)out= value;
            } catch (Exception ex) {
            }
        }
        return out;
    }

}
