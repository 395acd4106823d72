/*
 * Lets the user view and change a saved payment number on a screen of its own. onCreate reads the
 * member id from the "CustomerDetails" preferences, then init sets up the toolbar and the field.
 * It prefills the field from the static number cached on HomeFragment and starts observing the
 * view model's payment list, whose first entry overwrites both the field and the cache. Tapping
 * save checks the text and sends the member id, the fixed status and the number through Retrofit.
 * A "success" reply asks the view model for the list again and closes the activity.
 */
package baba.matka.android.ManagePaymentActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ManagePhonePayActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView phonePeSaveBtn;
    public EditText phonePeEdit;
    /**
     * status is always "phonepeNo" here and goes out as the second argument of
     * updatePhonepeDetails; status1 receives the status string from the server's reply.
     */
    public String status = "phonepeNo",memberId,phonePayNumString,status1;
    public Toolbar toolbar;
    public RelativeLayout wallet;
    public ProgressBar progressBar;
    public DataViewModel mainViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_phone_pay);
        SharedPreferences prefs = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // An empty string is stored when no "CustomerId" was saved; it is read before init, so it
        // is set before any save can run.
        memberId = prefs.getString("CustomerId", "");
        init();
    }

    public final void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These calls rely on setSupportActionBar above, which makes the toolbar the action bar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText(getString(R.string.phonepe));
        wallet = toolbar.findViewById(R.id.wallet);
        wallet.setVisibility(View.GONE);
        progressBar = new ProgressBar(this);
        phonePeEdit = findViewById(R.id.phonePeEdit);
        // Shows the cached number at once, before the observer delivers a list.
        phonePeEdit.setText(HomeFragment.phonePeNumString);
        phonePayNumString = phonePeEdit.getText().toString().trim();

        phonePeSaveBtn = findViewById(R.id.phonePeSaveBtn);
        phonePeSaveBtn.setOnClickListener(this);

        // Runs last because its callback writes into phonePeEdit, which must already be found.
        mutablelivedata();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.phonePeSaveBtn:
                savePhonePe();
                break;
            default:
        }
    }

    /**
     * Uses the activity-scoped DataViewModel. On each emission that is non-null and non-empty, the
     * first entry's number goes into the static cache and the field, so other code reading
     * HomeFragment.phonePeNumString sees it too. A null or empty list leaves both untouched.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(this, new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> savePaymentDetailsModels) {
                if (savePaymentDetailsModels != null) {
                    if (savePaymentDetailsModels.size() > 0) {
                        String phonePayNum = savePaymentDetailsModels.get(0).getPhonePayNum();
                        HomeFragment.phonePeNumString = phonePayNum;
                        phonePeEdit.setText(phonePayNum);
                    }
                }
            }
        });
    }

    /**
     * Empty text sets an inline error, and text shorter than 10 characters only shows a toast, so
     * "98765" stops there while "9876543210" goes on. Length counts any characters left after
     * trimming, not just digits.
     */
    public final void savePhonePe() {

        phonePayNumString = phonePeEdit.getText().toString().trim();
        if (phonePayNumString.isEmpty()) {
            phonePeEdit.setError("Please Enter Phone Pay Number");
        } else if (phonePayNumString.length() < 10) {
            Toast.makeText(this, "Enter Valid Phone Pe Number", Toast.LENGTH_LONG).show();
        }else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.updatePhonepeDetails(memberId, status, phonePayNumString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A non-success HTTP code shows no message, but the dialog is still hidden
                    // below.
                    if (response.isSuccessful()) {
                        status1 = response.body().getStatus();
                        if (status1.equalsIgnoreCase("success")) {
                            mainViewModel.fetchSavePaymentList();
                            finish();
                            Toast.makeText(ManagePhonePayActivity.this, "Phone Pay Number Updated Successfully", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(ManagePhonePayActivity.this, "Phone Pay Number Can't Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // Reached on network errors or a reply that cannot be converted; the dialog is
                    // hidden here too.
                    Toast.makeText(ManagePhonePayActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        }
    }
}
