/*
 * Lets a member place a half-sangam bet on one market. The bet is either an open digit with a
 * close pana, or a close digit with an open pana, plus a points amount. The constructor stores the
 * market values in fields and in the arguments, and onCreateView reads them back, inflates the
 * layout, reads the member id, wires the views in init and subscribes to view-model data in
 * mutablelivedata. Each number field opens a searchable picker dialog through showDialog, and a
 * picked row comes back through onClick, where the type field says which field to fill. The submit
 * buttons run singleValidation, which checks the points, betting status and wallet before betting
 * sends the bet with Retrofit and shows the success card.
 */
package baba.matka.android.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.NumberListAdapterSecond;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every tappable view, including the rows of the picker dialog, so
 * onClick tells them apart by view id.
 */
public class HalfSangamFragment extends Fragment implements View.OnClickListener {

    public View view;
    public TextView toolbarTitle;
    public Dialog dialog;
    public RadioButton open,close;
    public RadioGroup radioGroupHalfSangam;
    public EditText halfSangamOpenPoints,halfSangamClosePoints;
    /**
     * Holds the status string of the last bet response; betting reads it to choose which message
     * or screen to show.
     */
    public String status;
    public Button succesBtnHalfSangam;
    public CardView successHalfSangamBat;
    public TextView HalfSangamOpenDigite,
            HalfSangmaClosePana,
            HalfSangamCloseDigite,
            HalfSangmaOpenPana,
            halfCloseSangamBtn,
            halfSangamOpenBtn,
            todayDateHalfSangam;
    public RelativeLayout halfSangamOpenLayout,halfSangamCloseLayout;
    public RecyclerView searchListRecycler;
    public TextView wallet_balanceToolbar;
    public DataViewModel mainViewModel;

    /**
     * Stays empty until the profile observer fills it, and singleValidation refuses any bet unless
     * this equals Active ignoring case. Until profile data arrives, every valid-looking bet
     * therefore ends in the deactivated toast.
     */
    public String bettingstatus="";

    public LinearLayout parentHalfSangam;
    public ImageView successIconWithdraw;
    public NumberListAdapterSecond numberListAdapter;
    public String marketId;
    public String gameId;
    public String gameChoiceId;
    public String marketName;
    public String marketStatus;
    public String memberId;
    public ProgressBar progressBar;
    /**
     * Sent to the server as the bet session. The radio group listener switches it between Open and
     * Close, and it starts as Open.
     */
    public String bettype="Open";
    public String gameName="HalfSangam";
    /**
     * Filled by the getsingledigit observer and offered by the digit pickers, positions 1 and 3 of
     * showDialog.
     */
    public List<GameNumberModel> gameNumberModels=new ArrayList<>();
    /**
     * Filled by the getSangam observer and offered by the pana pickers, positions 2 and 4 of
     * showDialog.
     */
    public List<GameNumberModel> gameNumberModels2=new ArrayList<>();
    /**
     * Both limits stay 0 until admin details arrive. With a maximum of 0, an amount of 10 passes
     * the minimum check (10 < 0 is false) and then fails the maximum check (10 > 0), so a
     * maximum-is-0 toast appears.
     */
    public int maximumbettingamount=0;
    public int minimumbettingamount=0;
    public String number="";
    public RoomViewModel noteViewModel;
    public List<Integer> numberarrray=new ArrayList<>();
    /**
     * number1 is the digit and number2 the pana of the current bet; singleValidation fills both
     * from the fields of the chosen session before betting sends them.
     */
    public String number1;
    public String number2,points1="";
    /**
     * Records which picker opened the dialog (1 to 4), so the selectLayout branch of onClick knows
     * which text field gets the picked number.
     */
    public int type;
    public MediaPlayer mediaPlayer;


