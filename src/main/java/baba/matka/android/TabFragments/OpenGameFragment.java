/*
 * Lets the user type a run of digits that is read as two-digit numbers, plus one stake that
 * applies to each number, and shows them in a list with a running total before sending the bet to
 * the server as JSON. Text watchers on the number and amount fields rebuild the shared list and
 * the total, and the list adapter, the row-delete handler in onClick and the Continue button all
 * read that state. LiveData observers fill in the betting status, the betting limits and the
 * wallet balance that the Continue checks compare against. onCreateView must run init first,
 * because the later setup calls use the views, the progress dialog and the Room view model it
 * creates.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that the adapter can send row delete clicks back to this
 * fragment's onClick.
 */
public class OpenGameFragment extends Fragment implements View.OnClickListener{
    public TextView openGameContinue, openGameTotalAmount;
    public EditText number_betting, number_amount;
    /**
     * amount holds the stake exactly as typed. It is set to "-" or "0" when the amount field or
     * the number field is empty. bettingstatus is filled by the profile observer, and Continue
     * only submits when it equals "Active".
     */
    public String amount = "", bettingstatus = "";
    public RecyclerView game_list_recycler;
    public LinearLayoutManager llm ;
    public OpenGameListAdapter adapter;
    public CardView crad_view;
    public RelativeLayout layoyParent;
    public Button success_btn;
    /**
     * gameName stays "Open Game" and is sent as GameName. memberId is read from shared preferences
     * in onCreateView.
     */
    public String gameId = "", gameName = "Open Game", memberId = "";
    public JsonArray jsonArray = new JsonArray();
    /**
     * The request object is a field and is reused on every submit, while jsonArray is rebuilt each
     * time. Gson's add and addProperty replace an existing key, so a repeated submit overwrites
     * the earlier values.
     */
    public JsonObject jsonObject = new JsonObject();
    /**
     * The adapter holds this same list instance. Both text watchers and the delete handler change
     * it in place and then call setData.
     */
    public List<GameNumberModel> list = new ArrayList<>();
    public String marketId = "", marketName = "", marketStatus = "";
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;
    /**
     * Both limits stay 0 until the admin observer parses them. Until then, any stake above 0 fails
     * the maximum check in Continue.
     */
    public int minimumbettingamount =0,maximumbettingamount =0;
    /**
     * totalAmountGame is the stake times the number count, for example 10 × 3 numbers = 30.
     * Continue compares it with the wallet balance.
     */
    public int totalAmountGame = 0;
    public View view;
    public ProgressBar progressBar;
    public View.OnClickListener onClickListener;


    public OpenGameFragment(String marketId,
                            String gameId, String marketName, String marketStatus) {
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
    public OpenGameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_open_game,container,false);
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        marketName = values[2];
        marketStatus = values[3];
        // This has to be set before init, because init passes onClickListener to the adapter.
        onClickListener = this;
        init();
        mutablelivedata();
        roomdatabase();
        openGameBetting();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // memberId becomes an empty string when no CustomerId is stored. It is read only when the
        // request is built.
        memberId = sharedPreferences.getString("CustomerId", "");

        // This replaces the marketId taken from the arguments with the activity's "marketId"
        // intent extra. Intent.getStringExtra returns null if that extra is absent.
        marketId = getActivity().getIntent().getStringExtra("marketId");

