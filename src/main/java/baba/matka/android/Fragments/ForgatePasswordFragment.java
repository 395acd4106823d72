/*
 * Runs a phone-based password reset. The user enters a ten-digit number and requests a code.
 * sendOtpMethod and resendOtp call the same send endpoint, and on a "success" status the code
 * field and a 30-second countdown appear. verifyOtpMethod checks the four-digit code; only when
 * the server reports success does forgatePassDetails post the new password and return to the login
 * screen. While the fragment is started, an SMS receiver opens the user-consent prompt, and the
 * returned message is parsed into the code field and verified automatically. The admin contact
 * labels are filled from a view model observed for the life of the view.
 */
package baba.matka.android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Activity.LoginActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.Utility.SmsBroadcastReceiver;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for its own send, verify and resend controls and dispatches them by
 * view id; the public fields hold the views plus the last values read from them, which the network
 * callbacks share.
 */
public class ForgatePasswordFragment extends Fragment implements View.OnClickListener{

    //views
    public TextView toolbarAdminNumber,txtAddminMobile,txtAddminEmail;
    public EditText mobileNumEdit,forgatePassEdit;
    public PinView otpPinView;
    public AppCompatButton sendOtpBtn,verifyOtpBtn;
    public TextView timerOtp,resendOtp;
    /**
     * Re-read from the inputs at the start of each request method, so they hold the text as it was
     * at the last call, not live input.
     */
    public String mobileString,forgatePassString,otpString;

    //progressBar
    public ProgressBar progressBar;

    //admin model
    public List<AdminDetaisModel> adminDetaisModels1 = new ArrayList<>();

    /**
     * Overwritten by every response callback; only a case-insensitive "success" advances the flow,
     * and any other value is shown to the user.
     */
    public String status;
    public Toolbar toolbarLogin;
    public View view;
    public DataViewModel mainViewModel;
    /**
     * Seconds shown by the countdown label. It is reset to 30 by countDownTimerMethod and lowered
     * once per tick, independently of millisUntilFinished.
     */
    public int count=30;
    /**
     * A new instance is created on each onStart and removed in onStop, so those two callbacks must
     * stay paired.
     */
    public SmsBroadcastReceiver smsBroadcastReceiver;

    //model type
    public String sendOtpType="0",verifyOtpType="1";

