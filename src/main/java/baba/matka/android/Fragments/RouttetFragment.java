/*
 * Shows the roulette game list fetched from the server in a RecyclerView and opens the betting
 * screen for a tapped game. It also opens the bid-history and winning-number screens. Row clicks
 * from the adapter and the two header links all go to the same onClick method. A DataViewModel
 * scoped to this fragment supplies profile details, which are written to Room through
 * RoomViewModel, and the wallet balance, which is shown in the toolbar. Network callbacks return
 * early once the fragment is detached.
 */
package baba.matka.android.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.BettingRouletteActivity;
import baba.matka.android.Activity.RouletteTransactionHistoryActivity;
import baba.matka.android.Activity.RouletteWinnigNumberHistory;
import baba.matka.android.AdapterClasses.RouttetGameAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.RouttetGameModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class RouttetFragment extends Fragment implements View.OnClickListener {
    public View view;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public List<RouttetGameModel> list = new ArrayList<>();
    public LinearLayoutManager llm;
    public RouttetGameAdapter adapter;
    public View.OnClickListener onClickListener;
    public int position;
    public String batOpenTime, batCloseTime, duration, status;
    public TextView toolbarTitle, historyRouletteBid, rouletteWinningNumber;
    /**
     * Static, so it holds the toolbar view of whichever instance ran init last, and any code can
     * reach it without a fragment reference.
     */
    public static TextView wallet_balanceToolbar;
    public DataViewModel mainViewModel;
    public RoomViewModel noteViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_routtet, container, false);
        init();
        mutablelivedata();
        return view;
    }

    public void init() {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Roulette Game");


        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);


        // Handed to the adapter so row taps reach this fragment's onClick, where the row is
        // identified by view id and tag.
        onClickListener = (view) -> {
            onClick(view);
        };

        progressBar = new ProgressBar(getActivity());
        recyclerView = view.findViewById(R.id.routtetRecyclerView);
        historyRouletteBid = view.findViewById(R.id.historyRouletteBid);
        rouletteWinningNumber = view.findViewById(R.id.rouletteWinningNumber);

        historyRouletteBid.setOnClickListener(this);
        rouletteWinningNumber.setOnClickListener(this);

        // The list is fetched on every view creation, so returning to this fragment refetches the
        // games.
        getGameList();

    }

    public final void getGameList() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getRouttetGameList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                // The callback can arrive after the fragment has been removed; without this check
                // getContext would be null for the toasts and adapter.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        // The whole list is replaced, and onClick indexes into it by position, so
                        // the tag positions must match this list.
                        list = response.body().getRouttetGameList();

                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        // A new adapter and layout manager are built on each successful fetch
                        // rather than updating an existing adapter.
                        adapter = new RouttetGameAdapter(getContext(), list, onClickListener);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(getContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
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
     * Handles row taps and the two history links. A row tap is told apart by the routtetTopLayout
     * id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.routtetTopLayout) {
            // The tag must be an Integer index into list; any other tag makes the cast throw.
            position = (Integer) view.getTag();
            batOpenTime = String.valueOf(list.get(position).getGameOpenTime());
            batCloseTime = String.valueOf(list.get(position).getGameCloseTime());
            duration = String.valueOf(list.get(position).getDuration());

            String gameid = String.valueOf(list.get(position).getGameid());
            // The game's status is matched without regard to case. "Active" opens betting, "Close"
            // shows a wait message, and "Removed" or any other value does nothing.
            if (list.get(position).getGameActiveStatus().equalsIgnoreCase("Active")) {
                Intent intent = new Intent(getActivity(), BettingRouletteActivity.class);
                intent.putExtra("batOpenTime", batOpenTime);
                intent.putExtra("batCloseTime", batCloseTime);
                intent.putExtra("duration", duration);
                // The extra key is spelled "gamdid", so the receiving activity must read it under
                // that exact key.
                intent.putExtra("gamdid", gameid);
                startActivity(intent);
            } else if (list.get(position).getGameActiveStatus().equalsIgnoreCase("Close")) {
                Toast.makeText(getContext(), "Betting Open Coming Soon Please Wait", Toast.LENGTH_LONG).show();
            } else if (list.get(position).getGameActiveStatus().equalsIgnoreCase("Removed")) {

            }
        } else if (view.getId() == R.id.rouletteWinningNumber) {
            Intent intent = new Intent(getActivity(), RouletteWinnigNumberHistory.class);
            startActivity(intent);
        } else if (view.getId() == R.id.historyRouletteBid) {
            startActivity(new Intent(getActivity(), RouletteTransactionHistoryActivity.class));
        }

    }

    /**
     * Both observers use the view lifecycle, so they stop when the view is destroyed and are added
     * again on the next onCreateView.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        LiveData<List<ProfileDetailsModal>> getprofiledetails = mainViewModel.profileDetails();
        getprofiledetails.observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> ProfileDetailsModalList) {
                if (ProfileDetailsModalList != null && ProfileDetailsModalList.size() > 0) {
                    // A non-empty profile list is wrapped whole into one ProfileDetailListTable
                    // row and inserted through the Room view model.
                    noteViewModel.InsertProfileDetailList(new ProfileDetailListTable(ProfileDetailsModalList));
                }

            }
        });

        LiveData<String> walletBalance = mainViewModel.getwalletbalance();
        walletBalance.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    // A null balance leaves the previous text in place; otherwise the value is
                    // shown after the rupee sign, for example "250" shows as ₹250.
                    wallet_balanceToolbar.setText("\u20b9" + s);
                }

            }
        });
    }
}
