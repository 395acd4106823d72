/*
 * Lets a signed-in member set a new passcode by confirming their password, then sends both to the
 * server with the member id read from shared preferences. onCreate loads that id and calls init,
 * which binds the two input fields and two clickable views and makes this activity their click
 * listener. onClick either validates and submits the form or opens ReplaceActivity. The submission
 * runs asynchronously through Retrofit. The progress dialog is shown before the request is queued
 * and hidden in both callbacks.
 */
package baba.matka.android.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgatePasscodeActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText passwordForgatePasscode, newPasscode;
    public TextView forgatePasscodeBtn;
    public ProgressBar progressBar;
    public String memberId;
    public String passwordString, newPasscodeString;
    public TextView forgatePasswordTextViewPasscode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgate_passcode);
        // The member id is stored under "CustomerId" in the private "CustomerDetails" preferences.
        // When the key is absent it defaults to the empty string, and that value is what the
        // request carries.
        SharedPreferences memberIdprefs = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = memberIdprefs.getString("CustomerId", "");

        // init must follow setContentView, because each findViewById in it looks up views in that
        // layout.
        init();
    }

    public final void init() {

        progressBar = new ProgressBar(ForgatePasscodeActivity.this);
        passwordForgatePasscode = findViewById(R.id.passwordForgatePasscode);
        newPasscode = findViewById(R.id.newPasscode);
        forgatePasscodeBtn = findViewById(R.id.forgatePasscodeBtn);
        forgatePasswordTextViewPasscode = findViewById(R.id.forgatePasswordTextViewPasscode);

        forgatePasscodeBtn.setOnClickListener(this);
        forgatePasswordTextViewPasscode.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Both registered views share this listener, so the view id selects the action; a click
        // from any other id does nothing.
        if (view.getId() == R.id.forgatePasscodeBtn) {
            forgatePasscodeMethod();
        } else if (view.getId() == R.id.forgatePasswordTextViewPasscode) {
            Intent intent = new Intent(ForgatePasscodeActivity.this, ReplaceActivity.class);
            intent.putExtra("typeId", "2");
            startActivity(intent);
        }
    }

    public final void forgatePasscodeMethod() {

        // Both inputs are trimmed before the checks, so input made only of spaces counts as empty
        // and " 1234 " counts as four characters.
        passwordString = passwordForgatePasscode.getText().toString().trim();
        newPasscodeString = newPasscode.getText().toString().trim();

        // The checks run in order and stop at the first failure: empty password, then empty
        // passcode, then a length other than exactly 4. For example, "123" or "12345" only shows a
        // toast and sends nothing. The length check counts characters, not digits.
        if (passwordString.isEmpty()) {
            passwordForgatePasscode.setError("Enter Password");
        } else if (newPasscodeString.isEmpty()) {
            newPasscode.setError("Enter Passcode");
        } else if (newPasscodeString.length() != 4) {
            Toast.makeText(this, "enter valid passcode", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.showDialog();
            ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = api.forgatePasscode(memberId, passwordString, newPasscodeString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    // A non-2xx reply hides the dialog and shows nothing. A body whose status is
                    // not "success" (compared ignoring case) is reported as a wrong password.
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // PinLoginActivity is started without finishing this activity, so this
                            // screen stays on the back stack.
                            startActivity(new Intent(ForgatePasscodeActivity.this, PinLoginActivity.class));
                            Toast.makeText(ForgatePasscodeActivity.this, "Passcode Frogate Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgatePasscodeActivity.this, "Enter Valid Password", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // Retrofit calls this when the request cannot complete or its reply cannot be
                    // converted. Both cases hide the dialog and show the same toast.
                    progressBar.hideDiaolg();
                    Toast.makeText(ForgatePasscodeActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
