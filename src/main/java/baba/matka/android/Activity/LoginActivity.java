/*
 * Handles sign-in. init wires the views and click handlers, mutablelivedata fills the admin
 * contact details from DataViewModel, and login validates the mobile number and password before
 * sending them through Retrofit. A success status saves the member id under CustomerId in the
 * CustomerDetails preferences, which MainActivity reads to choose its next screen; it then opens
 * HomePageActivity and finishes. The call and WhatsApp buttons use the admin numbers taken from
 * that LiveData, so they depend on that data having arrived.
 */
package baba.matka.android.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Fragments.RegistrationFragment;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity  implements View.OnClickListener{


    public String status, mobileNumString, passwordString;
    public Toolbar toolbarLogin;
    /**
     * Static, and assigned from every successful HTTP response before the status is checked, so
     * they hold the last reply's values even when login is refused.
     */
    public static String name;
    public static String mobileNumber;
    public EditText mobileEdit, passwordEdit;
    public TextView loginBtn, registration, forgatePassword, txtAddminEmail, txtAddminMobile, adminWhatsapp, toolbarAdminNumber;
    public List<AdminDetaisModel> adminDetaisModels1 = new ArrayList<>();
    public String mobileNum;
    public LinearLayout mobile, whatsp;
    public String whatsappNumber;
    public DataViewModel mainViewModel;
    public AppCompatCheckBox checkPassowrdShow;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The focus is read once, right after the layout is set. The keyboard is hidden only when
        // a view already holds focus at that point.
        View focusedView = getCurrentFocus();
        init();
        mutablelivedata();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

    }


    public final void init() {

        progressBar = new ProgressBar(this);
        mobileEdit = findViewById(R.id.phone_num_login);
        passwordEdit = findViewById(R.id.password_login);

        loginBtn = findViewById(R.id.loginBtn);
        txtAddminEmail = findViewById(R.id.txtAddminEmail);
        txtAddminMobile =  findViewById(R.id.txtAddminMobile);
        adminWhatsapp =  findViewById(R.id.adminWhatsapp);
        toolbarLogin =  findViewById(R.id.toolbarlogin);
        toolbarAdminNumber =  toolbarLogin.findViewById(R.id.toolbarAdminNumber);
        registration =  findViewById(R.id.newRegistrationTextView);
        forgatePassword =  findViewById(R.id.forgatePasswordTextView);
        mobile = findViewById(R.id.mobile);
        whatsp =  findViewById(R.id.whatsp);
        mobile.setOnClickListener(this);
        whatsp.setOnClickListener(this);

        checkPassowrdShow =  findViewById(R.id.checkPassowrd);


        checkPassowrdShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecked masks the password with dots; checked removes the masking so the typed
                // characters show.
                if(! isChecked){

                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }else {

                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }

            }
        });

        loginBtn.setOnClickListener(this);
        registration.setOnClickListener(this);
        forgatePassword.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // This activity is the shared listener for the login, registration, forgot-password, call
        // and WhatsApp views wired in init.
        switch (v.getId()) {
            case R.id.loginBtn:
                login();
                // Runs right after login() queues the request, so the keyboard closes without
                // waiting for the reply.
                closeKeyboard();
                break;
            case R.id.newRegistrationTextView:
                Intent intent = new Intent(LoginActivity.this, RegistrationFragment.class);
                intent.putExtra("typeId", "1");
                startActivity(intent);
                break;

            case R.id.mobile:
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                // mobileNum comes from the first admin-details record delivered to the observer in
                // mutablelivedata.
                intent1.setData(Uri.parse("tel:" + mobileNum));
                startActivity(intent1);
                break;
            case R.id.whatsp:
            case R.id.forgatePasswordTextView:
                // Both open a WhatsApp chat with the admin number
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The stored number gets a +91 prefix, so a ten-digit value N becomes
                    // phone=+91N. If no activity can open the link, the exception is caught and a
                    // toast is shown instead.
                    sendIntent.setData(Uri.parse(
                            "http://api.whatsapp.com/send?phone=" + "+91" + whatsappNumber));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    public final void login() {
        mobileNumString = mobileEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();



        // Checks run in order and stop at the first failure. An empty number sets a field error,
        // any length other than 10 (for example "98765", length 5) shows a toast, and an empty
        // password sets a field error. Both fields are trimmed first, so spaces alone count as
        // empty. The request is sent only after all three checks pass.
        if (mobileNumString.isEmpty()) {
            mobileEdit.setError("Please enter mobile number");
        } else if(mobileNumString.length() != 10){
            Toast.makeText(LoginActivity.this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();

        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter password");
        } else {

            // Hidden at the end of both onResponse and onFailure, so it closes for every outcome,
            // including an HTTP error that skips the status handling.
            progressBar.showDialog();

            Call<DataResponse> call1 = AppConfig.getRetrofit().create(ApiConfig.class).getLoginDetails(mobileNumString, passwordString);
            call1.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    if (response.isSuccessful()) {

                        status = response.body().getStatus();
                        name = response.body().getName();
                        mobileNumber = response.body().getMobile();

                        // The status comparison ignores case. Any value other than success or
                        // suspended is reported as invalid details.
                        if (status.equalsIgnoreCase("success")) {

                            SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("CustomerId", response.body().getMemberId());
                            // commit writes synchronously, so the id is stored before
                            // HomePageActivity starts and MainActivity's check on the next launch
                            // sees it.
                            editor.commit();

                            Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                            // Finishing removes the login screen from the back stack, so Back from
                            // the home page does not return here.
                            finish();
                        } else if (status.equalsIgnoreCase("suspended")) {

                            Toast.makeText(LoginActivity.this, "Account has been suspended by admin", Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(LoginActivity.this, "Please Enter Valid Details!", Toast.LENGTH_SHORT).show();

                        }
                    }

                    progressBar.hideDiaolg();

                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(LoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        }

    }

    public void mutablelivedata() {

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.fetchadmindetailmodel().observe(this, new Observer<List<AdminDetaisModel>>() {

            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                // The field takes the emitted list even when it is null or empty. Only a non-empty
                // list updates the views, and only its first record is read.
                adminDetaisModels1 = adminDetaisModels;
                if(adminDetaisModels!=null && adminDetaisModels.size() >0) {

                    mobileNum =  adminDetaisModels1.get(0).getMobile();
                    String emailId =  adminDetaisModels1.get(0).getContact_email();
                    whatsappNumber =  adminDetaisModels1.get(0).getWhatsappNumber();

                    toolbarAdminNumber.setText("Games " + mobileNum);
                    txtAddminEmail.setText("Email: " +emailId);
                        txtAddminMobile.setText( mobileNum);
                        adminWhatsapp.setText( whatsappNumber);

                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder =  new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want exist in App");
        builder.setTitle("Alert");
        builder.setIcon(R.drawable.warning_icon);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
            }
        });

        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirm shows the home screen as a new task instead of finishing, so this
                // activity stays in the background.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

            }
        });


        AlertDialog alertDialog =  builder.create();

        alertDialog.show();

    }
    public final void closeKeyboard()
    {
        // Uses whichever view has focus at click time. If nothing is focused, the keyboard is left
        // as it is.
        View view = this.getCurrentFocus();
        if (view != null)  {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
