/*
 * Runs the LeftDigit betting screen for one market. The player picks numbers in a searchable
 * dialog, enters one points value that applies to every picked number, and submits them all in one
 * request. onCreateView restores the market values, reads the member id and wires the views. It
 * then subscribes to the profile, number-list and admin-limit LiveData, which fill wallet_amt,
 * bettingstatus, the limits and numberListAdapter. The field list holds the picked numbers and is
 * shared by the selected-number adapter, the validation and the submit. A submit runs
 * jAnkValidation, which calls openGame only when every check passes; openGame posts the JSON
 * through Retrofit and shows the success card on a success status.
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

public class LeftDigitFragment extends Fragment implements View.OnClickListener {

    public Button succesBtn;
    public CardView success;
    public String memberId;
    public ProgressBar progressBar;
    public TextView date, textView, submitSingleDigite;
    public RadioButton open, close;
    /**
     * amount holds the last points text, or "-" when the box is empty or nothing is picked; that
     * value is what the selected-number adapter is given to show.
     */
    public String amount = "0", wallet_amt, marketStatus, bettingstatus = "", bettype = "";
    public EditText points;
    public DataViewModel mainViewModel;
    public TextView openGameTotalAmount;
    public String gameName = "LeftDigit";
    public Dialog dialog;
    public LinearLayout layout;
    public TextView toolbarTitle;
    public View view;
    public RoomViewModel noteViewModel;
    public String marketId, gameId, gameChoiceId, marketName;
    public MediaPlayer mediaPlayer;
    public OpenGameListAdapter adapter;
    public RecyclerView game_list_recycler;
    public TextView wallet_balanceToolbar;
    /**
     * Replaced by each value the number-list LiveData delivers; showDialog hands it to
     * numberListAdapter.
     */
    public List<GameNumberModel> gameNumberModels = new ArrayList<>();
    public NumberListAdapter numberListAdapter;
    /**
     * jsonArray and jsonObject make up the request body and live across submits, so openGame
     * overwrites their keys instead of building a new object.
     */
    public JsonArray jsonArray = new JsonArray();
    public JsonObject jsonObject = new JsonObject();
    /**
     * Keeps the dialog's search text so it is shown again the next time the dialog opens.
     */
    public String lastsearchtext = "";
    /**
     * Numbers the player has picked; it is replaced with the adapter's selection on each row
     * click, and its size multiplies the points in every total.
     */
    public List<GameNumberModel> list = new ArrayList<>();
    /**
     * Both limits stay 0 until the admin details parse, so until then the maximum check in
     * jAnkValidation rejects every positive amount.
     */
    public int maximumbettingamount = 0;
    public int minimumbettingamount = 0;
    public String totalAmountGame, jodiPoints, number = "";
    public RadioGroup radio_group_jodi_ank_type;
    public List<Integer> numberarrray = new ArrayList<>();
    /**
     * The fragment itself, passed to both adapters so their row and delete clicks reach onClick
     * below.
     */
    public View.OnClickListener onClickListener;

    public LeftDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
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
    public LeftDigitFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_double_digit, container, false);
        // The array order must match the one written by the argument constructor: market id, game
        // id, choice id, market name, status.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        gameChoiceId = values[2];
        marketName = values[3];
        marketStatus = values[4];
        SharedPreferences details = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = details.getString("CustomerId", "");
        // Set before init and mutablelivedata, because both hand this listener to the adapters
        // they build.
        onClickListener = this;

        // init must come first: the observers registered next write to views and use
        // noteViewModel, and all of these are created in init.
        init();
        mutablelivedata();
        roomdatabase();

        // Today's date in the device's full date style, for example a weekday, month, day and
        // year.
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

        // Room view model used both to store fetched profiles and to read them back for the
        // toolbar balance.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateDoubleDigite);
        textView = view.findViewById(R.id.DoubleDigiteNumbertextView);
        points = view.findViewById(R.id.doubledigitPoints);
        radio_group_jodi_ank_type = view.findViewById(R.id.radioGroupDoubleDigite);
        open = view.findViewById(R.id.radioBtnOpenDoubleDigite);
        close = view.findViewById(R.id.radioBtnCloseDoubleDigite);
        success = view.findViewById(R.id.successDoubleDigiteBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoubleDigite);
        layout = view.findViewById(R.id.parentDoubleDigite);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        submitSingleDigite.setOnClickListener(this);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);

        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(linearLayoutManager);

        // The adapter starts with the same list object; when list is later replaced, the new one
        // is pushed in through setData.
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);

        textView.setOnClickListener(this);
        adapter.notifyDataSetChanged();

        // A closed market only disables the Open option; jAnkValidation still refuses any submit
        // for it.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: text "50" with 3 picked numbers gives totalAmountGame "150", shown as
                // the running total.
                if (!editable.toString().isEmpty()) {
                    amount = editable.toString();

                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));

                    if (!editable.toString().equalsIgnoreCase("amount") && list.size() > 0) {
                        adapter.setData(list, editable.toString());
                    }
                } else {
                    // Clearing the box resets the shown total to 0 and tells the adapter there is
                    // no amount with "-".
                    amount = "-";
                    adapter.setData(list, "-");
                    openGameTotalAmount.setText("0");
                }
            }
        });
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile is used; it is also cached through Room, whose observer
                // in roomdatabase updates the toolbar balance.
                if (profileDetailsModals != null) {
                    if (profileDetailsModals.size() > 0) {
                        ProfileDetailListTable detailListTable = new ProfileDetailListTable(profileDetailsModals);
                        noteViewModel.InsertProfileDetailList(detailListTable);
                        wallet_amt = profileDetailsModals.get(0).getMember_wallet_balance();
                        bettingstatus = profileDetailsModals.get(0).getMember_bettingstatus();
                    }
                }
            }
        });

        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> GameNumberModelS) {
                if (gameNumberModels != null) {
                    // The observer's list replaces the field, and a new adapter is built around
                    // it. The dialog then uses whichever adapter was created last, and does not
                    // open before the first one.
                    LeftDigitFragment.this.gameNumberModels = GameNumberModelS;
                    numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels, list, onClickListener);
                }
            }
        });

        // Admin limits are read from the first entry; this observer is tied to the activity's
        // lifecycle rather than the fragment view.
        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null) {
                    if (adminDetaisModels.size() > 0) {
                        try {
                            // If either value fails to parse, the exception is swallowed and the
                            // limits keep their earlier values.
                            minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                            maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    public void roomdatabase() {
        noteViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null) {
                    if (profileDetailListTables.size() > 0) {
                        // The toolbar balance comes from the Room copy, not directly from the
                        // network profile.
                        wallet_balanceToolbar.setText(profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance());
                    }
                }
            }
        });
    }

    public void showDialog() {
        if (numberListAdapter == null) return;
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // Fixed window size in pixels, so it does not scale with screen density.
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();

        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView btn = dialog.findViewById(R.id.btn_ok);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The text watcher is attached only after this, so restoring the text does not itself run
        // the filter.
        editText.setText(lastsearchtext);
        RecyclerView recyclerView = dialog.findViewById(R.id.searchList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(numberListAdapter);
        // Gives the adapter the full number list and the current picks so earlier selections show
        // as selected.
        numberListAdapter.setData(gameNumberModels, list);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each keystroke saves the text and filters the adapter's rows by it.
                lastsearchtext = charSequence.toString();
                numberListAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void openGame() {
        try {
            // The submitted numbers come from the adapter's selection, which matches list after
            // the last row click.
            List<GameNumberModel> selectedGameValue = numberListAdapter.getallSelectedItem();

            // start from an empty bet list so a retried submit does not resend earlier entries
            jsonArray = new JsonArray();
            for (int k = 0; k < selectedGameValue.size(); k++) {
                JsonObject jsonObjects = new JsonObject();
                jsonObjects.addProperty("number", selectedGameValue.get(k).getNumber());
                jsonObjects.addProperty("amount", amount);
                jsonArray.add(jsonObjects);
            }
            // Gson's add and addProperty replace an existing key, so a second submit overwrites
            // the previous body's values.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            // GameId and GamechoiceId are sent as fixed strings.
            jsonObject.addProperty("GameId", "4");
            jsonObject.addProperty("GamechoiceId", "11");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            // totalAmountGame is whatever the last points edit or selection change computed.
            jsonObject.addProperty("totalAmountGame", totalAmountGame);

            // The API call takes the body as a serialized string, not as a JSON object.
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            // Shown before the request is queued; both callbacks hide it.
            progressBar.showDialog();

            Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).setDelhiGameDetails(jsonData);

            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The response can arrive after the fragment is detached, when getContext and
                    // the views can no longer be used, so the callback stops there.
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();

                        // Any other status, or an unsuccessful HTTP response, only hides the
                        // progress dialog without a message.
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Runs the observer setup again after the bet, so new observers are
                            // added on the same view model instances.
                            mutablelivedata();
                            success.setVisibility(View.VISIBLE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            // The success button closes the card, finishes the activity and stops
                            // the success sound.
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
     * The checks run in a fixed order: market closed, empty points, betting status, then the
     * amount checks, where only the first failing one shows a message.
     */
    public void jAnkValidation() {
        jodiPoints = points.getText().toString().trim();
        if (marketStatus.equalsIgnoreCase("Close")) {
            Toast.makeText(getActivity(), "This Market Betting has been closed", Toast.LENGTH_LONG).show();
        } else if (jodiPoints.isEmpty()) {
            points.setError("Please enter amount");
        } else {
            if (!bettingstatus.equalsIgnoreCase("Active")) {
                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            } else {
                // The profile observer fills wallet_amt together with bettingstatus, so it is there
                // once the status is Active.
                int walletBalance = Integer.parseInt(wallet_amt);
                // Example with limits 10 and 1000: 5 is below the minimum, 2000 is above the
                // maximum and 50 passes to the selection and wallet checks.
                if (Integer.parseInt(jodiPoints) <= 0) {
                    Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(jodiPoints) < minimumbettingamount) {
                    Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(jodiPoints) > maximumbettingamount) {
                    Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
                } else if (list.size() <= 0) {
                    Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(jodiPoints) * list.size() <= walletBalance) {
                    openGame();
                } else {
                    Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves the submit view, the number picker, and rows from both adapters, told
        // apart by view id.
        if (view.getId() == R.id.submitSingleDigite) {
            jAnkValidation();
        } else if (view.getId() == R.id.succesBtnSingleDigite) {
            success.setVisibility(View.GONE);
            getActivity().finish();
        } else if (view.getId() == R.id.DoubleDigiteNumbertextView) {
            showDialog();
        } else if (view.getId() == R.id.layout_Selection) {
            // The row's tag is its position in the number adapter; toggling it there and reading
            // all picks back keeps list in step with the dialog.
            numberListAdapter.setselected((Integer) view.getTag());
            list = numberListAdapter.getallSelectedItem();
            amount = points.getText().toString();
            // With no points the amount is "-"; with points but no picks it is also "-" and the
            // total is 0.
            if (amount.isEmpty()) {
                amount = "-";
            } else {
                if (list.size() > 0) {
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                } else {
                    amount = "-";
                    openGameTotalAmount.setText("0");
                }
            }
            adapter.setData(list, amount);
        } else if (view.getId() == R.id.deleteMultiList) {
            try {
                // The delete view's tag is the row position in list, so remove(int) drops by
                // index.
                int rem = (int) view.getTag();
                list.remove(rem);
                amount = points.getText().toString();
                if (amount.isEmpty()) {
                    amount = "-";
                } else {
                    if (list.size() > 0) {
                        totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    } else {
                        amount = "-";
                        openGameTotalAmount.setText("0");
                    }
                }
                // Any exception, such as a position outside list, is swallowed; remove throws
                // before it changes the list, so list stays as it was.
                adapter.setData(list, amount);
            } catch (Exception e) {
            }
        }
    }
}
