/*
 * Fetches the member's transaction history with one Retrofit call when the view is created and
 * lists it in a RecyclerView. init shows the progress dialog and enqueues the request. On a
 * success status the returned list replaces the field and is bound through a new layout manager
 * and adapter; any other status makes a message text visible. A network failure raises a toast and
 * closes the dialog.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.TransectionHistoryAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.TransectionHistoryModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransectionHistory extends Fragment {


    public View view;
    public RecyclerView recyclerView;
    public TransectionHistoryAdapter adapter;
    public LinearLayoutManager llm;
    public ProgressBar progressBar;
    public String status, memberId;
    public List<TransectionHistoryModel> list = new ArrayList<>();
    public RelativeLayout layout;
    public TextView txt;

    public TransectionHistory() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_transection_history, container, false);

        // The member id comes from the same preferences file the other screens use; a missing key
        // is read as an empty string and sent as is.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .getString("CustomerId", "");

        init();

        return view;
    }

    public final void init() {
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());
        recyclerView = view.findViewById(R.id.transectionHistoryRecycler);

        // The request starts before txt is looked up. This works because Retrofit delivers the
        // callback on the main thread, so it cannot run until onCreateView has returned.
        getListTransactionHistory();

        txt = view.findViewById(R.id.txt_history);

        layout = view.findViewById(R.id.layout);
        // An empty listener makes the root layout clickable, so taps are consumed here instead of
        // reaching views underneath.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    public final void getListTransactionHistory() {
        progressBar.showDialog();
        ApiConfig apiInterface = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiInterface.GetTransactionHistory(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                // The dialog is hidden in both branches; a non-2xx response shows nothing else.
                if (response.isSuccessful()) {
                    progressBar.hideDiaolg();
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                        list = response.body().getTransectionHistoryList();
                        // The layout manager and adapter are rebuilt on each response; the adapter
                        // is handed the new list directly.
                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new TransectionHistoryAdapter(getContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        // Any status other than "success", ignoring case, is treated as having no
                        // transactions, and the message view is made visible.
                        txt.setText("No Any Transactions");
                        txt.setVisibility(View.VISIBLE);
                    }

                } else {
                    progressBar.hideDiaolg();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });
    }
}
