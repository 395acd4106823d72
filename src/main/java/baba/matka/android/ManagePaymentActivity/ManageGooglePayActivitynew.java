/*
 * Lets the member edit and save a payment number inside a fragment that inflates
 * activity_manage_google_pay. onCreateView reads memberId from the CustomerDetails preferences.
 * init then fills googlePayEdit from the static HomeFragment.googlePayNumString cache, wires the
 * save button and subscribes to the saved-payment list. saveGooglePay checks the trimmed text,
 * shows a progress dialog and sends the update through Retrofit. Its callbacks return early once
 * the fragment is no longer added, and on success the list is fetched again.
 */
package baba.matka.android.ManagePaymentActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public class ManageGooglePayActivitynew extends Fragment implements View.OnClickListener {
    public DataViewModel mainViewModel;
    /**
     * status never changes and goes as the second argument of every update request.
     */
    public String memberId, googlePayNumString, status = "googlePay";
    public EditText googlePayEdit;
    public TextView googlePaySaveBtn;
    public ProgressBar progressBar;
    public String status1;
    public LinearLayout layout;
    /**
     * Holds the inflated root; init does all of its lookups through it, so it must be assigned
     * before init runs.
     */
    public View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.activity_manage_google_pay, container, false);
        // The activity is attached during onCreateView, so getActivity is non-null here; a missing
        // CustomerId gives an empty string.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
        return view;
    }

    public final void init() {

        progressBar = new ProgressBar(getActivity());
        googlePayEdit = view.findViewById(R.id.googlePayEdit);
        // The cached number shows at once, before the LiveData delivers; a null cache leaves the
        // field empty.
        googlePayEdit.setText(HomeFragment.googlePayNumString);
        googlePayNumString = googlePayEdit.getText().toString().trim();
        googlePaySaveBtn = view.findViewById(R.id.googlePaySaveBtn);
        googlePaySaveBtn.setOnClickListener(this);
        // Setting any listener also makes layout clickable, so taps on its empty area stop at it.
        layout = view.findViewById(R.id.layout);
        // Consume clicks on the root layout
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Runs last, after googlePayEdit exists, because the observer writes into that field.
        mutablelivedata();
    }


    @Override
    public void onClick(View view) {
        // Only the save button uses this listener, so any other id does nothing.
        switch (view.getId()) {
            case R.id.googlePaySaveBtn:
                saveGooglePay();
                break;
        }
    }

    public void mutablelivedata() {
        // ViewModelProviders.of(this) scopes the DataViewModel to this fragment rather than to its
        // host activity.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The observer is bound to this fragment's view, so it goes with the view. Only
        // the first list entry is read, and a null or empty list changes nothing.
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(@Nullable List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null) {

                    if (paymentDetailsModels.size() > 0) {
                        HomeFragment.googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                        googlePayEdit.setText(HomeFragment.googlePayNumString);


                    }
                }
            }

        });
    }

    public final void saveGooglePay() {
        googlePayNumString = googlePayEdit.getText().toString().trim();
        // Example: "  98765 " trims to "98765", length 5, so a toast shows and no request is made;
        // an empty field gets an inline error.
        if (googlePayNumString.isEmpty()) {
            googlePayEdit.setError("Please Enter GooglePay Number");
        }
        else if (googlePayNumString.length() < 10) {
            Toast.makeText(getActivity(), "Enter Valid GooglePay Number", Toast.LENGTH_LONG).show();
        }
        else {
            // The dialog is shown before enqueue; each callback closes it unless the fragment was
            // removed first.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // The number sent is the trimmed text checked above, at least 10 characters long.
            Call<DataResponse> call = apiConfig.updateGooglePayDetails(memberId, status, googlePayNumString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The reply can arrive after the fragment is removed, and this return skips
                    // the getActivity toasts and the dialog close in that case.
                    if (!isAdded()) return;
                    // Closed before the status check, so it closes for HTTP error replies too,
                    // which show no toast.
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        // The status is compared ignoring case, so "SUCCESS" counts as success as
                        // well.
                        status1 = response.body().getStatus();
                        if (status1.equalsIgnoreCase("success")) {
                            // Fetches the list again; the observer already in place refreshes the
                            // field and the cache. There is no finish() here, so the fragment stays
                            // visible.
                            mainViewModel.fetchSavePaymentList();

                            Toast.makeText(getActivity(), "Google Pay Number Updated Successfully", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), "Google Pay Number Can't Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // Same guard as in onResponse, for a reply that fails after removal.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Network Connection Failure", Toast.LENGTH_LONG).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }
}
