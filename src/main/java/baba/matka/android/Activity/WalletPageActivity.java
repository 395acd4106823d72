/*
 * Shows the signed-in customer's wallet. On start it reads the customer id from the
 * "CustomerDetails" preferences, loads the transaction history over Retrofit into a RecyclerView,
 * and observes DataViewModel live data for the wallet balance and the saved payment numbers. Five
 * tiles open WalletReplaceActivity with a typeId string from "1" to "5". The Paytm, PhonePe and
 * Google Pay tiles set Type and open a dialog for editing that number. The dialog's save button is
 * routed back through onClick, which checks the input and calls updateno with a server key chosen
 * by Type. Saved numbers pass between the observer and the dialog through static fields on
 * HomeFragment.
 */
package baba.matka.android.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.AdapterClasses.TransectionHistoryAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.PaymentDetailsModel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.TransectionHistoryModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.NavigationPackage.HomeFragment;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.ProfileDetailListTable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletPageActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout layout_addFunds, layout_withdraw, layout_transfer, layout_wallethistory, layout_bank, layout_paytm,
            layout_phonepe, layout_googlepay;
    public RelativeLayout wallet;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TransectionHistoryAdapter adapter;
    public LinearLayoutManager llm;
    /**
     * status holds the status string of the history response, and memberId holds the customer id
     * that is sent with every API call on this screen.
     */
    public String status, memberId;
    /**
     * status1 is kept apart from status because it holds the status of the payment-number update
     * response.
     */
    public String googlepay = "", status1;
    public List<TransectionHistoryModel> list = new ArrayList<>();
    public DataViewModel mainViewModel;
    public TextView wallet_balanceToolbar, txtWalletBlnc;
    public String paytm = "";
    public String phonepe = "";
    /**
     * One Dialog field serves all three payment types. It is rebuilt on each showDialog call and
     * dismissed by updateno once a response arrives.
     */
    public Dialog dialogPhonePe;
    public TextView btnCancel,phonePeSaveBtn;
    public EditText phonePeEdit;
    // 1 = PhonePe, 2 = Paytm, 3 = Google Pay
    public int Type = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_page);
        SharedPreferences preferences = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        // memberId falls back to an empty string when no id is stored, and it is sent as is in
        // both API requests.
        memberId = preferences.getString("CustomerId", "");
        init();
    }

    /**
     * progressBar is created first because getListTransactionHistory shows it straight away. finds
     * looks up the toolbar balance view that the observers write to.
     */
    public void init() {
        progressBar = new ProgressBar(this);
        recyclerView =  findViewById(R.id.transectionHistoryRecycler);
        txtWalletBlnc = findViewById(R.id.txtWalletBlnc);
        // The history request is asynchronous, so its callback runs after finds and
        // mutablelivedata have already wired the views and observers.
        getListTransactionHistory();
        finds();
        mutablelivedata();
    }

    /**
     * Shows the progress dialog and enqueues the history request. The dialog is hidden on both the
     * response path and the failure path. The list and adapter are replaced only when the HTTP
     * call succeeds and the body status equals "success" in any letter case. Any other outcome
     * leaves the RecyclerView without data.
     */
    public final void getListTransactionHistory() {
        progressBar.showDialog();
        ApiConfig apiService = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> getpassbook = apiService.GetTransactionHistory(memberId);
        getpassbook.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        // Each successful load builds a new layout manager and adapter around the
                        // returned list rather than updating an existing adapter.
                        list = response.body().getTransectionHistoryList();
                        llm = new LinearLayoutManager(WalletPageActivity.this);
                        recyclerView.setLayoutManager(llm);
                        adapter = new TransectionHistoryAdapter(getApplicationContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(WalletPageActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }

    /**
     * Binds the eight tiles to this activity's onClick and sets up the toolbar with a back arrow
     * and the "my_wallet" title in place of the default title.
     */
    public void finds() {
        layout_addFunds = findViewById(R.id.layout_addFunds);
        layout_withdraw = findViewById(R.id.layout_withdraw);
        layout_transfer = findViewById(R.id.layout_transfer);
        layout_wallethistory = findViewById(R.id.layout_wallethistory);
        layout_bank = findViewById(R.id.layout_bank);
        layout_paytm = findViewById(R.id.layout_paytm);
        layout_phonepe = findViewById(R.id.layout_phonepe);
        layout_googlepay = findViewById(R.id.layout_googlepay);

        layout_addFunds.setOnClickListener(WalletPageActivity.this);
        layout_withdraw.setOnClickListener(WalletPageActivity.this);
        layout_transfer.setOnClickListener(WalletPageActivity.this);
        layout_wallethistory.setOnClickListener(WalletPageActivity.this);
        layout_bank.setOnClickListener(WalletPageActivity.this);
        layout_paytm.setOnClickListener(WalletPageActivity.this);
        layout_phonepe.setOnClickListener(WalletPageActivity.this);
        layout_googlepay.setOnClickListener(WalletPageActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        wallet = toolbar.findViewById(R.id.wallet);
        // The toolbar's wallet block is hidden on this screen because the balance is shown in
        // txtWalletBlnc. The observer still writes the same value into wallet_balanceToolbar.
        wallet.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final TextView tx = toolbar.findViewById(R.id.toolbarTitle);
        tx.setText(getString(R.string.my_wallet));

    }

    /**
     * ViewModelProviders.of(this) returns the same DataViewModel for this activity. Both observers
     * are bound to the activity lifecycle, so they stop when it is destroyed. Each observer uses
     * only the first row of its list and ignores null or empty lists.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        //data from db
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> responseBody) {
                if (responseBody != null && responseBody.size() > 0) {
                    // The profile list is wrapped in ProfileDetailListTable and element 0 is read
                    // back to get the balance string shown in both text views.
                    ProfileDetailListTable processedList = new ProfileDetailListTable(responseBody);
                    wallet_balanceToolbar.setText(processedList.getProfileDetailsModals().get(0).getMember_wallet_balance());
                    txtWalletBlnc.setText(processedList.getProfileDetailsModals().get(0).getMember_wallet_balance());
                }
            }
        });
        mainViewModel.fetchSavePaymentList().observe(this, new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> responseBody) {
                if (responseBody != null && responseBody.size() > 0) {
                    // The first saved payment row is copied into static HomeFragment fields, which
                    // showDialog later reads to prefill the input.
                    HomeFragment.paytmNumberString = responseBody.get(0).getPaytmNum();
                    HomeFragment.phonePeNumString =  responseBody.get(0).getPhonePayNum();
                    HomeFragment.googlePayNumString= responseBody.get(0).getGooglePayNum();
                }
            }
        });
    }


    /**
     * Builds a new Dialog on every call, full width and centred. Its background is transparent so
     * only the layout's own shape shows. The input is prefilled from the HomeFragment number that
     * matches Type, and a Type outside 1 to 3 leaves it empty. The save button uses this activity
     * as its listener, so its click arrives in onClick under phonePeSaveBtn.
     */
    public void showDialog(){
        dialogPhonePe = new Dialog(WalletPageActivity.this);
        dialogPhonePe.setContentView(R.layout.add_payment_number);
        dialogPhonePe.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogPhonePe.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogPhonePe.getWindow().setGravity(Gravity.CENTER);
        dialogPhonePe.show();
        phonePeEdit = dialogPhonePe.findViewById(R.id.phonePeEdit);
        // Type is set by onClick just before showDialog is called, so it matches the tile that was
        // tapped.
        if (Type==1){
            phonePeEdit.setText(HomeFragment.phonePeNumString);
        }else if (Type ==2){
            phonePeEdit.setText(HomeFragment.paytmNumberString);
        }else if (Type==3){
            phonePeEdit.setText(HomeFragment.googlePayNumString);
        }

        btnCancel = dialogPhonePe.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPhonePe.dismiss();
            }
        });
        phonePeSaveBtn = dialogPhonePe.findViewById(R.id.phonePeSaveBtn);
        phonePeSaveBtn.setOnClickListener(WalletPageActivity.this);
    }

    /**
     * Sends memberId, the server field name key and the new number. On a successful HTTP response
     * it dismisses the dialog and shows the server message. On status "success" it also
     * re-observes the view model and closes the activity with finish. Exceptions inside that block
     * are swallowed, so the progress dialog is still hidden afterwards. An unsuccessful HTTP
     * response leaves the dialog open.
     */
    public final void updateno(String key,String pNumber) {
        progressBar.showDialog();
        ApiConfig apiService = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiService.updatePaytmDetails(memberId,key,pNumber);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    try {
                        dialogPhonePe.dismiss();
                        status1 = response.body().getStatus();
                        String msg = response.body().getMessage();
                        if (status1.equalsIgnoreCase("success")) {
                            mutablelivedata();
                            finish();
                            // The application context is used, so the toast is still shown after
                            // finish has closed this activity.
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception ignore){}
                }
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_LONG).show();
                progressBar.hideDiaolg();
            }
        });

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_addFunds:
                intent = new Intent(WalletPageActivity.this, WalletReplaceActivity.class);
                // typeId is passed as a string, and WalletReplaceActivity turns it into an int
                // with Integer.parseInt to pick its fragment.
                intent.putExtra("typeId", "1");
                startActivity(intent);
                break;
            case R.id.layout_withdraw:
                intent = new Intent(WalletPageActivity.this, WalletReplaceActivity.class);
                intent.putExtra("typeId", "2");
                startActivity(intent);
                break;
            case R.id.layout_transfer:
                intent = new Intent(WalletPageActivity.this, WalletReplaceActivity.class);
                intent.putExtra("typeId", "3");
                startActivity(intent);
                break;
            case R.id.layout_wallethistory:
                intent = new Intent(WalletPageActivity.this, WalletReplaceActivity.class);
                intent.putExtra("typeId", "4");
                startActivity(intent);
                break;
            case R.id.layout_bank:
                intent = new Intent(WalletPageActivity.this, WalletReplaceActivity.class);
                intent.putExtra("typeId", "5");
                startActivity(intent);
                break;
            case R.id.layout_paytm:
                Type =2;
                showDialog();
                break;
            case R.id.layout_phonepe:
                Type =1;
                showDialog();
                break;
            case R.id.layout_googlepay:
                Type =3;
                showDialog();
                break;
            case R.id.phonePeSaveBtn:
                // The input is trimmed before it is checked. An empty value sets an error on the
                // field. Fewer than 10 characters shows a toast, so "98765" is rejected while
                // "9876543210" passes on to updateno.
                String getPhone = phonePeEdit.getText().toString().trim();
                if (getPhone.isEmpty()) {
                    phonePeEdit.setError("Please Enter Phone Number");
                } else if (getPhone.length() < 10) {
                    Toast.makeText(WalletPageActivity.this,"Enter Valid Phone Number",Toast.LENGTH_LONG).show();
                } else {
                    // Type picks the server key: 1 sends "phonepeNo", 2 sends "paytmNo" and 3
                    // sends "googlePay". Any other value sends nothing.
                    if (Type ==1) {
                        updateno("phonepeNo",getPhone);
                    }else if (Type ==2) {
                        updateno("paytmNo",getPhone);
                    }else if (Type==3) {
                        updateno("googlePay",getPhone);
                    }
                }
                break;

        }
    }

}
