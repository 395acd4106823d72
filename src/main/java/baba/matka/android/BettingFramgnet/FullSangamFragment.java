/*
 * Runs the full sangam bet screen. The user picks an open pana and a close pana from a searchable
 * dialog, enters points, and submits one sangam bet to the server. onCreateView restores the
 * market values from the arguments, wires the views in init, fetches game numbers into
 * GameNumberList, and subscribes to DataViewModel streams that supply the pana list, the betting
 * limits, the betting status and the wallet balance. Every tap, including row taps inside the
 * dialog, goes through the single onClick switch. singleValidation checks the shared fields before
 * bettingFullSangam sends the request and, on success, swaps the form for a success card and plays
 * a sound.
 */
package baba.matka.android.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import baba.matka.android.Utility.GameNumberList;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullSangamFragment extends Fragment implements View.OnClickListener {
    public View view;
    public TextView toolbarTitle, todayDatefullSnagam, fullSangamBtn, fullSangmaClosePana, fullSangamOpenPana;
    public Button succesBtnFullSangam;
    public CardView successFullSangamBat;
    public String status;
    public EditText fullSangamPoints;
    public DataViewModel mainViewModel;
    public Dialog dialog;
    public RecyclerView searchListRecycler;
    public NumberListAdapterSecond numberListAdapter;
    public ProgressBar progressBar;
    public String memberId;
    public LinearLayout parentHalfSangam;
    /**
     * Starts empty, so singleValidation rejects every bet until the profile observer sets this to
     * a value that equals "Active" ignoring case.
     */
    public String bettingstatus = "";
    public TextView wallet_balanceToolbar;
    /**
     * Sent as the bet type with every sangam request; nothing in this class reassigns it.
     */
    public String bettype = "Close";
    public String points1;
    // 1 = picking the open pana, 2 = picking the close pana
    public int type;
    public MediaPlayer mediaPlayer;
    public ImageView successIconWithdraw;
    public RoomViewModel noteViewModel;
    public String edttype = "";
    public String number1, number2;
    public String gameName = "FullSangam", marketId, marketStatus, gameId, gameChoiceId, marketName;
    /**
     * Replaced wholesale by the getSangam observer, and showDialog hands the current list to the
     * adapter. A dialog opened before the observer fires therefore shows this starting empty list.
     */
    public List<GameNumberModel> gameNumberModels = new ArrayList<>();
    public List<GameNumberModel> gameNumberModels2 = new ArrayList<>();
    /**
     * Both limits start at 0 until the admin details observer parses them. Until then, points of 5
     * fail the maximum check (5 > 0), while points of 0 pass both limit checks.
     */
    public int maximumbettingamount = 0, minimumbettingamount = 0;
    public String number = "";

    public FullSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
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
    public FullSangamFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the five values in the same order the constructor stored them; requireArguments
        // throws IllegalStateException if the fragment has no arguments.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        view = inflater.inflate(R.layout.fragment_full_sangam, container, false);
        // Falls back to an empty id when the preference is missing, and that id is sent unchanged
        // with the bet.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // init has to run before mutablelivedata, because observers may deliver a stored value
        // straight away and write into wallet_balanceToolbar and noteViewModel, which init
        // creates.
        init();
        singleDigite();
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // The FULL style gives the long, locale-dependent date, including the weekday.
        DateFormat format = DateFormat.getDateInstance(DateFormat.FULL);
        String formattedDate = format.format(calendar.getTime());
        todayDatefullSnagam.setText(formattedDate);
        return view;
    }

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
        // Scoped to this fragment; the profile observer uses it to store profile rows in Room.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        parentHalfSangam = view.findViewById(R.id.parentHalfSangam);
        successFullSangamBat = view.findViewById(R.id.successFullSangamBat);
        succesBtnFullSangam = view.findViewById(R.id.succesBtnFullSangam);
        todayDatefullSnagam = view.findViewById(R.id.todayDatefullSnagam);
        fullSangamOpenPana = view.findViewById(R.id.fullSangamOpenPana);
        fullSangmaClosePana = view.findViewById(R.id.fullSangmaClosePana);
        fullSangamBtn = view.findViewById(R.id.fullSangamBtn);
        fullSangamPoints = view.findViewById(R.id.fullSangamPoints);
        successFullSangamBat = view.findViewById(R.id.successFullSangamBat);
        fullSangamOpenPana.setOnClickListener(this);
        fullSangmaClosePana.setOnClickListener(this);
        fullSangamBtn.setOnClickListener(this);
        succesBtnFullSangam.setOnClickListener(this);
    }


    /**
     * Fills the static GameNumberList holder and does not touch gameNumberModels, which the pana
     * dialog reads. An unsuccessful HTTP response shows nothing.
     */
    public void singleDigite() {
        Call<DataResponse> call1 = AppConfig.getRetrofit().create(ApiConfig.class).getGameNumber();
        call1.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        GameNumberList.setGameNumberList(response.body().getNumberList());
                    } else {
                        Toast.makeText(getActivity(), "List Can Not Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getActivity(), "Network Conneciton Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called from onCreateView and again after each successful bet. The first two observers follow
     * the view lifecycle, while the admin-details and wallet observers are tied to the host
     * activity.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null) {
                    if (profileDetailsModals.size() > 0) {
                        // Only the first profile in the list is read. Its wallet balance goes into
                        // the static HomePageActivity.wallet_amt, which singleValidation parses,
                        // and into FetchDataRepository.walletbalance, so observers of that value
                        // see the update.
                        ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                        noteViewModel.InsertProfileDetailList(profileDetailListTable);
                        HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                        bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                        FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                    }
                }
            }
        });
        mainViewModel.getSangam().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModelsList) {
                if (gameNumberModels != null) {
                    gameNumberModels = gameNumberModelsList;
                }
            }
        });
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> modelList) {
                if (modelList != null) {
                    if (modelList.size() > 0) {
                        // If either parse throws, the exception is swallowed. If only the maximum
                        // fails, the minimum already holds its new value while the maximum keeps
                        // its old one.
                        try {
                            minimumbettingamount = Integer.parseInt(modelList.get(0).getMin_betting_rate());
                            maximumbettingamount = Integer.parseInt(modelList.get(0).getMaximum_bid_amount());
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
                    // Shown with a rupee prefix, for example "₹250" for "250".
                    wallet_balanceToolbar.setText("₹" + s);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Besides the four views wired in init, the selectLayout case handles row taps that the
        // dialog adapter forwards through showDialog's listener.
        switch (view.getId()) {
            case R.id.fullSangamOpenPana:
                type = 1;
                showDialog();
                break;
            case R.id.fullSangmaClosePana:
                type = 2;
                showDialog();
                break;
            case R.id.selectLayout:
                // The tag is treated as a row position and looked up in NumberListAdapterSecond's
                // static list, not in gameNumberModels, so it indexes whatever that list holds at
                // tap time.
                int positionNumber = (int) view.getTag();
                String pana = NumberListAdapterSecond.list.get(positionNumber).getNumber();
                EditText editSearch = dialog.findViewById(R.id.editSearch);
                // Clearing the search box fires the dialog's afterTextChanged, which re-filters
                // the adapter with empty text before the dialog closes.
                editSearch.setText("");
                // type was set by the button that opened the dialog, so the chosen pana lands in
                // the matching open or close field.
                if (type == 1) {
                    fullSangamOpenPana.setText(pana);
                    dialog.dismiss();
                } else if (type == 2) {
                    fullSangmaClosePana.setText(pana);
                    dialog.dismiss();
                }
                break;
            case R.id.fullSangamBtn:
                singleValidation();
                break;
            case R.id.succesBtnFullSangam:
                // This button belongs to the success card, which becomes visible only in the
                // success branch of bettingFullSangam, right where mediaPlayer is created.
                successFullSangamBat.setVisibility(View.GONE);
                getActivity().finish();
                mediaPlayer.stop();
                break;
        }
    }

    /**
     * Builds a fresh dialog on each open and cancels the previous one, so only one picker is on
     * screen.
     */
    public void showDialog() {
        Log.e("FullSangamFragment", "showDialog: " + gameNumberModels.size());
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searcable_spinner_row);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        searchListRecycler = dialog.findViewById(R.id.searchListRecycler);
        // The adapter receives the current gameNumberModels list. Row clicks are routed back into
        // this fragment's onClick, where the selectLayout case handles them.
        numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullSangamFragment.this.onClick(view);
            }
        });
        searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchListRecycler.setAdapter(numberListAdapter);
        EditText editText = dialog.findViewById(R.id.editSearch);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-filters the adapter through its Filter, which publishes results
                // asynchronously.
                numberListAdapter.getFilter().filter(editable);
            }
        });
    }


    /**
     * Runs the checks in a fixed order and shows only the first failure. For example, with limits
     * 10 to 10000, a wallet of 500 and both panas chosen, entering 600 passes the limit checks and
     * stops at "Insufficient Amount Wallet".
     */
    public void singleValidation() {
        // Parsed before any other check, so the wallet string must already be a plain integer when
        // the bet button is tapped.
        int wallet_amount = Integer.parseInt(HomePageActivity.wallet_amt);
        number1 = fullSangamOpenPana.getText().toString().trim();
        number2 = fullSangmaClosePana.getText().toString().trim();
        points1 = fullSangamPoints.getText().toString().trim();
        if (points1.isEmpty()) {
            fullSangamPoints.setError("Please enter amount");
        } else {
            // The betting status is checked before the points are parsed, so an inactive member
            // never reaches the numeric checks.
            if (!bettingstatus.equalsIgnoreCase("Active")) {
                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(points1) < minimumbettingamount) {
                Toast.makeText(getContext(), "Minimum Betting Amt ₹" + minimumbettingamount, Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(points1) > maximumbettingamount) {
                Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
            } else if (number1.isEmpty()) {
                Toast.makeText(getContext(), "Please select single digit number for betting", Toast.LENGTH_SHORT).show();
            } else if (number2.isEmpty()) {
                Toast.makeText(getContext(), "Please select single pana number for betting", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(points1) > wallet_amount) {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            } else {
                bettingFullSangam();
            }
        }
    }

    public final void bettingFullSangam() {
        // Re-reads the three fields itself rather than relying on the values singleValidation just
        // stored.
        number1 = fullSangamOpenPana.getText().toString().trim();
        number2 = fullSangmaClosePana.getText().toString().trim();
        points1 = fullSangamPoints.getText().toString().trim();
        progressBar.showDialog();
        // The arguments must follow the parameter order of ApiConfig.sangamBat: the open pana goes
        // as number1 and the close pana as number2.
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).sangamBat(
                memberId, marketId, marketName, gameName, gameId, gameChoiceId, number1, number2, bettype, points1
        );
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Drops the response once the fragment is detached, since getContext and
                // getActivity would no longer refer to a live host.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Statuses are compared ignoring case. Any status other than success, Failure
                    // or closed only hides the progress dialog.
                    if (status.equalsIgnoreCase("success")) {
                        successFullSangamBat.setVisibility(View.VISIBLE);
                        // Hides the bet form and shows the success card in its place. The card's
                        // button then finishes the host activity.
                        parentHalfSangam.setVisibility(View.GONE);
                        // Re-registers the profile, sangam, admin and wallet observers after a
                        // placed bet.
                        mutablelivedata();
                        // Created only here, on a successful bet, which is the only path that
                        // shows the success card whose button stops it.
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();
                    } else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } else if (status.equalsIgnoreCase("closed")) {
                        Toast.makeText(getContext(), "you can bet only on open time", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Same detach guard as onResponse, applied before any UI is touched.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
