/*
 * Lets the customer request a withdrawal of points. The limits, an enabled flag, a scrolling
 * message and the open and close times all come from the first admin-details record supplied by
 * DataViewModel. The withdraw button validates the entered amount against that flag and those
 * limits. It then posts the request and hides the keyboard. A "Processing" reply counts as
 * accepted: it swaps to the confirmation layout and arms the OK button to reopen HomePageActivity.
 * An "err" reply shows the server's message.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class WithdrawPointsFragment extends Fragment implements View.OnClickListener {
    public View view;
    public EditText edt_withdrawPoints;
    public String withdrawAmountString;
    public TextView withdrawBtn,txt_minamount,txt_withdrwalmsg,withdrawTxttime;
    public RelativeLayout parentRelativeLayout, childRelativeLayout;
    public ProgressBar progressBar;
    public String memberId;
    public Button okay;
    public RelativeLayout layout;
    public DataViewModel mainViewModel;
    /**
     * Starts false, so every request is refused until an admin record arrives and sets it.
     */
    public boolean iswithdrawalenabled = false;
    public int maximumwithdrawalamount = 0;
    public int minimumwithdrwalamt = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_withdraw_points, container, false);

        memberId = getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE).getString("CustomerId","");
        // init() runs before the observer is registered, so the labels it looks up already exist
        // when admin data is delivered.
        init();
        mutablelivedata();
        return view;
    }

    public final void init() {
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());
        edt_withdrawPoints = view.findViewById(R.id.edt_withdrawPoints);
        txt_minamount = view.findViewById(R.id.txt_minamount);
        withdrawBtn = view.findViewById(R.id.withdrawBtn);
        withdrawTxttime = view.findViewById(R.id.withdrawTxttime);
        txt_withdrwalmsg = view.findViewById(R.id.txt_withdrwalmsg);
        withdrawBtn.setOnClickListener(this);
        childRelativeLayout = view.findViewById(R.id.childRelativeLayout);
        parentRelativeLayout = view.findViewById(R.id.parentRelativeLayout);
        okay = view.findViewById(R.id.succesBtnWithdraw);
        layout = view.findViewById(R.id.layout);
        layout.setOnClickListener(this);
    }

    public void  mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Scoping the observer to the fragment's view lifecycle stops updates once the view is
        // destroyed.
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                Log.e("WithdrawPointsFragment", "onChanged: "+adminDetaisModels.toString());

                // Only the first record is read. A parse or field error is logged, and any values
                // assigned before it stay set.
                if (adminDetaisModels.size()>0){
                    try {
                        minimumwithdrwalamt = Integer.parseInt(adminDetaisModels.get(0).getMin_withdreal_rate());
                        maximumwithdrawalamount=Integer.parseInt(adminDetaisModels.get(0).getMax_withdrawal_rate());
                        txt_minamount.setText("Minimum Withdrawal Amount ₹"+minimumwithdrwalamt);
                        // Withdrawals are allowed only while this flag, taken from the admin
                        // record, is true.
                        iswithdrawalenabled = adminDetaisModels.get(0).isIswithdrwaltenable();
                        txt_withdrwalmsg.setText(adminDetaisModels.get(0).getWithdrawal_message());
                        // A TextView scrolls as a marquee only while it is selected, hence
                        // setSelected(true) alongside the ellipsize mode.
                        txt_withdrwalmsg.setSelected(true);
                        txt_withdrwalmsg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        withdrawTxttime.setText("Withdrawal time:"+adminDetaisModels.get(0).getWithdrwalOpenTime()+" To "+adminDetaisModels.get(0).getWithdrwalCloseTime());

                    }catch (Exception e){
                        e.printStackTrace();

                    }
                }

            }
        });
    }

    public final void sendRequest() {
        withdrawAmountString = edt_withdrawPoints.getText().toString().trim();

         // The checks run in order: empty, then disabled, then minimum, then maximum. The first
         // one that fails reports its message and stops the request.
         if (withdrawAmountString.isEmpty())
        {
            edt_withdrawPoints.setError("Please Enter Points");
        }
         else if (!iswithdrawalenabled){
             Toast.makeText(getActivity(),"You can not withdrawal this time.Please try on withdrawal time",Toast.LENGTH_LONG).show();
         }
         else if (withdrawAmountString.length()<10 && Integer.parseInt(withdrawAmountString)<minimumwithdrwalamt){
             edt_withdrawPoints.setError("Minimum Withdrawal points "+minimumwithdrwalamt);
         }else if (withdrawAmountString.length()>9 || Integer.parseInt(withdrawAmountString)>maximumwithdrawalamount){
             edt_withdrawPoints.setError("Maximum Withdrawal points "+maximumwithdrawalamount);
         }
        else
        {

            // The dialog is hidden in the success path and in the failure path, unless the
            // fragment has already been detached.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.withdrawPointRequest(memberId,withdrawAmountString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Returning when the fragment is detached avoids touching views or a null
                    // context after the user has left the screen.
                    if (!isAdded()) return;
                    if (response.isSuccessful())
                    {
                        String status = response.body().getStatus();
                        response.body().getNewWalletAmount();

                        // "Processing", in any case, means the server accepted the request for
                        // handling. This is the only status that shows the confirmation layout.
                        if (status.equalsIgnoreCase("Processing"))
                        {

                            Toast.makeText(getContext(),"Request Successfully Send",Toast.LENGTH_SHORT).show();
                            childRelativeLayout.setVisibility(View.GONE);
                            parentRelativeLayout.setVisibility(View.VISIBLE);
                            // The OK button gets its listener only after an accepted request, so
                            // it does nothing before that.
                            okay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    startActivity(new Intent(getContext(),HomePageActivity.class));
                                }
                            });

                        }
                        else if (status.equalsIgnoreCase("err")){
                            Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(getContext(),"Can't Not Send Request",Toast.LENGTH_SHORT).show();
                        }
                    }

                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.withdrawBtn)
        {
            // The keyboard is hidden after every press, whether or not validation passed.
            sendRequest();
            closeKeyboard();
        }
    }
    public final void closeKeyboard() {
        // The fragment's root view supplies the window token, so this works whichever field
        // currently has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