    /**
     * Called by code that opens this screen for a given market; the five values are what betting
     * sends with every bet.
     */
    public HalfSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        // The array order is a contract: onCreateView reads index 0 as marketId through index 4 as
        // marketStatus.
        arguments.putStringArray("values", new String[]{marketId, gameId, gameChoiceId, marketName, marketStatus});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. onCreateView then
     * reads the market values back from the arguments, until ReplaceActivity replaces it.
     */
    public HalfSangamFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads from the arguments rather than the fields, so an instance made with the empty
        // constructor gets the same market values as the one first created.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        view=inflater.inflate(R.layout.fragment_half_sangam,container,false);
        // memberId becomes an empty string when no CustomerId is stored, and betting sends it as
        // is.
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sp.getString("CustomerId", "");
        // init has to run before mutablelivedata, because the observers write to views such as
        // wallet_balanceToolbar that init looks up, and LiveData may deliver a stored value as
        // soon as observe is called.
        init();
        mutablelivedata();
        // Shows today's date in the device locale's full date style.
        todayDateHalfSangam.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));
        return view;
    }

    /**
     * Looks up every view, sets the toolbar title to gameName, makes the back arrow act like the
     * system back button, and registers this fragment as the click listener for the pickers,
     * submit buttons and success button.
     */
    public  void init(){
        Toolbar mtoolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = mtoolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle=mtoolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        mtoolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        parentHalfSangam=view.findViewById(R.id.parentHalfSangam);
        successIconWithdraw =view.findViewById(R.id.successIconWithdraw);
        progressBar=new ProgressBar(getActivity());
        // Scoped to this fragment; the profile observer uses it to store the latest profile list
        // in Room.
        noteViewModel= ViewModelProviders.of(this).get(RoomViewModel.class);
        radioGroupHalfSangam=view.findViewById(R.id.radioGroupHalfSangam);
        open=view.findViewById(R.id.radioBtnOpnHalfSangam);
        close=view.findViewById(R.id.radioBtnCloseHalfSangam);
        todayDateHalfSangam=view.findViewById(R.id.todayDateHalfSangam);
        successHalfSangamBat=view.findViewById(R.id.successHalfSangamBat);
        succesBtnHalfSangam=view.findViewById(R.id.succesBtnHalfSangam);
        halfSangamOpenLayout = view.findViewById(R.id.halfSangamOpenLayout);
        halfSangamCloseLayout=view.findViewById(R.id.halfSangamCloseLayout);
        HalfSangamOpenDigite =view.findViewById(R.id.HalfSangamOpenDigite);
        HalfSangmaClosePana =view.findViewById(R.id.HalfSangmaClosePana);
        halfSangamOpenBtn =view.findViewById(R.id.halfSangamOpenBtn);
        halfSangamOpenPoints = view.findViewById(R.id.halfSangamOpenPoints);
        HalfSangamCloseDigite =view.findViewById(R.id.HalfSangamCloseDigite);
        HalfSangmaOpenPana =view.findViewById(R.id.HalfSangmaOpenPana);
        halfCloseSangamBtn =view.findViewById(R.id.halfCloseSangamBtn);
        halfSangamClosePoints = view.findViewById(R.id.halfSangamClosePoints);

        HalfSangamOpenDigite.setOnClickListener(this);
        HalfSangmaClosePana.setOnClickListener(this);
        halfSangamOpenBtn.setOnClickListener(this);
        HalfSangamCloseDigite.setOnClickListener(this);
        HalfSangmaOpenPana.setOnClickListener(this);
        halfCloseSangamBtn.setOnClickListener(this);
        radioGroupHalfSangam.setSelected(true);
        succesBtnHalfSangam.setOnClickListener(this);
        // Any checked id other than the open button counts as Close, and the chosen session's
        // layout is the only one left visible.
        radioGroupHalfSangam.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtnOpnHalfSangam) {
                    bettype="Open";
                    halfSangamOpenLayout.setVisibility(View.VISIBLE);
                    halfSangamCloseLayout.setVisibility(View.GONE);
                } else{
                    bettype="Close";
                    halfSangamOpenLayout.setVisibility(View.GONE);
                    halfSangamCloseLayout.setVisibility(View.VISIBLE);

                }
            }

        });
    }

    /**
     * Subscribes to profile, number lists, wallet balance and admin limits. betting calls this
     * again after a successful bet.
     */
    public void mutablelivedata(){
        mainViewModel= ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is used. It is stored through Room, and its wallet
                // balance goes into the shared HomePageActivity.wallet_amt, which singleValidation
                // parses. It is also pushed into FetchDataRepository.walletbalance, which feeds
                // the toolbar observer below.
                if (profileDetailsModals!=null && profileDetailsModals.size()>0){
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus= profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }

            }
        });
        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModelList) {
                if (gameNumberModels!=null){
                    gameNumberModels=gameNumberModelList;
                }
            }
        });
        mainViewModel.getSangam().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModelList) {
                if (gameNumberModels2!=null){
                    gameNumberModels2=gameNumberModelList;
                }
            }
        });

        // Observed with the activity as owner, unlike the observers above, so it stays registered
        // for as long as the activity lives.
        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s!=null){
                    wallet_balanceToolbar.setText("₹"+s);
                }
            }
        });

        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                // Only the first admin entry counts. If either value is not a whole number, the
                // exception is swallowed, and a limit not yet parsed keeps its earlier value, 0 at
                // first.
                if (adminDetaisModels!=null && adminDetaisModels.size()>0){
                    try {
                        minimumbettingamount=Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount=Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    }catch (Exception e){

                    }
                }

            }
        });

    }



    /**
     * Checks run in a fixed order and only the first failing one reports: empty points, inactive
     * betting, below minimum, above maximum, missing digit, missing pana, then points over the
     * wallet. Only when all pass is the bet sent.
     */
    public void singleValidation(String session){
        points1=halfSangamOpenPoints.getText().toString().trim();
        points1 = halfSangamClosePoints.getText().toString().trim();

        // Open pairs the open digit with the close pana and reads the open points; Close pairs the
        // close digit with the open pana and reads the close points. The comparison ignores case,
        // so the "Open" and "Close" passed from onClick match.
        if (session.equalsIgnoreCase("open")){
            number1=HalfSangamOpenDigite.getText().toString().trim();
            number2= HalfSangmaClosePana.getText().toString().trim();
            points1=halfSangamOpenPoints.getText().toString().trim();

        }else if (session.equalsIgnoreCase("close")){
            number1=HalfSangamCloseDigite.getText().toString().trim();
            number2= HalfSangmaOpenPana.getText().toString().trim();
            points1 = halfSangamClosePoints.getText().toString().trim();
        }
        // The wallet comes from the shared string HomePageActivity.wallet_amt, last set by the
        // profile observer.
        int walletAmount= Integer.parseInt(HomePageActivity.wallet_amt);

        if (points1.isEmpty()){
            // show the error on the points field of the visible layout
            (session.equalsIgnoreCase("close") ? halfSangamClosePoints : halfSangamOpenPoints).setError("Please enter amount");
        }
        else if (!bettingstatus.equalsIgnoreCase("Active")){
            Toast.makeText(getActivity(),"You Betting has been deactivated.Please Contact Admin to reactivate your Betting",Toast.LENGTH_LONG).show();
        }
        else if (Integer.parseInt(points1) < minimumbettingamount){
            Toast.makeText(getContext(),"Minimum betting amount is "+String.valueOf(minimumbettingamount),Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(points1) > maximumbettingamount){
            Toast.makeText(getContext(),"maximum betting amount is "+String.valueOf(maximumbettingamount),Toast.LENGTH_SHORT).show();
        }else if (number1.isEmpty()){
            Toast.makeText(getContext(),"Please select single digit number for betting",Toast.LENGTH_SHORT).show();
        }else if (number2.isEmpty()){
            Toast.makeText(getContext(),"Please select single pana number for betting",Toast.LENGTH_SHORT).show();
        }else if (!(Integer.parseInt(points1) <= walletAmount)){
            Toast.makeText(getContext(),"Insufficient Amount Wallet",Toast.LENGTH_SHORT).show();
        }else {
            // betting reads number1, number2, points1 and bettype from the fields, so those must
            // be set before this call.
            betting("open");
        }
    }

    /**
     * Builds a new picker dialog on each call. Positions 1 and 3 list gameNumberModels, positions
     * 2 and 4 list gameNumberModels2, and every row click is forwarded to this fragment's onClick.
     */
    public void showDialog(int position){


        dialog=new Dialog(getActivity());
        dialog.setContentView(R.layout.searcable_spinner_row);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(width, height);
        // A transparent window background leaves only the layout's own drawing visible, and the
        // dialog is shown full width and centered.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        EditText editText=dialog.findViewById(R.id.editSearch);
        searchListRecycler=dialog.findViewById(R.id.searchListRecycler);
        if (position==1){
            numberListAdapter=new NumberListAdapterSecond(getActivity(), gameNumberModels, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HalfSangamFragment.this.onClick(view);
                }
            });
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }else if (position==2){
            numberListAdapter=new NumberListAdapterSecond(getActivity(), gameNumberModels2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HalfSangamFragment.this.onClick(view);
                }
            });
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }else if (position==3){
            numberListAdapter=new NumberListAdapterSecond(getActivity(), gameNumberModels, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HalfSangamFragment.this.onClick(view);
                }
            });
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }else if (position==4){
            numberListAdapter=new NumberListAdapterSecond(getActivity(), gameNumberModels2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HalfSangamFragment.this.onClick(view);
                }
            });
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }
        // Each edit to the search box runs the filter of numberListAdapter, the adapter built for
        // this dialog just above.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                numberListAdapter.getFilter().filter(editable);
            }
        });
    }


    /**
     * Shows the progress dialog, sends the bet, and hides the progress dialog again on either
     * callback. Retrofit delivers both callbacks later on the main thread.
     */
    public final void betting(String str) {
        progressBar.showDialog();
        ApiConfig requestInterface = AppConfig.getRetrofit().create(ApiConfig.class);
        // Arguments go in the order of the sangamBat parameters in ApiConfig; gameName is always
        // HalfSangam here.
        Call<DataResponse> call = requestInterface.sangamBat( memberId,  marketId,  marketName, gameName,  gameId,gameChoiceId, number1, number2,  bettype, points1);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The fragment may have been removed before the response arrives; returning early
                // avoids touching views or a context that no longer belong to it.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if(response.isSuccessful()) {
                    status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // On success, the form is hidden, the success card shown, the view-model
                    // subscriptions run again, and a sound plays. The player is kept in
                    // mediaPlayer so the success button can stop it.
                    if (status.equalsIgnoreCase("success")) {
                        successHalfSangamBat.setVisibility(View.VISIBLE);
                        parentHalfSangam.setVisibility(View.GONE);
                        mutablelivedata();
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();
                    } else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } else if (status.equalsIgnoreCase("Removed")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } else if (status.equalsIgnoreCase("closed")) {
                        // A closed status replaces the server message with a fixed one.
                        Toast.makeText(getContext(), "you can bet only on open time", Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                // Any transport failure, such as no connection or an unreadable response, gets the
                // same short toast.
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picker fields first set type and open the dialog; a row click in that dialog then uses type
     * to choose the target field. The two steps must happen in that order, since type only changes
     * when a picker field is tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.HalfSangamOpenDigite:
                type=1;
                showDialog(1);
                break;

            case R.id.HalfSangmaClosePana:
                type=2;
                showDialog(2);

                break;

            case R.id.HalfSangamCloseDigite:
                type=3;
                showDialog(3);

                break;

            case R.id.HalfSangmaOpenPana:
                type=4;
                showDialog(4);

                break;

            case R.id.halfSangamOpenBtn:
                singleValidation("Open");
                break;

            case R.id.halfCloseSangamBtn:
                singleValidation("Close");
                break;

            // Hides the success card, finishes the host activity and stops the success sound.
            case R.id.succesBtnHalfSangam:
                successHalfSangamBat.setVisibility(View.GONE);
                getActivity().finish();
                mediaPlayer.stop();
                break;

            case R.id.selectLayout:
                // Each row's tag is its index into NumberListAdapterSecond.list, and the number at
                // that index is copied into the field for the current type.
                String number =NumberListAdapterSecond.list.get((Integer) view.getTag()).getNumber();
                if (type==1){
                    HalfSangamOpenDigite.setText(number);
                    // The dialog is hidden, not dismissed; the next picker tap builds a new Dialog
                    // in showDialog.
                    dialog.hide();
                }else if (type==2){
                    HalfSangmaClosePana.setText(number);
                    dialog.hide();
                }else if (type==3){
                    HalfSangamCloseDigite.setText(number);
                    dialog.hide();
                }else if (type==4){
                    HalfSangmaOpenPana.setText(number);
                    dialog.hide();
                }
                break;
        }
    }
}
