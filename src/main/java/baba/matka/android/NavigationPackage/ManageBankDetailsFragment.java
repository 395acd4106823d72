/*
 * Lets the user view and edit bank account payout details. onCreateView reads the customer id,
 * builds the form in init, then observes the saved payment list from a fragment-scoped view model.
 * The first record of a non-empty list prefills every field and copies the account number into
 * both account boxes. Save runs validation, which reads and trims all six fields. Only when every
 * check passes does it call updateBankDetails, which posts them through Retrofit with the "bank"
 * kind. A progress dialog covers the request and toasts report the outcome.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.PaymentDetailsModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageBankDetailsFragment extends Fragment {


    public View view;
    public String memberId;
    /**
     * These hold trimmed copies of the form fields and are refilled by both validation and
     * updateBankDetails; status holds the last status string returned by the server.
     */
    public String nameString, acNumberString, conAccNumberString, ifscString, bankNameString, brachNameString, status;
    public EditText edt_HolderName, edt_AccountNumber, edt_ConfirmAccountNumber, edt_IFSCCode, edt_BankName, edt_BranchAddress;
    public AppCompatButton btnSave;
    public SharedPreferences sharedPreferences;
    public ProgressBar progressBar;
    public RelativeLayout layout;

    public DataViewModel mainViewModel;
    public List<PaymentDetailsModel> paymentDetailsList = new ArrayList<>();
    /**
     * Values from the saved payment record; only the bank-related ones are put into the form, and
     * the wallet numbers are stored but not shown.
     */
    public String paytmNumberString, googlePayNumString, phonePeNumString, accountHolderNameString, accountNumberString,
            ifscCodeString, branchAddressString;
    /**
     * Sent as the payment kind with every update request.
     */
    public String status1 = "bank";

    public ManageBankDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_manage_bank_details, container, false);
        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");

        progressBar = new ProgressBar(getActivity());
        init();
        mutablelivedata();

        return view;
    }

    public void init() {
        // Static flag on the host activity marking that the home screen is not the one showing.
        HomePageActivity.isHomeFragment = false;
        edt_HolderName = view.findViewById(R.id.edt_HolderName);
        edt_AccountNumber = view.findViewById(R.id.edt_AccountNumber);
        edt_ConfirmAccountNumber = view.findViewById(R.id.edt_ConfirmAccountNumber);
        edt_IFSCCode = view.findViewById(R.id.edt_IFSCCode);
        edt_BankName = view.findViewById(R.id.edt_BankName);
        edt_BranchAddress = view.findViewById(R.id.edt_BranchAddress);

        layout = view.findViewById(R.id.layout);
        // An empty listener makes the root layout clickable, so taps do not fall through to views
        // beneath this fragment.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

    }

    public final void updateBankDetails() {

        // The fields are reread here, so the request carries the current text even though
        // validation already read it.
        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();

        progressBar.showDialog();

        ApiConfig apiInterface = AppConfig.getRetrofit().create(ApiConfig.class);
        // The confirm number is not sent; it only has to match during validation.
        Call<DataResponse> call = apiInterface.updateBankDetails(memberId, status1, nameString, acNumberString, ifscString, bankNameString, brachNameString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // If the fragment has been detached, getContext would return null and the toast
                // could not be shown, so the callback returns early.
                if (!isAdded()) return;
                // A non-2xx response shows no toast and only hides the dialog; a success body's
                // status is compared case-insensitively.
                if (response.isSuccessful()) {

                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Bank Account Details Updated Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Bank Account Con't Updated", Toast.LENGTH_SHORT).show();
                    }
                }
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });
    }


    public void mutablelivedata() {

        // Scoped to this fragment rather than to the activity, so it does not share the instance
        // other fragments get from the activity.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> posts) {
                // Only the first record is used; an empty or null list leaves the form blank for
                // manual entry.
                if (posts != null && posts.size() > 0) {
                    paymentDetailsList = posts;
                    paytmNumberString = posts.get(0).getPaytmNum();
                    googlePayNumString = posts.get(0).getGooglePayNum();
                    phonePeNumString = posts.get(0).getPhonePayNum();
                    accountHolderNameString = posts.get(0).getAccountHolderName();
                    accountNumberString = posts.get(0).getAccountNum();
                    ifscCodeString = posts.get(0).getIfscCode();
                    bankNameString = posts.get(0).getBankName();
                    branchAddressString = posts.get(0).getBranchName();

                    edt_HolderName.setText(accountHolderNameString);
                    edt_AccountNumber.setText(accountNumberString);
                    // The confirm box gets the same number, so saving an unchanged prefilled form
                    // passes the match check.
                    edt_ConfirmAccountNumber.setText(accountNumberString);
                    edt_IFSCCode.setText(ifscCodeString);
                    edt_BankName.setText(bankNameString);
                    edt_BranchAddress.setText(branchAddressString);

                }

            }
        });
    }

    public void validation() {

        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();

        // Checks run in order and stop at the first failure, so each tap shows at most one error.
        if (nameString.isEmpty()) {
            edt_HolderName.setError("Please Enter Name");
        } else if (acNumberString.isEmpty()) {
            edt_AccountNumber.setError("Please Enter Account Number");
        } else if (acNumberString.length() <= 9) {
            Toast.makeText(getContext(), "Enter Valid Account Number", Toast.LENGTH_SHORT).show();
        } else if (conAccNumberString.isEmpty()) {
            edt_ConfirmAccountNumber.setError("Please Enter Confirm Account Number");

        } else if (conAccNumberString.length() <= 9) {
            Toast.makeText(getContext(), "Enter Valid Confirm Account Number", Toast.LENGTH_SHORT).show();
        } else if (ifscString.isEmpty()) {
            edt_IFSCCode.setError("Please Enter IFSC Code");
        } else if (bankNameString.isEmpty()) {
            edt_BankName.setError("Please Enter Bank Name");
        } else if (brachNameString.isEmpty()) {
            edt_BranchAddress.setError("Please Enter Branch Name");
        } else if (!acNumberString.equalsIgnoreCase(conAccNumberString)) {
            Toast.makeText(getContext(), "Account Num And Confirm Account Num Can't Match", Toast.LENGTH_SHORT).show();
        } else {
            updateBankDetails();
        }
    }
}