        return view;
    }

    /**
     * Builds one entry per listed number, each with the same stake string. For example, numbers 12
     * and 34 with amount "10" give [{"number":"12","amount":"10"},{"number":"34","amount":"10"}],
     * and 20 is sent as totalAmountGame. The method then posts the serialized object and handles
     * the reply.
     */
    public void openGame() {
        jsonArray = new JsonArray();

        try {
            for (int i=0; i<list.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", list.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
            }
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }

        jsonObject.add("openGame", jsonArray);
        jsonObject.addProperty("MemberId", memberId);
        jsonObject.addProperty("MarketId", marketId);
        jsonObject.addProperty("GameId", gameId);
        jsonObject.addProperty("status", "Active");
        jsonObject.addProperty("MarketName", marketName);
        jsonObject.addProperty("GameName", gameName);
        jsonObject.addProperty("totalAmountGame", totalAmountGame);

        String json = JsonDeserializer.serializeJson(jsonObject);
        // The dialog is shown before the call is queued. Both Retrofit callbacks hide it again.
        progressBar.showDialog();
        ApiConfig service = AppConfig.getRetrofit().create(ApiConfig.class);
        service.setOpenGameDetails(json).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Nothing to show once the screen is gone; a tab the pager only detached still shows the reply.
                if (getActivity() == null) return;
                progressBar.hideDiaolg();
                // The body is only read on a successful HTTP response. On other responses, and on
                // statuses other than "success" or "closed", the dialog is hidden and nothing else
                // happens.
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                        // Registers the profile and admin observers again on the activity's view
                        // model.
                        mutablelivedata();
                        // On success the form is hidden and the success card is shown. The card's
                        // button closes the whole activity, not just this tab.
                        crad_view.setVisibility(View.VISIBLE);
                        layoyParent.setVisibility(View.GONE);
                        success_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                crad_view.setVisibility(View.GONE);
                                getActivity().finish();
                            }
                        });
                    } else if (status.equalsIgnoreCase("closed")) {
                        Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }



    public void init() {
        // The view models are fetched with the activity as scope, so every fragment of the same
        // activity shares these instances and their data.
        noteViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar =new ProgressBar(getActivity());
        openGameContinue = view.findViewById(R.id.openGameContinue);
        number_betting = view.findViewById(R.id.number_betting);
        number_amount  = view.findViewById(R.id.number_amount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        crad_view = view.findViewById(R.id.open_game_success_layout);
        success_btn = view.findViewById(R.id.sucess_opne_game_btn);
        layoyParent = view.findViewById(R.id.layoyParent);

        // The success card starts hidden and is only shown after a successful submit.
        crad_view.setVisibility(View.GONE);

        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
        adapter = new OpenGameListAdapter(list,getContext(),onClickListener);
        game_list_recycler.setAdapter(adapter);
        // The list is empty at this point, so the adapter starts with no rows.
        adapter.notifyDataSetChanged();

        number_amount.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (s.toString().equalsIgnoreCase("amount")) {
                        return;
                    } else if (list.size() > 0) {
                        adapter.setData(list, s.toString());
                    }
                } else {
                    // When the field is cleared, the stake becomes "-" and the shown total becomes
                    // "0". The totalAmountGame field itself is not changed on this path.
                    amount = "-";
                    adapter.setData(list, "-");
                    openGameTotalAmount.setText("0");
                }
            }
        });

        number_betting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!s.toString().isEmpty()) {
                    amount = number_amount.getText().toString();
                    if (amount.isEmpty()) {
                        // An empty stake counts as "0", so parseInt succeeds and the total shown
                        // is 0.
                        amount = "0";
                    }

                    // Entered digits are read as two-digit numbers
                    if (isEven(s.length())) {
                        List<String> numbers = splitEqually(s.toString(), 2);
                        list.clear();
                        for (int i=0; i<numbers.size(); i++) {
                            list.add(new GameNumberModel(numbers.get(i), false));
                        }
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);
                    } else {
                        return;
                    }
                } else {
                    // Clearing the digits empties the list and shows a total of "0", but it does
                    // not reset totalAmountGame.
                    list.clear();
                    amount = "0";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText(amount);
                }

            }
        });

        // This watcher has no effect. Each of its callbacks is empty.
        openGameTotalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Observes profile and betting-limit data with the activity as lifecycle owner, so the
     * observers follow the activity rather than this fragment's view. Each call adds another pair
     * of observers.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                if (profileDetailsModals != null) {
                    if (profileDetailsModals.size() > 0) {
                        ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);

                        // Only the first profile's betting status is used. The whole list is then
                        // stored through the Room view model, which in turn feeds roomdatabase's
                        // observer.
                        bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();

                        noteViewModel.InsertProfileDetailList(profileDetailListTable);

                    }
                }

            }
        });

        mainViewModel.fetchadmindetailmodel().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null) {
                    if (adminDetaisModels.size() > 0) {
                        // If either limit fails to parse, the exception is ignored and the
                        // previous values are kept. A failure on the maximum leaves the new
                        // minimum in place.
                        try
                        {
                            minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                            maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                        }catch (Exception e)
                        {

                        }

                    }
                }
            }
        });
    }

    /**
     * Copies the first stored profile's wallet balance into the static
     * HomePageActivity.wallet_amt. Continue parses that string as an int.
     */
    public void roomdatabase()
    {
        noteViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null) {
                    if (profileDetailListTables.size() > 0) {

                        HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    }
                }
            }
        });
    }

    // Splits text into chunks of the given size; the last chunk may be shorter
    public List<String> splitEqually(String text, int size) {
        // The list capacity is the ceiling of length divided by size. For example, "12345" with
        // size 2 gives 3 chunks: "12", "34" and "5".
        List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);
        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    /**
     * Used by the number watcher to accept only complete two-digit pairs.
     */
    public boolean isEven(int value) {
        if (value % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The checks run in this order: market closed, empty fields, zero total, wallet balance,
     * minimum stake, maximum stake, then betting status. The first check that fails shows its
     * toast and stops. openGame is only called when every check passes.
     */
    public final void openGameBetting() {


        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // marketStatus comes from the fragment arguments.
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else if (number_betting.getText().toString().trim().isEmpty() || number_amount.getText().toString().trim().isEmpty()) {

                    Toast.makeText(getContext(), "Please enter valid details " , Toast.LENGTH_SHORT).show();
                } else {
                    if (number_betting.length() == 0 && number_amount.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "Please Enter Fields", Toast.LENGTH_SHORT).show();
                    } else {
                        // This uses the wallet string last stored by the roomdatabase observer.
                        int wallet_amount = Integer.parseInt(HomePageActivity.wallet_amt);
                        if (totalAmountGame == 0) {
                            Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
                        } else if (totalAmountGame > wallet_amount) {
                            Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                        }
                        else if(Double.parseDouble(amount) <minimumbettingamount) {
                            Toast.makeText(getActivity(), "Minimum betting amount is " + String.valueOf(minimumbettingamount),Toast.LENGTH_SHORT).show();
                        }
                        else if(Integer.parseInt(amount) >maximumbettingamount) {
                            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount),Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // bettingstatus stays empty until the profile observer runs, and in
                            // that case this branch blocks the submit.
                            if(!bettingstatus.equalsIgnoreCase("Active")) {
                                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting",Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                openGame();
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Handles row deletes from the adapter. The clicked view's tag carries the row position. For
     * example, with [12, 34, 56] and stake "10", deleting position 1 leaves [12, 56] and a total
     * of 20.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteMultiList:
                try {
                    int position = (int) v.getTag();
                    list.remove(position);
                    // If the stake field is empty, the stake becomes "-" and totalAmountGame is
                    // left unchanged. Deleting the last row resets the total to 0.
                    amount = number_amount.getText().toString();
                    if (amount.isEmpty()) {
                        amount = "-";
                    } else {
                        if (list.size() > 0) {
                            totalAmountGame = Integer.parseInt(amount) * list.size();
                            openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        } else {
                            amount = "-";
                            totalAmountGame = 0;
                            openGameTotalAmount.setText("0");
                        }
                    }
                    // The digits field is not edited here. The next change to it rebuilds the list
                    // from its full text, so removed numbers come back.
                    adapter.setData(list, amount);
                } catch (Exception e) {

                }
                break;
        }
    }
}
