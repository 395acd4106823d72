/*
 * Lets the user pick jodi numbers from a searchable dialog, enter one stake that applies to every
 * picked number, and submit them together as a single bet request. onCreateView restores the
 * market values from the arguments and reads the member id from shared preferences. It then runs
 * init to wire views and listeners, mutablelivedata to observe the profile, the number list and
 * the admin betting limits, and roomdatabase to show the cached wallet balance. Picks made in the
 * dialog come back through onClick into the shared list field, which the OpenGameListAdapter shows
 * together with the current amount. Submitting runs jAnkValidation, which calls openGame to post
 * the JSON request only when every check passes.
 */
package baba.matka.android.DelhiJodiFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.NumberListAdapter;
import baba.matka.android.AdapterClasses.OpenGameListAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.JsonDeserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DelhijoidDigitFragment extends Fragment implements View.OnClickListener {
    public RadioGroup radio_group_jodi_ank_type;
    public RadioButton open,close;
    public TextView date,textView;
    public ImageView titleicon;
    public EditText points;
    public Button succesBtn;
    /**
     * Stake text taken from the points field, or "-" when the field is empty or nothing is
     * selected; it is both the value the selected-list adapter displays and the amount sent for
     * every number in openGame.
     */
    public String amount="0";
    public CardView success;
    public TextView submitSingleDigite;
    public LinearLayout layout;
    public DataViewModel mainViewModel;
    public TextView toolbarTitle;
    public String jodiPoints;
    public String memberId;
    public TextView wallet_balanceToolbar;
    /**
     * bettingstatus stays "" until the profile observer fills it, so jAnkValidation rejects bets
     * as deactivated until then; bettype is set by the radio listener to "Open" or "Close".
     */
    public String bettingstatus="",bettype="",marketName;
    public String gameName="Jodi";
    /**
     * Full list of pickable numbers; the number-list observer replaces it, and showDialog hands it
     * to the picker adapter.
     */
    public List<GameNumberModel> gameNumberModels = new ArrayList<>();
    public NumberListAdapter numberListAdapter;
    public RoomViewModel noteViewModel;
    public    ProgressBar progressBar;
    public  View.OnClickListener onClickListener;
    public RecyclerView game_list_recycler;
    public JsonArray jsonArray =new JsonArray();
    /**
     * Request object kept as a field and refilled on each openGame call; each call re-adds the
     * same keys, so the values from the previous submission are replaced rather than duplicated.
     */
    public JsonObject jsonObject = new JsonObject();
    public TextView openGameTotalAmount;
    /**
     * Stake times number of selected numbers, as a string, for example 10 and 3 numbers give "30";
     * it stays null until the first computation and is sent as totalAmountGame.
     */
    public String totalAmountGame;
    public MediaPlayer mediaPlayer;
    public OpenGameListAdapter adapter;
    public View view;

    public String marketId, gameId,gameChoiceId;

    public Dialog dialog;
    /**
     * Search text from the last time the picker dialog was open, restored into the search box when
     * it reopens.
     */
    public String lastsearchtext="";


    /**
     * Numbers currently selected for betting; the size checks in validation and the total
     * calculations all read this list.
     */
    public List<GameNumberModel> list = new ArrayList<>();
    /**
     * Both limits stay 0 until admin details arrive, so until then any positive stake fails the
     * maximum check.
     */
    public int maximumbettingamount=0,minimumbettingamount=0;
    public String number="";
    public List<Integer>numberarrray;

    /**
     * A value of "Close" disables the Open radio button and blocks submission in jAnkValidation.
     */
    public String marketStatus;
    public DelhijoidDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName=marketName;
        numberarrray =new ArrayList<>();
        this.marketStatus =marketStatus;
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        // onCreateView reads indexes 0 to 4 back in exactly this order, so a new value has to be
        // appended in both places.
        arguments.putStringArray("values", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. onCreateView then
     * reads the market values back from the arguments, until ReplaceActivity replaces it.
     */
    public DelhijoidDigitFragment() {
    }

    /**
     * init has to run before mutablelivedata and roomdatabase, because their observers use
     * noteViewModel and wallet_balanceToolbar, which only init assigns; the date view is also
     * found in init, so the date is set afterwards.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_double_digit,container,false);
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails",
                Context.MODE_PRIVATE);
        // memberId is "" when no customer id has been saved, and that empty value is what openGame
        // sends.
        memberId = sharedPreferences.getString("CustomerId", "");
        // Assigned before init, because init passes this listener to the OpenGameListAdapter and
        // mutablelivedata passes it to the NumberListAdapter.
        onClickListener=this;
        init();
        mutablelivedata();
        roomdatabase();

        // Today's date in the device locale's full format, for example weekday, day, month and
        // year.
        date.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));

        return view;
    }

    public final void init(){
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);

        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        // Created here because the profile observer in mutablelivedata writes into it as soon as
        // data arrives.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());

        date=view.findViewById(R.id.todayDateDoubleDigite);
        textView=view.findViewById(R.id.DoubleDigiteNumbertextView);
        points=view.findViewById(R.id.doubledigitPoints);
        radio_group_jodi_ank_type=view.findViewById(R.id.radioGroupDoubleDigite);
        open=view.findViewById(R.id.radioBtnOpenDoubleDigite);
        close=view.findViewById(R.id.radioBtnCloseDoubleDigite);
        success=view.findViewById(R.id.successDoubleDigiteBat);
        // The success card stays hidden until openGame receives a "success" status.
        success.setVisibility(View.GONE);
        succesBtn=view.findViewById(R.id.succesBtnDoubleDigite);
        layout=view.findViewById(R.id.parentDoubleDigite);

        titleicon=view.findViewById(R.id.titleicon);
        submitSingleDigite=view.findViewById(R.id.submitSingleDigite);
        // The submit button, the number text view and the adapters all route into the same
        // onClick, which branches on the view id.
        submitSingleDigite.setOnClickListener(this::onClick);

        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);

        LinearLayoutManager incomeLayoutManager = new LinearLayoutManager(getContext());
        incomeLayoutManager.setAutoMeasureEnabled(true);

        game_list_recycler.setLayoutManager(incomeLayoutManager);
        adapter = new OpenGameListAdapter(list, getContext(),onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);

        textView.setOnClickListener(this::onClick);
        adapter.notifyDataSetChanged();


//      =================================== jodi view Radio Group =================================

        if (marketStatus.equalsIgnoreCase("Close")){
            open.setEnabled(false);
        }

        radio_group_jodi_ank_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                       // Any checked id other than the Open button, including -1 when the group is
                       // cleared, counts as "Close".
                       if (R.id.radioBtnOpenDoubleDigite == checkedId){
                           bettype = "Open";
                       }else {
                           bettype="Close";
                       }
            }
        });


//   ============================== jodi points=================================================================================================
        points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Integer.parseInt throws on text that is not an integer or does not fit in an
                // int; for a stake of 20 with 3 selected numbers the total shown is "60".
                if (!s.toString().isEmpty()){
                    amount = s.toString();
                    totalAmountGame = String.valueOf(Integer.parseInt(amount)*list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (!s.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0) {

                            adapter.setData(list, s.toString());
                        }
                    }
                }else {

                    // Clearing the field shows "-" as the per-number amount and 0 as the total.
                    amount = "-";
                    adapter.setData(list, "-");
                    openGameTotalAmount.setText("0");
                }


            }
        });

    }



//    ==========================================View Model cLase=====================================
    public void mutablelivedata(){
        // Called when the view is created and again after a successful bet, so the profile, and
        // with it the wallet balance, is requested again.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals!=null){

                    // Only the first profile row is used: it is stored in Room, copied into the
                    // shared wallet amount, and supplies the betting status checked by
                    // jAnkValidation.
                    if (profileDetailsModals.size()>0){
                        ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                        noteViewModel.InsertProfileDetailList(profileDetailListTable);

                        HomePageActivity.wallet_amt= profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();

                        bettingstatus =profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    }




                }
            }
        });



        mainViewModel.getdoubledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModelList) {
                if (gameNumberModels!=null){
                    gameNumberModels = gameNumberModelList;
                    // The number picker adapter exists only after this observer has fired once;
                    // showDialog and row selection use it, and the picker does not open before.
                    numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels,list,onClickListener);
                }
            }
        });

        // Observed with the activity as owner, unlike the two observers above, so this observer
        // stays registered after the fragment view is destroyed.
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                if (adminDetaisModels!=null){
                    if (adminDetaisModels.size()>0){
                        // If either value does not parse, the limits keep their previous values,
                        // which are 0 on first load.
                        try {
                            minimumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                            maximumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                        }catch (Exception e){

                        }
                    }
                }
            }
        });

    }

    public void roomdatabase(){
        // Shows the wallet balance from the first cached profile row; because the profile observer
        // inserts into Room, a fresh profile also updates this text.
        noteViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables!=null){
                    if (profileDetailListTables.size()>0){
                        List<ProfileDetailsModal>profileDetailsModals=profileDetailListTables.get(0).getProfileDetailsModals();
                        HomePageActivity.wallet_amt = profileDetailsModals.get(0).getMember_wallet_balance();

                        wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);

                    }
                }
            }
        });
    }


    public void showDialog(){
        // Without an adapter, a tap on the number field does nothing; the adapter exists only
        // after the number-list observer has fired.
        if (numberListAdapter == null) return;
        dialog =new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // Fixed window size in pixels, not dp, so the dialog covers a different share of the
        // screen on each density.
        dialog.getWindow().setLayout(1000,1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView Cancel = dialog.findViewById(R.id.btn_ok);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The restored text is set before the watcher below is attached, so it does not re-run the
        // filter by itself.
        editText.setText(lastsearchtext);
        RecyclerView recyclerView = dialog.findViewById(R.id.searchList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(numberListAdapter);

        // Passes the full number list and the current selection, so rows picked earlier show as
        // selected when the dialog reopens.
        numberListAdapter.setData(gameNumberModels,list);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastsearchtext=s.toString();
                // Each keystroke filters the picker list through the adapter's Filter.
                numberListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }


    public void openGame() {

      try{
          // The request is built from the adapter's own selection, not from the list field; if the
          // adapter is still null, the NullPointerException is caught below and nothing is sent.
          List<GameNumberModel> list= numberListAdapter.getallSelectedItem();

          jsonArray =new JsonArray();
          for (int i=0; i< list.size(); i++) {
              JsonObject jsonObject = new JsonObject();
              jsonObject.addProperty("number", list.get(i).getNumber());
              jsonObject.addProperty("amount", amount);
              jsonArray.add(jsonObject);
          }

          jsonObject.add("openGame", jsonArray);
          jsonObject.addProperty("MemberId", memberId);
          jsonObject.addProperty("MarketId", marketId);
          // Game and choice ids are sent as fixed strings, not the gameId and gameChoiceId passed
          // to the constructor.
          jsonObject.addProperty("GameId", "4");
          jsonObject.addProperty("GamechoiceId", "13");
          jsonObject.addProperty("status", "Active");
          jsonObject.addProperty("MarketName",marketName);
          jsonObject.addProperty("GameName",gameName);
          jsonObject.addProperty("totalAmountGame",totalAmountGame);

          String jsonData = JsonDeserializer.serializeJson(jsonObject);
          // The progress dialog is shown before the call and hidden in both callbacks.
          progressBar.showDialog();

          ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
          Call<DataResponse> call = apiConfig.setDelhiGameDetails(jsonData);
          call.enqueue(new Callback<DataResponse>() {
              @Override
              public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                  // The reply can arrive after the fragment is detached, when getContext would be
                  // null; it is then ignored, and the progress dialog is not hidden.
                  if (!isAdded()) return;
                  progressBar.hideDiaolg();
                  if (response.isSuccessful()) {
                      String status = response.body().getStatus();
                      // Only "success" and "closed" give feedback; any other status or an
                      // unsuccessful HTTP response just hides the progress dialog.
                      if (status.equalsIgnoreCase("success")) {
                          Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                          mutablelivedata();
                          success.setVisibility(View.VISIBLE);
                          // After a success the sound plays, and the success button finishes the
                          // host activity and stops the sound.
                          mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                          mediaPlayer.start();
                          succesBtn.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  success.setVisibility(View.GONE);
                                  getActivity().finish();
                                  mediaPlayer.stop();
                              }
                          });

                      }
                      else if (status.equalsIgnoreCase("closed")){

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
      }catch (Exception e){
            e.printStackTrace();
      }


    }

    public void jAnkValidation() {
             // The wallet string is parsed before any other check, so a non-numeric wallet value
             // throws here before any message can be shown.
             int wallet_ammout = Integer.parseInt(HomePageActivity.wallet_amt);
             jodiPoints = points.getText().toString().trim();

            // Checks run in a fixed order and only the first failing one shows a message: market
            // closed, empty amount, inactive betting, non-positive amount, below minimum, above
            // maximum, nothing selected, then wallet.
            if(marketStatus.equalsIgnoreCase("Close")){
                Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
            }
            else if (jodiPoints.isEmpty()) {
                points.setError("Please enter amount");
            }
            else if(!bettingstatus.equalsIgnoreCase("Active")){
                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            }

            else if (Integer.parseInt(jodiPoints)<=0){
                Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(jodiPoints)<minimumbettingamount){
                Toast.makeText(getContext(), "Minimum betting amount is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
            }
            else if (Integer.parseInt(jodiPoints)>maximumbettingamount){
                Toast.makeText(getContext(), "maximum betting amount is "+String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
            }else if(list.size()<=0){
                Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();

            }
            else if (Integer.parseInt(jodiPoints)*list.size()<=wallet_ammout){
                openGame();
            }
            else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }


    }



    public void onClick(View v) {
        // Branches on the clicked view's id: submit validates, the number text opens the picker,
        // and row clicks from the adapters toggle or delete selections.
        if (v.getId() == R.id.submitSingleDigite){
            jAnkValidation();


        }
        else if (v.getId()==R.id.succesBtnSingleDigite){
            success.setVisibility(View.GONE);
            getActivity().finish();
        }
        else if (v.getId()==R.id.DoubleDigiteNumbertextView){
          showDialog();
        }
        else if (v.getId()==R.id.layout_Selection){
            // The row tag carries the adapter position; after toggling it, the fragment list is
            // replaced by the adapter's full selection and the total is recomputed, for example a
            // stake of 10 with three picks gives "30".
            numberListAdapter.setselected((Integer) v.getTag());
            list =numberListAdapter.getallSelectedItem();
            amount = points.getText().toString();
            if(amount.isEmpty())
                amount="-";
            else {
                if (list.size() > 0) {
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                } else {
                    // When the last pick is removed, the displayed amount falls back to "-" and
                    // the total to 0.
                    amount = "-";
                    openGameTotalAmount.setText("0");
                }
            }
            adapter.setData(list,amount);
        }
        else if (v.getId()==R.id.deleteMultiList){
           try {
               // The tag holds the position in the selected list; any exception, such as a bad
               // tag, a stale index or an unparsable amount, is swallowed, so a failed delete
               // leaves later steps undone.
               int position = (int) v.getTag();

               list.remove(position);
               amount = points.getText().toString();
               if (amount.isEmpty())
                   amount = "-";
               else {
                   if (list.size() > 0) {
                       totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                       openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                   } else {
                       amount = "-";
                       openGameTotalAmount.setText("0");
                   }
               }
               // The selected-list adapter is refreshed with the shortened list and the recomputed
               // display amount.
               adapter.setData(list, amount);
           }catch (Exception e){

           }
        }
    }
}
