/*
 * Unlocks the app with a four-digit passcode entered on an on-screen keypad. onCreate reads the
 * member id from the "CustomerDetails" preferences, observes admin details from DataViewModel to
 * get a WhatsApp number, and binds the keypad. Digit keys append to the PinView, and the text
 * watcher submits once four characters are present. checkPasscode sends the member id and code to
 * the server and opens HomePageActivity when the status is "success". Back asks for confirmation,
 * then sends the user to the home screen and finishes the task's activities.
 */
package baba.matka.android.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import com.chaos.view.PinView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinLoginActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView button1, button2, button3, button4,
            button5, button6, button7, button8,
            button9, button0, btn_clr,txtCancel,txtBackLogin,txtForgot;
    public ImageView btn_bakcpress;
    /**
     * Obtained through ViewModelProviders, so the view model is scoped to this activity and
     * survives configuration changes.
     */
    public DataViewModel mainViewModel;
    public List<AdminDetaisModel> adminDetaisModels1;
    public PinView edtPin;
    public RelativeLayout layoutFingerPrint;
    public String memberId;
    public String str_passcode;
    public ProgressBar progressBar;
    public String whatsappNumber;
    public String KEY_NAME = "AndroidKey";
    public boolean isbioenabled=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_login);
        SharedPreferences sh = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = sh.getString("CustomerId", "");
        mutablelivedata();
        init();

    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The activity is passed as lifecycle owner, so updates arrive only while it is started
        // and the observer is removed when it is destroyed.
        mainViewModel.fetchadmindetailmodel().observe(this, new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                adminDetaisModels1 = adminDetaisModels;
                // Only the first admin record is read. Until a non-empty list arrives,
                // whatsappNumber stays null.
                if (adminDetaisModels1!=null&&adminDetaisModels1.size()>0){
                    whatsappNumber=adminDetaisModels1.get(0).getWhatsappNumber();
                }
            }
        });
    }

    public void init() {
        finds();
        progressBar = new ProgressBar(PinLoginActivity.this);
    }

    public void finds() {

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        button0 = findViewById(R.id.button0);
        btn_bakcpress = findViewById(R.id.btn_bakcpress);
        btn_clr = findViewById(R.id.btn_clr);
        txtCancel=findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(this);
        txtBackLogin=findViewById(R.id.txtBackLogin);
        txtBackLogin.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        btn_clr.setOnClickListener(this);
        btn_bakcpress.setOnClickListener(this);
        layoutFingerPrint=findViewById(R.id.layoutFingerPrint);
        layoutFingerPrint.setOnClickListener(this);
        edtPin=findViewById(R.id.edtPin);
        txtForgot=findViewById(R.id.txtForgot);
        txtForgot.setOnClickListener(this);
        edtPin.setFocusable(false);
        edtPin.setFocusableInTouchMode(true);

        // Read at setup, when the field has no digits yet. checkPasscode reads the text again before
        // sending.
        str_passcode=edtPin.getText().toString();

        edtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits as soon as the fourth digit lands, so the keypad never appends a fifth.
                // checkPasscode reads the text synchronously, so it must run before the clear. The
                // clear fires this watcher again with length 0, which does not submit.
                if (s.toString().length() == 4) {
                    checkPasscode();
                    edtPin.getText().clear();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button0:
                // Each key rebuilds the text with the digit appended, and every setText fires the
                // watcher. For example, "123" plus this key becomes "1234", which has length 4 and
                // so is submitted.
                edtPin.setText(edtPin.getText() + "0");
                break;
            case R.id.button1:
                edtPin.setText(edtPin.getText() + "1");
                break;
            case R.id.button2:
                edtPin.setText(edtPin.getText() + "2");
                break;
            case R.id.button3:
                edtPin.setText(edtPin.getText() + "3");
                break;
            case R.id.button4:
                edtPin.setText(edtPin.getText() + "4");
                break;
            case R.id.button5:
                edtPin.setText(edtPin.getText() + "5");
                break;
            case R.id.button6:
                edtPin.setText(edtPin.getText() + "6");
                break;
            case R.id.button7:
                edtPin.setText(edtPin.getText() + "7");
                break;
            case R.id.button8:
                edtPin.setText(edtPin.getText() + "8");
                break;
            case R.id.button9:
                edtPin.setText(edtPin.getText() + "9");
                break;
            case R.id.btn_bakcpress:
                if (!edtPin.getText().toString().isEmpty()) {
                    // Drops the last character. For example, "123" becomes "12". The empty check
                    // avoids substring(0, -1) on an empty field.
                    edtPin.setText(edtPin.getText().toString().trim().substring(0, edtPin.getText().toString().length() - 1));
                }
                break;
            case R.id.btn_clr:
                // The watcher then sees length 0 and does not submit.
                edtPin.getText().clear();
                break;
            case R.id.txtCancel:
                // Hides the fingerprint layout. Nothing in this class shows it again.
                layoutFingerPrint.setVisibility(View.GONE);
                break;
            case R.id.txtBackLogin:
                // Opens the login screen without finishing this one, so Back from there returns
                // here.
                startActivity(new Intent(this,LoginActivity.class));
                break;
            case R.id.txtForgot:
                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    // Builds a WhatsApp chat link from a fixed country-code prefix and the admin
                    // number. If the admin details have not arrived yet, the text "null" is used
                    // for the number. If no app can open the link, startActivity throws and the
                    // catch below shows a toast.
                    whatsappIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+"+91"+whatsappNumber));
                    startActivity(whatsappIntent);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(),"it may be dont have whatsapp application",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void checkPasscode () {

        // Reads the text again at submit time. The watcher calls this before clearing the field,
        // so it gets all four digits.
        str_passcode= edtPin.getText().toString();
        progressBar.showDialog();
        ApiConfig apiInterface = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiInterface.getPasscode(memberId, str_passcode);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // A non-2xx HTTP response only hides the dialog and shows no message.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        // Starts the home screen without finishing this one, so this activity
                        // stays below it in the back stack.
                        startActivity(new Intent(PinLoginActivity.this, HomePageActivity.class));
                    }
                    else
                    {
                        Toast.makeText(PinLoginActivity.this, "Enter Valid Passcode", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The watcher has already cleared the field, so the user must type the whole code
                // again after a failure.
                Toast.makeText(PinLoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back always shows this dialog instead of closing
        // the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so touching outside or pressing Back does not close the dialog. Only its
        // two buttons do.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want exist in App");
        builder.setTitle("Alert");
        builder.setIcon(R.drawable.warning_icon);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // Sends the user to the launcher's home screen. finishAffinity then finishes this
                // activity and those below it in the task that share its affinity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
