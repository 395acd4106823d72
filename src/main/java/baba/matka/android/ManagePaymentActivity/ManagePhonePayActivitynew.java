/*
 * Fragment form of the payment number screen, inflating the same layout as the activity version.
 * onCreateView keeps the root view, reads the member id from the "CustomerDetails" preferences and
 * calls init. init prefills the field from the number cached on HomeFragment and observes the view
 * model's payment list for the first entry's number. Save checks the text and posts it through
 * Retrofit. Unlike the activity, the fragment stays open on success, and its callbacks return at
 * once when the fragment is no longer added.
 */
package baba.matka.android.ManagePaymentActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ManagePhonePayActivitynew extends Fragment implements View.OnClickListener {
    public TextView phonePeSaveBtn;
    public EditText phonePeEdit;
    public String status = "phonepeNo", memberId, phonePayNumString, status1;
    public ProgressBar progressBar;
    public DataViewModel mainViewModel;
    public LinearLayout layout;

    /**
     * Root of the inflated layout; init finds every child through it, so it must be set before
     * init runs.
     */
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.activity_manage_phone_pay, container, false);

        SharedPreferences prefs = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Empty when no "CustomerId" is saved.
        memberId = prefs.getString("CustomerId", "");
        init();
        return view;

    }

    public final void init() {
        progressBar = new ProgressBar(getActivity());
        phonePeEdit = view.findViewById(R.id.phonePeEdit);
        phonePeEdit.setText(HomeFragment.phonePeNumString);
        phonePayNumString = phonePeEdit.getText().toString().trim();
        // Clicks route to onClick below, which dispatches on the view id.
        phonePeSaveBtn = view.findViewById(R.id.phonePeSaveBtn);
        phonePeSaveBtn.setOnClickListener(this);

        layout = view.findViewById(R.id.layout);
        // Consumes taps on the root layout so they don't reach views underneath
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mutablelivedata();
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

    public void mutablelivedata() {
        // ViewModelProviders.of(this) scopes the model to this fragment. Observing with the view
        // lifecycle owner drops the observer when the view is destroyed, so phonePeEdit is not
        // written after that. Non-null, non-empty lists put their first number into the static
        // cache and the field.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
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
     * Uses the same checks as the activity: empty text gets an inline error and fewer than 10
     * characters after trimming gets a toast (e.g. "12345"). Only longer text starts the dialog
     * and the request.
     */
    public final void savePhonePe() {

        phonePayNumString = phonePeEdit.getText().toString().trim();
        if (phonePayNumString.isEmpty()) {
            phonePeEdit.setError("Please Enter Phone Pay Number");
        } else if (phonePayNumString.length() < 10) {
            Toast.makeText(getContext(), "Enter Valid Phone Pe Number", Toast.LENGTH_LONG).show();
        } else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.updatePhonepeDetails(memberId, status, phonePayNumString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The reply can arrive after the fragment is detached; then nothing below
                    // runs, including hiding the dialog.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        status1 = response.body().getStatus();
                        if (status1.equalsIgnoreCase("success")) {
                            // Fetches the list again so the observer already in place refreshes the
                            // field and the cache, since the fragment does not close.
                            mainViewModel.fetchSavePaymentList();
                            Toast.makeText(getActivity(), "Phone Pay Number Updated Successfully", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "Phone Pay Number Can't Updated", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Reached for any HTTP response while attached, successful or not.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // Same guard for network or conversion failures.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        }
    }
}
