/*
 * Shows a screen where the signed-in member edits and saves one payment number. onCreate reads the
 * member id from the CustomerDetails preferences. init then sets up the toolbar, fills paytmEdit
 * from the static HomeFragment.paytmNumberString cache and observes the saved-payment list, whose
 * first entry rewrites both the cache and the field. Tapping paytmSaveBtn runs savePaytm, which
 * checks the trimmed text and sends memberId, status and the number through Retrofit. A success
 * status closes the screen, while another status or a network failure shows a toast.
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

public class ManagePaytmActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public RelativeLayout wallet;
    public DataViewModel mainViewModel;
    /**
     * status is fixed and goes as the second argument of every update request.
     */
    public String memberId,paytmNumString,status="paytmNo";
    public EditText paytmEdit;
    public TextView paytmSaveBtn;
    public ProgressBar progressBar;
    public String status1;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_paytm);
        // Read before init so a save always has memberId; a missing key gives an empty string.
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
    }
    public final void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to call only because setSupportActionBar ran first, so the action bar exists.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.paytm));
        wallet = toolbar.findViewById(R.id.wallet);
        // The shared toolbar layout carries a wallet view that this screen hides.
        wallet.setVisibility(View.GONE);
        progressBar = new ProgressBar(ManagePaytmActivity.this);

        paytmEdit = findViewById(R.id.paytmEdit);
        // Shows the cached number before the LiveData delivers; a null cache leaves the field
        // empty.
        paytmEdit.setText(HomeFragment.paytmNumberString);
        paytmNumString = paytmEdit.getText().toString().trim();
        paytmSaveBtn = findViewById(R.id.paytmSaveBtn);
        paytmSaveBtn.setOnClickListener(this);
        // Must run after paytmEdit is found, because the observer writes into that field.
        mutablelivedata();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow in the toolbar behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paytmSaveBtn:
               savePaytm();
                break;
        }
    }
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // With the activity as owner, updates arrive only while it is at least started, and a
        // value already held is delivered on subscribing.
        mainViewModel.fetchSavePaymentList().observe(this, new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(@Nullable List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null) {

                    if (paymentDetailsModels.size() > 0) {
                        // Only entry 0 is used; a null or empty list leaves both the cache and the
                        // field as they were.
                        HomeFragment.paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                        paytmEdit.setText(HomeFragment.paytmNumberString);


                    }
                }
            }

        });
    }

    public final void savePaytm() {
        paytmNumString = paytmEdit.getText().toString().trim();
        // Example: "  12345 " trims to length 5 and gets a toast with no request, while blank
        // input gets an inline error.
        if (paytmNumString.isEmpty()) {
            paytmEdit.setError("Please Enter PayTm Number");
        }
        else if (paytmNumString.length() < 10) {
            Toast.makeText(ManagePaytmActivity.this, "Enter Valid PayTm Number", Toast.LENGTH_LONG).show();
        }
        else {
            // The dialog opens before the request and both callbacks close it.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call=apiConfig.updatePaytmDetails(memberId,status,paytmNumString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        status1 = response.body().getStatus();
                        if (status1.equalsIgnoreCase("success")) {
                            // The list is fetched again just before the screen closes.
                            mainViewModel.fetchSavePaymentList();
                            // finish only schedules the close, so the toast below still shows.
                            finish();

                            Toast.makeText(ManagePaytmActivity.this, "PayTm Number Updated Successfully", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(ManagePaytmActivity.this, "PayTm Number Can't Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Runs after the branches for every reply, HTTP errors included, which show no
                    // toast.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(ManagePaytmActivity.this, "Network Connection Failure", Toast.LENGTH_LONG).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }
}
