/*
 * Lets a player pick numbers from a searchable list dialog, enter one amount applied to each
 * picked number, and place a bet for a market by posting JSON through Retrofit. onCreateView
 * restores the market values from the arguments, then init builds the views, mutablelivedata and
 * roomdatabase register LiveData observers, and click events from this fragment's views and from
 * rows in both list adapters all arrive in onClick. The shared `list` of selected numbers drives
 * the running total (amount × count), the selected-numbers adapter and the wallet check.
 * jAnkValidation gates openGame, and the profile and admin-detail observers must have fired before
 * any bet can pass it.
 */
package baba.matka.android.DelhiJodiFragment;

import android.app.Dialog;
import android.content.Context;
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

/**
 * Passed as the click listener to both adapters, so one onClick handles the submit button, the
 * number field, row selection in the dialog and row deletion in the selected list, told apart by
 * view id.
 */
public class RightDigitFragment extends Fragment implements View.OnClickListener  {
    public View view;
    public ImageView titleicon;
    public TextView textView, date,toolbarTitle,wallet_balanceToolbar,openGameTotalAmount;
    public EditText points;
    public RadioGroup radio_group_jodi_ank_type;
    /**
     * amount holds the points text, or "-" when the field is empty or nothing is selected;
     * totalAmountGame is amount × selected count as a string and stays null until first computed.
     */
    public String amount = "0",totalAmountGame,marketId, memberId, gameId;
    public RadioButton open, close;
    public CardView success;
    public Button succesBtn;
    public LinearLayout layout;
    public ProgressBar progressBar;
    public String jodiPoints;
    /**
     * bettingstatus starts empty, so jAnkValidation rejects every bet until the profile observer
     * sets it to "Active".
     */
    public String bettingstatus = "", bettype = "";
    public Dialog dialog;
    public String gameName = "RightDigit";
    /**
     * Full list of pickable numbers, replaced on each emission of the view model's number list.
     */
    public List<GameNumberModel> gameNumberModels = new ArrayList<>();
    public NumberListAdapter numberListAdapter;
    public MediaPlayer mediaPlayer;
    public OpenGameListAdapter adapter;
    public DataViewModel mainViewModel;
    public JsonArray jsonArray = new JsonArray();
    public JsonObject jsonObject = new JsonObject();
    public String gameChoiceId, marketStatus,marketName;
    public RoomViewModel noteViewModel;
    public TextView submitSingleDigite;
    public View.OnClickListener onClickListener;
    /**
     * Currently selected numbers; reassigned from numberListAdapter on each selection, shrunk on
     * deletion, and its size multiplies the amount for the total and the wallet check.
     */
    public List<GameNumberModel> list = new ArrayList<>();
    public RecyclerView game_list_recycler;
    /**
     * Both limits start at 0: any positive amount passes the minimum, but every one fails the
     * maximum, so bets are refused until the admin details are parsed.
     */
    public int maximumbettingamount = 0, minimumbettingamount = 0;
    public String number = "";
    public List<Integer> numberarrray = new ArrayList<>();

