/*
 * Shows a screen where the signed-in member edits and saves one payment number. onCreate reads the
 * member id from the CustomerDetails preferences. init then builds the toolbar, fills
 * googlePayEdit from the static HomeFragment.googlePayNumString cache and subscribes to the
 * saved-payment LiveData, whose first entry rewrites both the cache and the field. Tapping
 * googlePaySaveBtn runs saveGooglePay, which checks the trimmed text and sends memberId, status
 * and the number through Retrofit. A success status closes the screen, while another status or a
 * network failure shows a toast and keeps it open.
 */
package baba.matka.android.ManagePaymentActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.PaymentDetailsModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.NavigationPackage.HomeFragment;
import baba.matka.android.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageGooglePayActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public RelativeLayout wallet;
    public DataViewModel mainViewModel;
    /**
     * status never changes and goes as the second argument of every update request.
     */
    public String memberId, googlePayNumString, status = "googlePay";
    public EditText googlePayEdit;
    public TextView googlePaySaveBtn;
    public ProgressBar progressBar;
    /**
     * Holds the status text of the last server reply, which is compared ignoring case.
     */
    public String status1;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_google_pay);
        // Read before init so memberId is set before any save can send it; a missing key gives an
        // empty string, which is sent as is.
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
    }
    public final void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.googlepay));
        wallet = toolbar.findViewById(R.id.wallet);
        wallet.setVisibility(View.GONE);
        progressBar = new ProgressBar(ManageGooglePayActivity.this);
        googlePayEdit = findViewById(R.id.googlePayEdit);
        // Shows the cached number at once, before the LiveData delivers; a null cache leaves the
        // field empty.
        googlePayEdit.setText(HomeFragment.googlePayNumString);
        googlePayNumString = googlePayEdit.getText().toString().trim();
        googlePaySaveBtn = findViewById(R.id.googlePaySaveBtn);
        googlePaySaveBtn.setOnClickListener(this);
        // Must run after googlePayEdit is found, because the observer writes into that field.
        mutablelivedata();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.googlePaySaveBtn:
              saveGooglePay();
                break;
        }
    }
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // With the activity as owner, updates arrive only while it is at least started, and a
        // value already held is delivered right after subscribing.
        mainViewModel.fetchSavePaymentList().observe(this, new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(@Nullable List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null) {

                    if (paymentDetailsModels.size() > 0) {
                        // Only entry 0 is read, and a null or empty list changes neither the cache
                        // nor the field.
                        HomeFragment.googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                        googlePayEdit.setText(HomeFragment.googlePayNumString);


                    }
                }
            }

        });
    }
    public final void saveGooglePay() {
        googlePayNumString = googlePayEdit.getText().toString().trim();
        // Example: "  12345 " trims to "12345", length 5, so the toast shows and nothing is sent;
        // an empty field gets an inline error instead.
        if (googlePayNumString.isEmpty()) {
            googlePayEdit.setError("Please Enter GooglePay Number");
        }
        else if (googlePayNumString.length() < 10) {
            Toast.makeText(ManageGooglePayActivity.this, "Enter Valid GooglePay Number", Toast.LENGTH_LONG).show();
        }
        else {
            // The dialog is shown before enqueue and closed in both callbacks.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call=apiConfig.updateGooglePayDetails(memberId,status,googlePayNumString);
            // enqueue runs the request in the background, and on Android Retrofit delivers both
            // callbacks on the main thread.
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Closed before any check, so it also closes for HTTP error replies, which
                    // show no toast.
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        status1 = response.body().getStatus();
                        if (status1.equalsIgnoreCase("success")) {
                            // Asks for the list again just before the screen closes.
                            mainViewModel.fetchSavePaymentList();
                            // finish only schedules the close, so the toast below still shows with
                            // this activity as context.
                            finish();

                            Toast.makeText(ManageGooglePayActivity.this, "Google Pay Number Updated Successfully", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(ManageGooglePayActivity.this, "Google Pay Number Can't Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(ManageGooglePayActivity.this, "Network Connection Failure", Toast.LENGTH_LONG).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }
}
