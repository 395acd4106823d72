/*
 * Shows the game rate list fetched from the server in a vertical RecyclerView. onCreateView
 * inflates the layout and calls init, which clears the home activity's home-fragment flag, looks
 * up the views and starts the request at once. The response callback creates the layout manager
 * and adapter, so the list stays empty until the server answers with a "success" status.
 */
package baba.matka.android.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.GameRateAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.GameRateModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRateFragment extends Fragment {

    public View view;
    public RecyclerView recyclerViewRateList;
    public List<GameRateModel> list = new ArrayList<>();
    public LinearLayoutManager llm;
    public GameRateAdapter adapter;

    //progressBar
    public ProgressBar progressBar;

    //status
    public String status;
    public LinearLayout layout;

    public GameRateFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_game_rate, container, false);

        //init function
        init();

        return view;
    }


    public final void init() {
        // This static flag on HomePageActivity is cleared here so that the host activity knows a
        // non-home screen is showing.
        HomePageActivity.isHomeFragment = false;

        recyclerViewRateList = view.findViewById(R.id.recyclerViewRateList);
        layout = view.findViewById(R.id.layout);

        // Setting any listener makes the root clickable, so taps on empty space are consumed here
        // rather than passing to views underneath.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        progressBar = new ProgressBar(getActivity());

        //get game rate list
        gameRate();

    }

    public final void gameRate() {

        //show dialog
        progressBar.showDialog();

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // The request takes no arguments, and the response carries both the status and the rate
        // list.
        apiConfig.getGameRateList().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) return;


                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                      // The adapter is given the list reference taken from this response, and the
                      // field then points to that same list.
                      list = response.body().getGameRateList();

                        llm = new LinearLayoutManager(getContext());
                        recyclerViewRateList.setLayoutManager(llm);
                        adapter = new GameRateAdapter(list, getContext());
                        recyclerViewRateList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        // Any non-success status shows this fixed message instead of the server's
                        // text.
                        Toast.makeText(getContext(), "No Any List", Toast.LENGTH_SHORT).show();
                    }
                }

                //hide dialog
                progressBar.hideDiaolg();
            }


            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });

    }


}