    /**
     * onCreateView reads these back from the arguments by index 0 to 4, so the array order here
     * must match the reads there.
     */
    public RightDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName,String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName=marketName;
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
    public RightDigitFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_double_digit, container, false);
        // The fields are always overwritten from this array, whichever constructor made the
        // fragment.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        // Empty string when no customer id is stored.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // Must be set before init, which hands onClickListener to OpenGameListAdapter; set later,
        // the adapter would receive null.
        onClickListener=this;
        // Order matters: init creates noteViewModel and binds wallet_balanceToolbar, both used by
        // the observers registered in the next two calls.
        init();
        mutablelivedata();
        roomdatabase();
        // Device-locale full date, for example a weekday, day, month and year.
        date.setText(DateFormat.getDateInstance(DateFormat.FULL).format(Calendar.getInstance().getTime()));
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
        // Scoped to this fragment, so the same instance is returned on later calls within its
        // life.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateDoubleDigite);
        textView = view.findViewById(R.id.DoubleDigiteNumbertextView);
        points = view.findViewById(R.id.doubledigitPoints);
        radio_group_jodi_ank_type = view.findViewById(R.id.radioGroupDoubleDigite);
        open = view.findViewById(R.id.radioBtnOpenDoubleDigite);
        close = view.findViewById(R.id.radioBtnCloseDoubleDigite);
        success = view.findViewById(R.id.successDoubleDigiteBat);
        // Stays hidden until the server reports a successful bet.
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoubleDigite);
        layout = view.findViewById(R.id.parentDoubleDigite);
        titleicon = view.findViewById(R.id.titleicon);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        submitSingleDigite.setOnClickListener(this);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(layoutManager);
        // The adapter starts with the current list object; later reassignments of list reach it
        // only through setData.
        adapter = new OpenGameListAdapter(list, getContext(),onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        textView.setOnClickListener(this);

        adapter.notifyDataSetChanged();
        // Only the Open choice is disabled here; jAnkValidation still refuses every bet while the
        // status is Close.
        if (marketStatus.equalsIgnoreCase("Close")) {
            open.setEnabled(false);
        }
        radio_group_jodi_ank_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the Open button counts as Close.
                if (R.id.radioBtnOpenDoubleDigite == i) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });
        points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit recomputes the total, e.g. "50" with 3 numbers selected shows 150.
                if (!editable.toString().isEmpty()) {
                    amount = editable.toString();
                    totalAmountGame = String.valueOf((Integer.parseInt(amount) * list.size()));
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (!editable.toString().equalsIgnoreCase("amount") && list.size() > 0) {
                        adapter.setData(list,editable.toString());
                    }
                }else {
                    // An empty field shows a total of 0 and passes "-" to the adapter as the
                    // per-number amount.
                    amount = "-";
                    adapter.setData(list,"-");
                    openGameTotalAmount.setText("0");
                }

            }
        });
    }

    /**
     * Registers three observers on a fragment-scoped DataViewModel; it is called again after a
     * successful bet to refresh the profile.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is used: it is saved to Room, and its wallet
                // balance and betting status feed the global wallet_amt and jAnkValidation.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                }
            }
        });
        // Each emission builds a new NumberListAdapter over the full list and the current
        // selection; showDialog and the row-selection branch of onClick use it.
        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModelList) {
                if (gameNumberModels != null) {
                    gameNumberModels = gameNumberModelList;
                    numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels, list,onClickListener);
                }
            }
        });
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetailsList) {
                // A parse failure is swallowed and leaves the previous limits in place (0 at
                // first).
                if (adminDetailsList != null && adminDetailsList.size() > 0) {
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetailsList.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetailsList.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    /**
     * The stored profile sets the toolbar balance and HomePageActivity.wallet_amt, which
     * jAnkValidation parses as the wallet value.
     */
    public void roomdatabase() {
        noteViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailsList) {

                if (profileDetailsList != null && profileDetailsList.size() > 0) {
                    String walletamt = profileDetailsList.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    HomePageActivity.wallet_amt = walletamt;
                    wallet_balanceToolbar.setText(walletamt);
                }
            }
        });
    }

    /**
     * Keeps the search text between dialog openings; written on each keystroke and put back into
     * the field on the next showDialog.
     */
    public String lastsearchtext = "";

    /**
     * Search dialog over the number list, sized in pixels. It needs numberListAdapter, which
     * exists only after the number list observer has fired, and does not open before.
     */
    public void showDialog() {
        if (numberListAdapter == null) return;
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView button = dialog.findViewById(R.id.btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        editText.setText(lastsearchtext);
        RecyclerView rv = dialog.findViewById(R.id.searchList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(numberListAdapter);
        // Gives the adapter the full list and the current selection before any filtering.
        numberListAdapter.setData(gameNumberModels,list);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastsearchtext = s.toString();
                // The adapter's filter is rerun on every keystroke with the whole current text.
                numberListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Builds the request from the adapter's selection: e.g. numbers 3 and 7 at amount 20 give
     * openGame [{number 3, amount "20"}, {number 7, amount "20"}] and totalAmountGame "40".
     * jsonObject is a reused field, so each call replaces the same keys rather than adding new
     * ones.
     */
    public void openGame() {
        try {
            List<GameNumberModel> modelList = numberListAdapter.getallSelectedItem();
            jsonArray = new JsonArray();
            for (int i = 0; i < modelList.size(); i++) {
                JsonObject jsonObject1 = new JsonObject();
                jsonObject1.addProperty("number", modelList.get(i).getNumber());
                jsonObject1.addProperty("amount", amount);
                jsonArray.add(jsonObject1);
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", "4");
            jsonObject.addProperty("GamechoiceId", "12");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            String jsondata = JsonDeserializer.serializeJson(jsonObject);
            // Shown before the call is queued and hidden in both callbacks.
            progressBar.showDialog();
            Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).setDelhiGameDetails(jsondata);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The response may arrive after the fragment is detached, when getContext and
                    // the views can no longer be used; such responses are dropped.
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        // Compared case-insensitively; a status other than success or closed gives
                        // no message.
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Re-requests profile data so the wallet balance and betting status
                            // reflect the new bet.
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            // Dismissing the success card finishes the hosting activity and stops
                            // the sound.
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
        } catch (Exception ex) {
            // Any exception while building or sending the request is only printed; the user sees
            // nothing.
            ex.printStackTrace();
        }
    }

    /**
     * Checks run in order and only the first failure is reported; when all pass, amount × selected
     * count must not exceed the wallet, e.g. 25 × 4 = 100 needs a wallet of at least 100.
     */
    public void jAnkValidation() {
        // Parsed before any check, so wallet_amt must hold integer text whenever submit is
        // pressed.
        int WalletValue = Integer.parseInt(HomePageActivity.wallet_amt);
        jodiPoints = points.getText().toString().trim();
        if (marketStatus.equalsIgnoreCase("Close")) {
            Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
        } else if (jodiPoints.isEmpty()) {
            points.setError("Please enter amount");
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(jodiPoints) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(jodiPoints) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(jodiPoints) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (list.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else {
            if (Integer.parseInt(jodiPoints) * list.size() <= WalletValue) {
                openGame();
            } else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ids come from this fragment's layout and from rows of both adapters, which set an Integer
     * position as the view tag.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submitSingleDigite) {
            jAnkValidation();
        } else if (view.getId() == R.id.succesBtnSingleDigite) {
            success.setVisibility(View.GONE);
            getActivity().finish();
        } else if (view.getId() == R.id.DoubleDigiteNumbertextView) {
            showDialog();
        }
        else if (view.getId() == R.id.layout_Selection) {
            // Toggles the tapped row in the number dialog, then takes the adapter's whole
            // selection as the new list.
            numberListAdapter.setselected((Integer)view.getTag());
            list = numberListAdapter.getallSelectedItem();
            amount = points.getText().toString();
            if (!amount.isEmpty()){
                if (list.size() > 0) {
                    // Example: amount "10" with 2 numbers selected shows 20.
                    totalAmountGame = String.valueOf((Integer.parseInt(amount) * list.size()));
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                } else {
                    // With no selection the total is 0 and the adapter is told "-" as the amount.
                    amount = "-";
                    openGameTotalAmount.setText("0");

                }
            }else {
                amount = "-";
            }
            adapter.setData(list,amount);
        }else if (view.getId() == R.id.deleteMultiList) {
            try {
                // The tag is the row's position in list; a bad position or a non-integer tag
                // throws, and the catch below ignores it, leaving list unchanged.
                int position = (int)view.getTag();
                list.remove(position);

                amount = points.getText().toString();
                if (!amount.isEmpty()){
                    if (list.size() > 0) {
                        // The total is recomputed for the shorter list, e.g. amount "10" with 1
                        // number left shows 10.
                        totalAmountGame = String.valueOf((Integer.parseInt(amount) * list.size()));
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    } else {
                        amount = "-";
                        openGameTotalAmount.setText("0");

                    }
                }else {
                    amount = "-";
                }
                adapter.setData(list,amount);
            } catch (Exception ex) {
            }
        }

    }
}
