/*
 * Lets the signed-in customer send points to another member, identified by a 10-digit mobile
 * number. The minimum and maximum amounts come from the first admin-details record published by
 * DataViewModel. The transfer button first checks the static transfer status on HomePageActivity.
 * It then validates the inputs in a fixed order, and only when all pass does it post the transfer
 * through Retrofit. A successful reply swaps the form layout for a confirmation layout. The
 * confirmation button swaps them back, clears the form and asks the view model to reload profile
 * details.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferMoneyFragment extends Fragment implements View.OnClickListener {
    public View view;
    public TextView transferPointsBtn,txt_minamount;
    public EditText transferMobileEdt,transferPonitsEdt;
    public String memberId,mobileNumString,pointString;
    public RelativeLayout layout,parentRelativeLayout,transferMonyMainLayout;
    public ProgressBar progressBar;
    public AppCompatButton transferOkay;
    public DataViewModel mainViewModel;
    /**
     * Both limits stay 0 until the admin record arrives and parses. Until then any positive amount
     * fails the maximum check: with min 0 and max 0, "100" is not below 0 but is above 0, so the
     * maximum toast shows.
     */
    public int maximumtransferamount = 0;
    public int minimumtransferamount = 0;
    public String transferstatus = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_transfer_money, container, false);

        // The customer id is read from the "CustomerDetails" preferences with an empty-string
        // default, and it is sent as the sender in the transfer call.
        memberId = getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE).getString("CustomerId","");
        progressBar = new ProgressBar(getActivity());
        parentRelativeLayout = view.findViewById(R.id.parentRelativeLayoutTransnfer);

        // The confirmation button's listener is wired here rather than in init(), so it also
        // belongs to the layout that is shown after a successful transfer.
        transferOkay = view.findViewById(R.id.succesBtnTransfer);
        transferOkay.setOnClickListener(this);
        mutablelivedata();
        init();

        return view;
    }

    public final void init() {
        HomePageActivity.isHomeFragment = false;
        transferMobileEdt = view.findViewById(R.id.transferMobileEdt);
        txt_minamount = view.findViewById(R.id.txt_minamount);
        transferPonitsEdt = view.findViewById(R.id.transferPonitsEdt);
        transferPointsBtn = view.findViewById(R.id.transferPointsBtn);

        transferMonyMainLayout = view.findViewById(R.id.transferMonyMainLayout);

        layout = view.findViewById(R.id.layout);
        layout.setOnClickListener(this);
        transferPointsBtn.setOnClickListener(this);



    }

    public void  mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The observer is tied to the hosting activity's lifecycle, not the fragment's view.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {


                // A null or empty list leaves both limits and the label unchanged.
                if (adminDetaisModels!=null) {
                    if (adminDetaisModels.size() > 0){
                        try {
                            // Only the first record is used. If the minimum parses but the maximum
                            // throws, the new minimum is kept while the maximum and the label keep
                            // their old values.
                            minimumtransferamount=Integer.parseInt(adminDetaisModels.get(0).getMinimum_transfer());
                            maximumtransferamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_transfer());
                            txt_minamount.setText("Minimum Transfer Amount ₹"+minimumtransferamount);
                        }catch (Exception e){

                        }
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.transferPointsBtn)
        {
            // The transfer proceeds only when the static status equals "Active", ignoring case.
            // Any other value shows the deactivation toast and nothing is sent.
            if (HomePageActivity.transferstatus.equalsIgnoreCase("Active")){
                transferPoints();
            }else {
                Toast.makeText(getActivity(),"You transfer has been deactivated.Please Contact Admin to reactivate your transfer",Toast.LENGTH_LONG).show();
            }

        }else if (v.getId()==R.id.succesBtnTransfer){
            // Returns to the form after a success, empties both inputs and refreshes profile
            // details, presumably so the wallet reflects the transfer.
            transferMonyMainLayout.setVisibility(View.VISIBLE);
            parentRelativeLayout.setVisibility(View.GONE);
            transferMobileEdt.setText("");
            transferPonitsEdt.setText("");
            mainViewModel.profileDetails();
        }else if (v.getId()==R.id.layout){

        }
    }

    public final void transferPoints() {

        mobileNumString = transferMobileEdt.getText().toString().trim();
        pointString = transferPonitsEdt.getText().toString().trim();

        // The checks run in order, and only the first failing one reports a message. Empty mobile,
        // then length, then empty points, then minimum, then maximum.
        if (mobileNumString.isEmpty())
        {
            transferMobileEdt.setError("Please enter mobile number");
        }
        else if (mobileNumString.length()!=10)
        {
            Toast.makeText(getContext(), "Enter valid phone number", Toast.LENGTH_SHORT).show();
        }else if (pointString.isEmpty())
        {
            transferPonitsEdt.setError("Please enter point");
        }else if (Integer.parseInt(pointString)<minimumtransferamount){
            Toast.makeText(getContext(), "Minimum Transfer Amount is ₹"+minimumtransferamount, Toast.LENGTH_SHORT).show();
        }else if (Integer.parseInt(pointString) > maximumtransferamount){
            Toast.makeText(getContext(), "Maximum Transfer Amount is ₹"+maximumtransferamount, Toast.LENGTH_SHORT).show();
        }
        else{

            // The dialog stays up until one of the two callbacks below hides it.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.moneyTransfer(memberId,mobileNumString,pointString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    if (response.isSuccessful())
                    {

                        String status = response.body().getStatus();
                        // Only a "success" status, in any case, switches to the confirmation
                        // layout. Any other status text is shown to the user as-is.
                        if (status.equalsIgnoreCase("success"))
                        {
                            Toast.makeText(getContext(),"Points Transfer Successfully",Toast.LENGTH_SHORT).show();
                            transferMonyMainLayout.setVisibility(View.GONE);
                            parentRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            Toast.makeText(getContext(),status,Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {

                        // A non-2xx HTTP reply gets a generic message, and the body is not read.
                        Toast.makeText(getContext(),"Point can't transfer",Toast.LENGTH_SHORT).show();
                    }

                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {

                    Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }

    }

}
