/*
 * Collects the old, new and confirmed passwords, validates them locally and sends a change request
 * for the member id stored in the CustomerDetails preferences. init binds the fields and registers
 * this fragment as the click listener for the submit view and the three eye icons. onClick routes
 * the submit tap to changePassword and each icon tap to a mask/unmask toggle for its own field.
 * changePassword stops at the first failing check. Otherwise it shows the progress dialog, calls
 * the Retrofit endpoint and reports the outcome by toast, starting HomePageActivity on success.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    public EditText edt_OldPassword, edt_NewPassword, edt_ConfirmNewPassword;
    public TextView btnChangePassword;
    public String oldPasswordString, newPasswordString, conPasswordString;
    public View view;
    public SharedPreferences sharedPreferences;
    public String memberId;
    public ProgressBar progressBar;
    public ImageView imgoldpass,imgnewpass,imgCnewpass;
    public LinearLayout layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_change_password, container, false);

        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        progressBar=new ProgressBar(getActivity());
        init();
        return view;
    }

    public final void init() {
        HomePageActivity.isHomeFragment=false;
        edt_OldPassword = view.findViewById(R.id.edt_OldPassword);
        edt_NewPassword = view.findViewById(R.id.edt_NewPassword);
        edt_ConfirmNewPassword = view.findViewById(R.id.edt_ConfirmNewPassword);
        // In this layout the submit view carries the btnAddPoints id, and onClick matches on that
        // id.
        btnChangePassword = view.findViewById(R.id.btnAddPoints);
        btnChangePassword.setOnClickListener(this);
        layout=view.findViewById(R.id.layout);
        layout.setOnClickListener(this);

        imgoldpass=view.findViewById(R.id.imgoldpass);
        imgoldpass.setOnClickListener(this);

        imgnewpass=view.findViewById(R.id.imgnewpass);
        imgnewpass.setOnClickListener(this);

        imgCnewpass=view.findViewById(R.id.imgCnewpass);
        imgCnewpass.setOnClickListener(this);
    }

    /**
     * Checks run in order and only the first failure is reported. With the old password filled and
     * the new one empty, only the new field gets an error, even if confirm is empty too. Values
     * are trimmed, so a spaces-only entry counts as empty and leading or trailing spaces never
     * reach the server.
     */
    public final void changePassword() {
        oldPasswordString = edt_OldPassword.getText().toString().trim();
        newPasswordString = edt_NewPassword.getText().toString().trim();
        conPasswordString = edt_ConfirmNewPassword.getText().toString().trim();

        if (oldPasswordString.isEmpty()) {
            edt_OldPassword.setError("Enter old password");
        } else if (newPasswordString.isEmpty()) {
            edt_NewPassword.setError("Enter new password");
        } else if (conPasswordString.isEmpty()) {
            edt_ConfirmNewPassword.setError("Enter confirm password");
        } else if (!newPasswordString.equals(conPasswordString)){
            Toast.makeText(getContext(), "Both password can't match", Toast.LENGTH_SHORT).show();
        }else{
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // Only the old and new values are sent. The confirm field serves just the local match
            // check.
            Call<DataResponse> call = apiConfig.changePassword(memberId, oldPasswordString, newPasswordString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Callbacks may run after the fragment is detached, when getContext would
                    // return null. Returning early skips the toast, the navigation and the dialog
                    // handling.
                    if (!isAdded()) return;
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()){
                        String status=response.body().getStatus();
                        // Any status other than success is shown to the user verbatim as the toast
                        // text.
                        if (status.equalsIgnoreCase("success")){
                            Toast.makeText(getContext(), "Password change successfully", Toast.LENGTH_SHORT).show();
                            // Navigates by starting HomePageActivity with a plain intent, and this
                            // fragment is not removed here.
                            startActivity(new Intent(getActivity(),HomePageActivity.class));
                        }else{
                            Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getContext(), "Password can't change", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The checks below are separate ifs, but view ids are distinct, so one tap runs at most
        // one branch.
        if (v.getId() == R.id.btnAddPoints) {
            changePassword();
        }

        // toggles password visibility for the tapped field
        if(v.getId()==R.id.imgoldpass){
            // The test compares against the shared PasswordTransformationMethod instance. A masked
            // field is switched to plain text with the checkedd icon, and anything else is masked
            // with the uncheckedd icon. If the field starts with some other transformation, the
            // first tap masks it.
            if (edt_OldPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                imgoldpass.setImageResource(R.drawable.checkedd);
                edt_OldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                imgoldpass.setImageResource(R.drawable.uncheckedd);
                edt_OldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

        if(v.getId()==R.id.imgnewpass){
            // Same toggle as the old-password icon, applied to the new-password field.
            if (edt_NewPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                imgnewpass.setImageResource(R.drawable.checkedd);
                edt_NewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                imgnewpass.setImageResource(R.drawable.uncheckedd);
                edt_NewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

        if(v.getId()==R.id.imgCnewpass){
            // Same toggle, applied to the confirm field.
            if (edt_ConfirmNewPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                imgCnewpass.setImageResource(R.drawable.checkedd);
                edt_ConfirmNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                imgCnewpass.setImageResource(R.drawable.uncheckedd);
                edt_ConfirmNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }
}