    public ForgatePasswordFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_forgate_password, container, false);

        //Init function
        init();
        // Must follow init, because the observer writes to the admin labels that init looks up.
        mutablelivedata();



        return view;
    }


    /**
     * Has to run after inflation, since every lookup goes through view; the admin number label is
     * found inside the toolbar rather than the root.
     */
    public final void init() {

        // One dialog instance is shared by the send and verify requests.
        progressBar = new ProgressBar(getActivity());

        mobileNumEdit = view.findViewById(R.id.forgate_pass_mobile);
        forgatePassEdit = view.findViewById(R.id.forgatePassEdit);
        otpPinView = view.findViewById(R.id.forgatePinOtp);
        sendOtpBtn = view.findViewById(R.id.sendOtp);
        verifyOtpBtn = view.findViewById(R.id.verifyOtp);
        timerOtp = view.findViewById(R.id.timerOtp);
        resendOtp = view.findViewById(R.id.resendOtp);

        txtAddminEmail = view.findViewById(R.id.txtAddminEmail);
        txtAddminMobile = view.findViewById(R.id.txtAddminMobile);

        toolbarLogin = view.findViewById(R.id.toolbarlogin);
        toolbarAdminNumber = toolbarLogin.findViewById(R.id.toolbarAdminNumber);

        sendOtpBtn.setOnClickListener(this);
        verifyOtpBtn.setOnClickListener(this);
        resendOtp.setOnClickListener(this);
    }

    public void countDownTimerMethod() {

        //restart the countdown from the beginning
        count = 30;

        // Lasts 31 seconds with a tick each second, so the label runs down from "Left Time30" and
        // onFinish then hides it and reveals the resend link. Because count is reset first, a
        // resend restarts the display at 30.
        new CountDownTimer(31000, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                timerOtp.setVisibility(View.VISIBLE);
                // There is no separator between the label text and the number, e.g. "Left Time12".
                timerOtp.setText("Left Time" + String.valueOf(count));
                count--;

            }

            @Override
            public void onFinish() {
                timerOtp.setVisibility(View.GONE);
                // Resend becomes reachable only once the countdown has finished.
                resendOtp.setVisibility(View.VISIBLE);
            }

        }.start();

    }


    public void mutablelivedata() {
        // The view model is scoped to this fragment, so it survives view recreation for as long as
        // the fragment lives.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Observation follows this fragment's view, so it ends when the view is destroyed.
        mainViewModel.fetchadmindetailmodel().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(List<AdminDetaisModel> models) {
                // Stores the latest list, which may be null. Only the first entry feeds the
                // labels, and a null or empty list leaves the earlier text in place.
                adminDetaisModels1 = models;
                if (models != null) {
                    if (models.size() > 0) {
                        String mobileNo = adminDetaisModels1.get(0).getMobile();
                        String email = adminDetaisModels1.get(0).getContact_email();

                        toolbarAdminNumber.setText("Games "+ mobileNo);
                        txtAddminEmail.setText("Email: "+ email);
                        txtAddminMobile.setText("Mo." + mobileNo);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each branch starts its request first and then hides the keyboard; requests are
        // asynchronous, so the keyboard closes before any response arrives.
        switch (v.getId()){

            case R.id.sendOtp:
                sendOtpMethod();
                closeKeyboard();
                break;

            case R.id.verifyOtp:
                verifyOtpMethod();
                closeKeyboard();
                break;

            case R.id.resendOtp:
                resendOtp();
                closeKeyboard();
                break;

            default:
                break;
        }

    }


    /**
     * Validation comes before any network call. An empty number sets an inline error, and any
     * other length than 10 characters shows a toast. Only a 10-character number reaches the
     * server.
     */
    public final void sendOtpMethod() {

        mobileString = mobileNumEdit.getText().toString().trim();

        if (mobileString.isEmpty()){
            mobileNumEdit.setError("Please enter phone number");
        }else if (mobileString.length() != 10){
            Toast.makeText(getContext(), "Please enter valid phone number", Toast.LENGTH_LONG).show();
        }else {

            // Hidden at the end of onResponse for both success and non-success statuses, and in
            // onFailure.
            progressBar.showDialog();

            //send otp to number using retrofit
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            apiConfig.sendOtpForgatePass(mobileString,sendOtpType).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Skips all work if the fragment was detached while the call was in flight,
                    // because getContext and the views are no longer usable then.
                    if (!isAdded()) return;
                    if (response.isSuccessful()){
                        status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")){

                            forgatePassEdit.setVisibility(View.VISIBLE);
                            otpPinView.setVisibility(View.VISIBLE);
                            // The timer and SMS consent start only after the server confirms the
                            // send, so auto-reading is tied to a code actually being issued.
                            countDownTimerMethod();
                            // Waits for the next incoming SMS. A match reaches the receiver
                            // registered in onStart, which launches the consent screen.
                            startSmsUserConsent();

                            sendOtpBtn.setVisibility(View.GONE);
                            verifyOtpBtn.setVisibility(View.VISIBLE);

                        }else {
                            // A non-success status is shown to the user exactly as received.
                            Toast.makeText(getContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Network connection failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                    Log.e("TAG", "onFailure: "+ t.getMessage() );
                }
            });

        }
    }


    /**
     * Checks run in order: number empty, number length not 10, code empty, code length not 4. The
     * first check that fails reports its message and nothing is sent.
     */
    public final void verifyOtpMethod() {

        mobileString = mobileNumEdit.getText().toString().trim();
        otpString = otpPinView.getText().toString().trim();

        if (mobileString.isEmpty()) {
            mobileNumEdit.setError("Please enter phone number");
        } else if (mobileString.length() != 10) {
            Toast.makeText(getContext(), "Please enter valid phone number", Toast.LENGTH_SHORT).show();
        } else if (otpString.isEmpty()){
            otpPinView.setError("Please enter otp");
        } else if (otpString.length() != 4){
            Toast.makeText(getContext(), "Please enter valid otp", Toast.LENGTH_SHORT).show();
        } else {

            //show Dialog
            progressBar.showDialog();

            //verify otp using retrofit
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // A successful verification only triggers forgatePassDetails. The password is sent in
            // that second request, so verify and reset are two sequential server calls.
            apiConfig.verifyForgatePass(mobileString,otpString,verifyOtpType).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    //hide dialog
                    progressBar.hideDiaolg();

                    if (response.isSuccessful()) {
                        status = response.body().getStatus();

                        if (status.equalsIgnoreCase("success")){

                            forgatePassDetails();

                        } else {
                            Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                // On failure only the dialog is closed; no message is shown.
                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    //hide dialog
                    progressBar.hideDiaolg();
                }
            });

        }

    }

    /**
     * Uses the same validation and endpoint as sendOtpMethod, but shows no progress dialog and
     * does not restart SMS consent. On success it re-shows the code field, restarts the countdown
     * and confirms with a toast.
     */
    public final void resendOtp() {

        mobileString = mobileNumEdit.getText().toString().trim();

        if (mobileString.isEmpty()){
            mobileNumEdit.setError("Please enter phone number");
        }else if (mobileString.length() != 10){
            Toast.makeText(getContext(), "Please enter valid phone number", Toast.LENGTH_LONG).show();
        }else {
            //send otp to number using retrofit
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            apiConfig.sendOtpForgatePass(mobileString,sendOtpType).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()){
                        status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")){

                            otpPinView.setVisibility(View.VISIBLE);
                            // countDownTimerMethod resets count to 30 before starting, so the
                            // label starts again from 30.
                            countDownTimerMethod();
                            sendOtpBtn.setVisibility(View.GONE);
                            verifyOtpBtn.setVisibility(View.VISIBLE);

                            Toast.makeText(getContext(), "Resend otp successfully", Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(getContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Network connection failure", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Called only from the verify success path. It re-reads the number and new password at that
     * moment, so any edits made during verification are what get sent.
     */
    public void forgatePassDetails() {

        mobileString = mobileNumEdit.getText().toString().trim();
        forgatePassString = forgatePassEdit.getText().toString().trim();

        //set the new password using retrofit
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.forgatePassword(mobileString,forgatePassString).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    status = response.body().getStatus();

                    if (status.equalsIgnoreCase("success")){

                        Toast.makeText(getContext(), "Forget password successfully", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back from the new LoginActivity cannot return to the reset screen.
                        getActivity().finishAffinity();

                    } else {
                        Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network connection failure", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //keyboard hide function
    public final void closeKeyboard() {
        // hides the soft keyboard using the fragment's root view token
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, and any attached view provides one, so the
        // fragment root is used.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * A null sender lets the consent prompt accept a message from any number.
     */
    public void startSmsUserConsent() {
        SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
        //We can add sender phone number or leave it blank
        client.startSmsUserConsent(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code passed to startActivityForResult in
        // registerBroadcastReceiver, and RESULT_OK means the user agreed to share the message.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK){
            if(data != null){
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                getOtpFromMessage(message);
            }
        }
    }

    public final void getOtpFromMessage(String message) {
        // Takes the first run of four consecutive digits, e.g. "Code 4821 for reset" gives "4821".
        // On a match the field is filled and verification runs without a tap, still subject to
        // verifyOtpMethod's checks. Without a match nothing happens.
        Pattern otpPattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = otpPattern.matcher(message);
        if(matcher.find()){
            otpPinView.setText(matcher.group(0));
            verifyOtpMethod();
        }
    }

    public final void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // The broadcast's intent opens the system consent screen, and its result returns
                // through onActivityResult under request code 200.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onFailure() {
            }
        };
        // Requiring SmsRetriever.SEND_PERMISSION limits delivery to senders that hold that
        // permission.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Play services sends the broadcast from outside the app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the exported flag must be given explicitly; older versions use the
            // overload without flags.
            getActivity().registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the receiver active only while the
        // fragment is started.
        registerBroadcastReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the receiver created by the matching onStart. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so this depends on onStart having run.
        getActivity().unregisterReceiver(smsBroadcastReceiver);
    }
}
