/*
 * Shows a member's bid records for a chosen date range. init sets up the toolbar, reads the member
 * id from preferences, fills both date fields with today's date and routes clicks from the two
 * date fields and the button to onClick. Tapping a date field opens a picker that rewrites that
 * field's text. Pressing the button sends the text of both fields, with the member id, through
 * getdelhiBidHistory. A successful reply fills the RecyclerView with a new
 * TransectionHistoryAdapter; any other status clears the list and shows a message instead.
 */
package baba.matka.android.Activity;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class GaliDeshawarBidHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public RelativeLayout wallet;
    public String memberId;
    /**
     * status holds the status string of the most recent successful HTTP reply.
     */
    public String status;
    /**
     * list is replaced by the server's list on each successful query, not appended to.
     */
    public List<TransectionHistoryModel> list = new ArrayList<>();
    public ProgressBar progressBar;
    public TextView dateFrom, dateTo, txt;
    /**
     * year, month and dayOfMonth are refilled from the current date each time a picker opens and
     * only serve as its start date. month is zero-based, as Calendar returns it.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    public AppCompatButton showBidHistoryBtn;
    public String getCurrentDate;
    public TransectionHistoryAdapter adapter;
    public LinearLayoutManager llm;
    /**
     * These hold the trimmed field text as it was at the last button press.
     */
    public String dateFromString = "", dateToString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_deshawar_bid_history);
        init();

    }


    public void finds() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that setSupportActionBar installed just above,
        // so these calls depend on that order.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText(getString(R.string.gali_bid));

        wallet = toolbar.findViewById(R.id.wallet);
        // The toolbar layout contains a wallet view, and this screen hides it.
        wallet.setVisibility(View.GONE);
    }

    public final void init() {
        // finds runs first so the action bar exists before the rest of the screen is bound.
        finds();
        SharedPreferences memberIdprefs = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = memberIdprefs.getString("CustomerId", "");

        progressBar = new ProgressBar(GaliDeshawarBidHistoryActivity.this);
        dateFrom = findViewById(R.id.dateFrom);
        dateTo = findViewById(R.id.dateTo);
        showBidHistoryBtn = findViewById(R.id.showBidHistoryBtn);
        recyclerView = findViewById(R.id.bidHistoryRecycler);
        txt = findViewById(R.id.txt);

        showBidHistoryBtn.setOnClickListener(this);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);

        //Todays date set

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            getCurrentDate = sdf.format(new Date());
        }
        dateTo.setText(getCurrentDate);
        dateFrom.setText(getCurrentDate);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.dateFrom) {

            // The picker always opens at today's date, not at the date already shown in the field.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, hence the +1. Nothing is zero-padded, so
                    // month index 2 and day 5 are written as "-3-5", unlike the two-digit
                    // yyyy-MM-dd start value.
                    dateFrom.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, year, month, dayOfMonth);
            datePickerDialog.show();
        } else if (view.getId() == R.id.dateTo) {

            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    dateTo.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, year, month, dayOfMonth);
            datePickerDialog.show();
        } else if (view.getId() == R.id.showBidHistoryBtn) {
            getListBidHistory();
        }
    }

    public final void getListBidHistory() {
        // Dates are read from the fields at press time and sent as they stand. The order of from
        // and to is not compared.
        dateToString = dateTo.getText().toString().trim();
        dateFromString = dateFrom.getText().toString().trim();
        progressBar.showDialog();
        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        // Arguments go in the order member id, from date, to date.
        Call<DataResponse> call = api.getdelhiBidHistory(memberId, dateFromString, dateToString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A non-2xx reply only hides the dialog, so earlier results and the message stay
                // as they were.
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getTransectionHistoryList();


                        // A new layout manager and adapter are built on every successful query,
                        // replacing whatever the RecyclerView showed before.
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new TransectionHistoryAdapter(getApplicationContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        txt.setVisibility(View.GONE);

                    } else {
                        // Detaching the adapter removes earlier rows, so only the message stays
                        // visible.
                        recyclerView.setAdapter(null);
                        txt.setText("No Any Transactions");
                        txt.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // On a network failure only a toast appears; rows from an earlier query remain on
                // screen.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
