/*
 * Runs sign-up as a two-step OTP flow. sendOtp checks the form and requests an OTP for the name
 * and phone number, and a successful reply swaps the form for the OTP layout and starts a
 * 30-second resend countdown. verifyOtp posts the entered code, and only a "success" status leads
 * to submitRegistarationDetails. That call registers the user with the name and password captured
 * at send time, saves the returned member id and status, and opens the home screen. A LiveData
 * observer fills in the admin contact numbers, which the call and WhatsApp taps later use.
 */
package baba.matka.android.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.LoginActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import com.chaos.view.PinView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Despite the package and name, this is an activity, and it handles its own clicks through the
 * single onClick switch.
 */
public class RegistrationFragment extends AppCompatActivity implements View.OnClickListener {
    public EditText nameEdit, phoneNumberEdit, passwordEdit, passcode_registration;
    public String nameString, phoneNumString, passwordString, passcodeString, mobileNum;
    public ProgressBar progressBar;
    public PinView otpRegisterPinView;
    public TextView timeTxt, resendOtpTxtView, sendOtpBtn, verifyOtpBtn, layoutBackToLogin;
    public String status, otpString;
    public LinearLayout layout_registration, layout_otp, layout_click, mobile, whatsp;
    /**
     * Replaced wholesale by each LiveData emission; only the first element is ever read.
     */
    public List<AdminDetaisModel> adminDetaisModels1 = new ArrayList<>();
    public DataViewModel mainViewModel;
    public Toolbar toolbarLogin;
    public TextView toolbarAdminNumber, txtAddminEmail, txtAddminMobile, txtPasscode, adminWhatsapp;
    public String whatsappNumber;
    /**
     * Seconds shown on the countdown label, reset to 30 each time the timer starts.
     */
    public int count = 30;
    /**
     * Flag values sent with the OTP requests: "0" goes with every send or resend request, and "1"
     * with verification.
     */
    public String resendOtpFlag = "0";
    public String verifyOtpFlag = "1";
    /**
     * Referral id read once in init from the "CustomerDetails" preferences, defaulting to an empty
     * string, and forwarded with the registration call.
     */
    public String referid = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_registration);
        init();
        mutablelivedata();
    }

    /**
     * Must run before mutablelivedata, because the observer writes into the toolbar and admin
     * TextViews bound here.
     */
    public final void init() {
        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        referid = sharedPreferences.getString("referid", "");
        progressBar = new ProgressBar(this);
        nameEdit = findViewById(R.id.nameRegistration);
        layout_click = findViewById(R.id.layout_click);
        phoneNumberEdit = findViewById(R.id.phone_num_registration);
        passwordEdit = findViewById(R.id.pass_registration);
        otpRegisterPinView = findViewById(R.id.registerPinOtp);
        timeTxt = findViewById(R.id.timerOtpRegistration);
        resendOtpTxtView = findViewById(R.id.resendOtpRegistration);
        sendOtpBtn = findViewById(R.id.sendOtpRegistration);
        verifyOtpBtn = findViewById(R.id.verifyotpRegistration);
        passcode_registration = findViewById(R.id.passcode_registration);
        txtPasscode = findViewById(R.id.txtPasscode);
        mobile = findViewById(R.id.mobile);
        whatsp = findViewById(R.id.whatsp);
        mobile.setOnClickListener(this);
        whatsp.setOnClickListener(this);
        txtAddminEmail = findViewById(R.id.txtAddminEmail);
        txtAddminMobile = findViewById(R.id.txtAddminMobile);
        adminWhatsapp = findViewById(R.id.adminWhatsapp);

        layout_otp = findViewById(R.id.layout_otp);
        layout_registration = findViewById(R.id.layout_registration);
        toolbarLogin = findViewById(R.id.toolbarlogin);

        toolbarAdminNumber = toolbarLogin.findViewById(R.id.toolbarAdminNumber);

        layoutBackToLogin = findViewById(R.id.layoutBackToLogin);
        layoutBackToLogin.setOnClickListener(this);
        sendOtpBtn.setOnClickListener(this);
        verifyOtpBtn.setOnClickListener(this);
        resendOtpTxtView.setOnClickListener(this);
        layout_click.setOnClickListener(this);


    }

    /**
     * Routes every registered view to one action: back to login, send, verify or resend the OTP,
     * or contact the admin by WhatsApp or phone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBackToLogin:
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.sendOtpRegistration:
                sendOtp();
                break;

            case R.id.verifyotpRegistration:
                verifyOtp();
                break;

            case R.id.resendOtpRegistration:
                resendOtp();
                break;

            case R.id.whatsp:
                try {
                    // The stored number has the +91 prefix added in front, so it is expected
                    // without a country code; for example "9876543210" becomes
                    // phone=+919876543210.
                    String url = "http://api.whatsapp.com/send?phone=+91" + whatsappNumber;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    // If starting the view intent throws, for example when nothing can open the
                    // link, the user gets a toast instead of a crash.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.mobile:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                String number = mobileNum;

                Intent intents = new Intent(Intent.ACTION_DIAL);
                intents.setData(Uri.parse("tel:" + number));
                startActivity(intents);
                break;


        }

    }

    /**
     * Starts a fresh 31-second timer on each successful send or resend and hides the timer label
     * at the end. The resend link appears only then.
     */
    public void countDownTimerMethod() {
        count = 30;
        CountDownTimer timer = new CountDownTimer(31000, 1000) {
            @Override
            public void onTick(long l) {
                timeTxt.setVisibility(View.VISIBLE);
                // The label uses the count field rather than the remaining-millis argument, so it
                // reads 30, 29, 28 and so on, dropping by one per tick.
                timeTxt.setText("Left Time: " + String.valueOf(count));
                count--;
            }

            @Override
            public void onFinish() {
                timeTxt.setVisibility(View.GONE);
                resendOtpTxtView.setVisibility(View.VISIBLE);

            }

        }.start();
    }

    /**
     * The view model is scoped to this activity; an empty or null list leaves the contact fields
     * and numbers untouched.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        LiveData<List<AdminDetaisModel>> getadmindetaismodel = mainViewModel.fetchadmindetailmodel();
        getadmindetaismodel.observe(this, new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> AdminDetaisModelList) {

                adminDetaisModels1 = AdminDetaisModelList;
                if (adminDetaisModels1 != null && adminDetaisModels1.size() > 0) {
                    mobileNum = adminDetaisModels1.get(0).getMobile();
                    whatsappNumber = adminDetaisModels1.get(0).getWhatsappNumber();
                    String addminEmail = adminDetaisModels1.get(0).getContact_email();
                    toolbarAdminNumber.setText("Games " + whatsappNumber);
                    txtAddminEmail.setText("Email: " + addminEmail);
                    txtAddminMobile.setText(mobileNum);
                    adminWhatsapp.setText(whatsappNumber);

                }
            }
        });

    }

    /**
     * Reads and trims the three form fields into the shared String fields that verifyOtp and
     * submitRegistarationDetails later reuse. The checks run in order and only the first failure
     * is reported.
     */
    public final void sendOtp() {
        nameString = nameEdit.getText().toString().trim();
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        // The passcode is fixed; the passcode field is not read
        passcodeString = "1234";

        // Example: name "Ravi", phone "98765" passes the name check, fails the 10-character length
        // check and shows a toast, so no request is sent.
        if (nameString.isEmpty()) {
            nameEdit.setError("Please Enter name");
        } else if (phoneNumString.isEmpty()) {
            phoneNumberEdit.setError("Please enter phone number");
        } else if (phoneNumString.length() != 10) {
            Toast.makeText(getApplicationContext(), "Please enter valide phone number", Toast.LENGTH_SHORT).show();
        } else if (passwordString.length() < 6) {
            passwordEdit.setError("Please enter minimum 6 digit password");
            passwordEdit.requestFocus();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter Password");
        } else if (passcodeString.isEmpty()) {
            passcode_registration.setError("Please enter Passcode 4 Digite");
        } else if (passcodeString.length() != 4) {
            Toast.makeText(getApplicationContext(), "Enter Valid Passcode 4 digite", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog shown here is dismissed by resendOtp's callback, whether the request
            // succeeds or fails.
            progressBar.showDialog();
            // The OTP goes to the mobile first; verifyOtp registers once the server accepts it.
            resendOtp();

        }


    }

    /**
     * Assumes sendOtp has already filled nameString and passwordString. Only the phone number is
     * re-read from the field.
     */
    public final void verifyOtp() {
        phoneNumString = phoneNumberEdit.getText().toString().trim();
        otpString = otpRegisterPinView.getText().toString().trim();
        if (otpString.isEmpty()) {
            otpRegisterPinView.setError("enter otp");
        } else if (otpString.length() != 4) {
            Toast.makeText(getApplicationContext(), "Enter Valid Otp", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.showDialog();

            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.verifyOtp(nameString, phoneNumString, otpString, verifyOtpFlag);

            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    // A non-2xx HTTP reply only hides the dialog, with no message and no state
                    // change.
                    if (response.isSuccessful()) {
                        status = response.body().getStatus();
                        // The status string is compared without regard to case. "Incorrect" gets
                        // its own message, and any other value is reported as a generic verify
                        // failure.
                        if (status.equalsIgnoreCase("success")) {
                            submitRegistarationDetails();
                        } else if (status.equalsIgnoreCase("Incorrect")) {
                            Toast.makeText(getApplicationContext(), "Otp Incorrect", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "verify failure", Toast.LENGTH_LONG).show();
                        }

                    }

                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        }


    }

    /**
     * Shared by the first send and the resend link. On success it switches to the OTP layout,
     * hides the resend link and restarts the countdown.
     */
    public final void resendOtp() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Uses the name and phone captured by the last sendOtp, not the current field contents.
        Call<DataResponse> call = apiConfig.sendOtp(nameString, phoneNumString, resendOtpFlag);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    // Any status other than "success", in any case, leaves the form visible and
                    // shows the server-failure toast.
                    if (status.equalsIgnoreCase("success")) {
                        layout_registration.setVisibility(View.GONE);
                        layout_otp.setVisibility(View.VISIBLE);
                        timeTxt.setVisibility(View.VISIBLE);
                        resendOtpTxtView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Otp Resend Successfully", Toast.LENGTH_LONG).show();
                        countDownTimerMethod();
                    } else {
                        Toast.makeText(getApplicationContext(), "Otp Can't Send Server", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });


    }

    /**
     * Runs only after a successful OTP check; verifyOtp's dialog is still showing until this
     * callback hides it.
     */
    public void submitRegistarationDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // The fifth argument is always an empty string; the referral id read in init goes last.
        Call<DataResponse> call = apiConfig.userRegistration(nameString, phoneNumString, passwordString, passcodeString, "", referid);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, retrofit2.Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), "User Registration Successfully", Toast.LENGTH_SHORT).show();
                        String memberStatus = response.body().getMemberStatus();
                        // The member id and status go into the same "CustomerDetails" file that
                        // init reads the referral id from. commit writes synchronously before the
                        // home screen starts.
                        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("CustomerStatus", memberStatus);
                        editor.putString("CustomerId", response.body().getMemberId());
                        editor.commit();
                        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                        startActivity(intent);
                        // finishAffinity clears this and the earlier activities in the task, so
                        // Back from the home screen does not return to sign-up.
                        finishAffinity();

                    } else {
                        Toast.makeText(getApplicationContext(), "Registration Unsuccessfully", Toast.LENGTH_SHORT).show();

                    }


                }


            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });

    }

}
