/*
 * Lets the member edit and save a payment number inside a fragment that inflates
 * activity_manage_paytm. onCreateView reads memberId from the CustomerDetails preferences. init
 * then fills paytmEdit from the static HomeFragment.paytmNumberString cache, wires the save button
 * and subscribes to the saved-payment list. savePaytm checks the trimmed text, shows a progress
 * dialog and sends the update through Retrofit. Both callbacks return early once the fragment is
 * no longer added.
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

public class ManagePaytmActivitynew extends Fragment implements View.OnClickListener {
    public DataViewModel mainViewModel;
    /**
     * status is fixed and goes as the second argument of every update request.
     */
    public String memberId, paytmNumString, status = "paytmNo";
    public EditText paytmEdit;
    public TextView paytmSaveBtn;
    public ProgressBar progressBar;
    public String status1;
    public LinearLayout layout;
    /**
     * Holds the inflated root; init does every lookup through it, so it is assigned before init
     * runs.
     */
    public View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        view = inflater.inflate(R.layout.activity_manage_paytm, container, false);
        // getActivity is non-null while onCreateView runs; a missing CustomerId gives an empty
        // string.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
        return view;
    }

    public final void init() {

        progressBar = new ProgressBar(getActivity());
        paytmEdit = view.findViewById(R.id.paytmEdit);
        // The cached number shows before the LiveData delivers; a null cache leaves the field
        // empty.
        paytmEdit.setText(HomeFragment.paytmNumberString);
        paytmNumString = paytmEdit.getText().toString().trim();
        paytmSaveBtn = view.findViewById(R.id.paytmSaveBtn);
        paytmSaveBtn.setOnClickListener(this);
        // Setting the listener below also makes layout clickable, so taps on its empty area end
        // there.
        layout = view.findViewById(R.id.layout);
        // Consume clicks on the root layout
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Called last, after paytmEdit exists, because the observer writes into that field.
        mutablelivedata();
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered here; any other id does nothing.
        switch (view.getId()) {
            case R.id.paytmSaveBtn:
                savePaytm();
                break;
        }
    }

    public void mutablelivedata() {
        // ViewModelProviders.of(this) scopes the DataViewModel to this fragment, not to its host
        // activity.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The observer lives on this fragment's view lifecycle. Only entry 0 is used, and a null or
        // empty list changes nothing.
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(@Nullable List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null) {

                    if (paymentDetailsModels.size() > 0) {
                        HomeFragment.paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                        paytmEdit.setText(HomeFragment.paytmNumberString);
                    }
                }
            }

        });
    }

    public final void savePaytm() {
        paytmNumString = paytmEdit.getText().toString().trim();
        // Example: "  98765 " trims to length 5, so a toast shows and no request is made; blank
        // input gets an inline error.
        if (paytmNumString.isEmpty()) {
            paytmEdit.setError("Please Enter PayTm Number");
        }
        else if (paytmNumString.length() < 10) {
            Toast.makeText(getActivity(), "Enter Valid PayTm Number", Toast.LENGTH_LONG).show();
        }
        else {
            // The dialog opens before enqueue and is closed in whichever callback runs while the
            // fragment is added.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.updatePaytmDetails(memberId, status, paytmNumString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply can arrive after removal, and this return skips the toasts and the
                    // dialog close in that case.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        status1 = response.body().getStatus();
                        // Matched ignoring case. On success the list is fetched again for the
                        // observer already in place, and the fragment stays open.
                        if (status1.equalsIgnoreCase("success")) {
                            mainViewModel.fetchSavePaymentList();
                            Toast.makeText(getActivity(), "Paytm number updated successfully", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getActivity(), "Paytm number can't updated", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Reached for every reply while the fragment is added, HTTP errors included,
                    // which show no toast.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // Same guard as in onResponse, for a failure that arrives after removal.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Network Connection Failure", Toast.LENGTH_LONG).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }
}
