/*
 * Shows the customer's winning transactions between two dates. Both dates start as today and can
 * be changed through date pickers. Pressing the show button sends the member id and both date
 * texts to the winning-details endpoint. A "success" reply rebuilds the RecyclerView with a fresh
 * adapter over the returned list. Any other status clears the list and shows a "no transactions"
 * message. Setup, including all click wiring, runs only on Android N or later.
 */
package baba.matka.android.NavigationPackage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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

public class WinningHistoryFrgment extends Fragment implements View.OnClickListener {
    public View view;
    public String memberId;
    public TextView dateFrom,dateTo,txt;
    public AppCompatButton showBidHistoryBtn;
    public String dateFromString = "",dateToString = "";
    public int year, month, dayOfMonth;
    public RecyclerView recyclerView;
    public RelativeLayout layout;
    /**
     * This list is replaced by the server's list on each successful query rather than appended to.
     */
    public List<TransectionHistoryModel> list = new ArrayList<>();
    public TransectionHistoryAdapter adapter;
    public LinearLayoutManager llm;
    public ProgressBar progressBar;
    public String status;

    /**
     * Holds today's date as yyyy-MM-dd once init() has run.
     */
    public String getCurrentDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_winning_history_frgment, container, false);

        memberId = getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE).getString("CustomerId","");

        // init() carries @RequiresApi(N), so it is called only on N or later. Below that, no views
        // are looked up and no listeners are set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            init();
        }

        return view;

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void init() {
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());
        dateFrom = view.findViewById(R.id.dateFrom);
        dateTo = view.findViewById(R.id.dateTo);
        showBidHistoryBtn = view.findViewById(R.id.showBidHistoryBtn);
        recyclerView = view.findViewById(R.id.bidHistoryRecycler);
        txt = view.findViewById(R.id.txt);

        showBidHistoryBtn.setOnClickListener(this);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);

        layout = view.findViewById(R.id.layout);
        layout.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both date fields start as today, so the first query covers a single day.
            getCurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        }
        dateTo.setText(getCurrentDate);
        dateFrom.setText(getCurrentDate);
    }

    /**
     * Reads the dates from the TextViews at click time, so whatever a picker last wrote is what
     * gets sent.
     */
    public final void getListWinningHistory() {
        dateToString = dateTo.getText().toString().trim();
        dateFromString = dateFrom.getText().toString().trim();
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // The arguments go in from-then-to order, and the from date is not checked against the to
        // date before sending.
        Call<DataResponse> call = apiConfig.GetWinningTransactionDetails(memberId,dateFromString,dateToString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                // The dialog is hidden in every branch, including network failure.
                if (response.isSuccessful()){
                    progressBar.hideDiaolg();
                    status = response.body().getStatus();

                    if (status.equalsIgnoreCase("success")){
                        // A new layout manager and adapter are built on each success, so the
                        // previous results are fully replaced.
                        list = response.body().getTransectionHistoryList();
                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new TransectionHistoryAdapter(getContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        txt.setVisibility(View.GONE);
                    }
                    else {
                        // Detaching the adapter removes the old rows before the empty-state text
                        // is shown.
                        recyclerView.setAdapter(null);
                        txt.setText("No Any Transactions");
                        txt.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    // A non-2xx reply only dismisses the dialog, leaving the current list and text
                    // as they were.
                    progressBar.hideDiaolg();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }



    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.dateFrom)
        {

            // Each picker opens on today's date. These fields are overwritten on every open, and
            // the listener's own parameters shadow them.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // DatePicker months are zero-based, hence the +1. The parts are not
                            // zero-padded, so picking the third month's fifth day writes "-3-5"
                            // after the year, while the initial text uses two-digit parts.
                            dateFrom.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                        }
                    }, year, month, dayOfMonth);
            datePickerDialog.show();

        }
        else if (v.getId()==R.id.dateTo)
        {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            dateTo.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                        }
                    }, year, month, dayOfMonth);
            datePickerDialog.show();
        }
        else if (v.getId()==R.id.showBidHistoryBtn){
            getListWinningHistory();
        }else if (v.getId()==R.id.layout){

        }
    }
}
