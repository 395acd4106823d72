/*
 * Lets the signed-in member pick a from/to date range and fetch the matching history entries from
 * the server into a RecyclerView. onCreateView reads the member id from the CustomerDetails
 * preferences, then init wires the views and pre-fills both date fields with today's date. onClick
 * opens a date picker for either field or, for the show button, calls getListBidHistory. That
 * method sends the text of the two date fields as-is through Retrofit. Its callback either
 * installs a fresh adapter over the returned list or clears the list and shows the empty-state
 * text.
 */
package baba.matka.android.NavigationPackage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidHistoryFragment extends Fragment implements View.OnClickListener {

    public TextView dateFrom, dateTo,txt;
    public AppCompatButton showBidHistoryBtn;
    public View view;
    public String getCurrentDate;
    public RelativeLayout layout;
    public String memberId, dateToString = "", dateFromString = "",status;
    /**
     * Scratch values used only to seed a DatePickerDialog. onClick overwrites them with today's
     * date before each dialog, so a dialog always opens on today rather than on the date already
     * in the field.
     */
    public int year, month, dayOfMonth;

    public RecyclerView recyclerView;
    public LinearLayoutManager llm;
    public List<TransectionHistoryModel> list = new ArrayList<>();
    public TransectionHistoryAdapter adapter;
    public ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bid_history, container, false);

        // An empty string is the fallback id when no customer has been stored, and the request is
        // still sent with it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        init();
        return view;
    }

    public final void init() {
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());
        dateFrom = view.findViewById(R.id.dateFrom);
        dateTo = view.findViewById(R.id.dateTo);
        showBidHistoryBtn = view.findViewById(R.id.showBidHistoryBtn);
        recyclerView = view.findViewById(R.id.bidHistoryRecycler);
        txt=view.findViewById(R.id.txt);

        showBidHistoryBtn.setOnClickListener(this);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);
        layout = view.findViewById(R.id.layout);
        layout.setOnClickListener(this);


        // The yyyy-MM-dd pattern zero-pads month and day, so both fields start in the same text
        // form that is later sent to the server.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getCurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
        dateTo.setText(getCurrentDate);
        dateFrom.setText(getCurrentDate);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dateFrom) {
            // A fresh Calendar on each tap supplies the current day as the dialog's initial
            // selection.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // monthOfYear is zero-based, hence the +1: picking March gives index 2 and
                    // writes 3. Parts are not zero-padded here, so day 5 is written as 5 rather
                    // than 05.
                    dateFrom.setText(year + "-"
                            + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }, year, month, dayOfMonth);
            datePickerDialog.show();
        } else if (v.getId() == R.id.dateTo) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    dateTo.setText(year + "-"
                            + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }, year, month, dayOfMonth);
            datePickerDialog.show();
        } else if (v.getId() == R.id.showBidHistoryBtn) {
            getListBidHistory();
        } else if (v.getId() == R.id.layout) {
            // consumes clicks on the background layout
        }
    }

    /**
     * The request uses whatever text is in the date fields at tap time. No check is made that from
     * precedes to or that the fields parse as dates.
     */
    public final void getListBidHistory() {
        dateToString = dateTo.getText().toString().trim();
        dateFromString = dateFrom.getText().toString().trim();

        // The dialog is hidden in every callback path that runs while the fragment is attached.
        progressBar.showDialog();

        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = api.getTransectionHistory(memberId, dateFromString, dateToString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Enqueued callbacks can arrive after the fragment is detached, when getContext
                // would be null and the views are no longer on screen. Returning early skips all
                // UI work.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                // An unsuccessful HTTP response leaves the previous list and the empty-state text
                // as they were.
                if (response.isSuccessful()) {

                    status = response.body().getStatus();

                    if (status.equalsIgnoreCase("success")) {
                        // Each successful fetch builds a new layout manager and adapter over the
                        // returned list rather than updating the old adapter, so the old entries
                        // are fully replaced.
                        list = response.body().getTransectionHistoryList();
                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new TransectionHistoryAdapter(getContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        try {
                            txt.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                    } else {

                        // Detaching the adapter removes rows from an earlier successful fetch
                        // before the empty-state message is shown.
                        recyclerView.setAdapter(null);
                        txt.setText("No Any Transactions");
                        txt.setVisibility(View.VISIBLE);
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

    }
}
