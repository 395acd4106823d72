/*
 * Lets a member top up a wallet: it shows preset amounts and the balance, checks the typed amount
 * against admin deposit limits, gets a transaction id from the server, and then hands payment to a
 * UPI app or opens a WhatsApp chat. Admin settings and balance arrive through observed
 * DataViewModel LiveData and fill the limit, UPI-id and note fields that later calls read. The
 * payment mode lives in type, set by the radio group or a payment-row tap, and tranId uses it to
 * pick the pay method. A successful UPI result triggers addMoney, which records the deposit and
 * swaps the form for a success card.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.AdapterClasses.WalletListAdapter;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.RoomViewModel;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the preset grid, the payment rows and the success button,
 * and as the status listener for every UPI payment it starts.
 */
public class AddFundsFragment extends Fragment implements PaymentStatusListener, View.OnClickListener {
    public View view;
    public ProgressBar progressBar;
    /**
     * Read from shared preferences in onCreateView. It is an empty string if nothing was stored,
     * and it is sent as is to both server calls.
     */
    public String memberId;
    public WalletListAdapter numberListAdapter;
    public RoomViewModel noteViewModel;
    public EditText fieldAmount;
    public TextView payButton,txt_minamount;
    public TextView txt_othernote, txt_paytmnote, txt_phonepenote, txt_googlepaynote;
    public TextView txtWalletBalance;
    public TextView txtWalletNotice;
    public CardView success;
    public RecyclerView list_wallet;
    public AppCompatButton btnSuccess;
    public RelativeLayout relativeLayout;
    public LinearLayout layoutGoogle, layoutPaytm, layoutPhonepe, layoutOther;
    public RadioButton radioGooglePay, radioPaytm, radioOther, radioAmazonPay;
    public RadioGroup radiogropPaymetMode;
    /**
     * Filled by setList. The adapter and the layout_Selection case in onClick both index into this
     * list by position.
     */
    public List<GameNumberModel> gameNumberModels = new ArrayList<>();
    /**
     * Deposit limits in whole rupees. Both stay 0 until admin details arrive, so until then every
     * positive amount fails the maximum check.
     */
    public int maximumdepositamount = 0;
    public int minimumdepositamount = 0;
    public DataViewModel mainViewModel;
    /**
     * amount holds the trimmed field text from the last check or pay call, and addMoney reports
     * that value. transactionId is set only by a successful tranId response.
     */
    public String transactionId, amount, phonpe_upi, paytm_upi, googlepay_upi, other_upi;
    public EasyUpiPayment easyUpiPayment;
    public Double parsedAmount;
    /**
     * Label of the app used. Each pay method sets it, and addMoney sends it to the server.
     */
    public String paymenttype = "";
    public String whatsappNumber;
    /**
     * Holds at most one entry, the preset tapped last, which is handed to the adapter with the
     * full list.
     */
    public List<GameNumberModel> selctedlist = new ArrayList<>();
    public LinearLayout layout;
    /**
     * Payment mode: 1 Google Pay, 2 PhonePe, 3 Paytm, 4 WhatsApp chat, 5 Amazon Pay. It stays 0
     * until one is chosen, and in that case tranId starts none of them.
     */
    public int type = 0;

    /**
     * Clears HomePageActivity's static home flag at construction. initViews clears it again when
     * the view is built.
     */
    public AddFundsFragment() {
        HomePageActivity.isHomeFragment = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_funds, container, false);
        // Must run before any server call, since tranId and addMoney both send memberId.
        memberId = (getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));
        // Order matters here. initViews finds list_wallet and the text views, setList fills
        // gameNumberModels before setAdapter builds the adapter on it, and mutablelivedata writes
        // into views found in initViews.
        initViews();
        setList();
        setAdapter();
        mutablelivedata();
        return view;
    }

    public void setAdapter() {
        // Gets both lists and this fragment. onClick's layout_Selection case reads a position from
        // the tapped view's tag and later calls setData back on this adapter.
        numberListAdapter = new WalletListAdapter(getActivity(), gameNumberModels, selctedlist, this);
        // Four columns, so the seven presets lay out as a row of four and a row of three.
        list_wallet.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        list_wallet.setAdapter(numberListAdapter);
    }

    public void setList() {
        // Amounts are kept as strings so they can be copied straight into fieldAmount. Each one
        // starts unselected.
        gameNumberModels.add(new GameNumberModel("500", false));
        gameNumberModels.add(new GameNumberModel("1000", false));
        gameNumberModels.add(new GameNumberModel("2000", false));
        gameNumberModels.add(new GameNumberModel("5000", false));
        gameNumberModels.add(new GameNumberModel("10000", false));
        gameNumberModels.add(new GameNumberModel("50000", false));
        gameNumberModels.add(new GameNumberModel("100000", false));
    }

    public final void initViews() {
        HomePageActivity.isHomeFragment = false;
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        relativeLayout = view.findViewById(R.id.addMoneytopLayout);
        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        list_wallet = view.findViewById(R.id.list_wallet);


        // Dialog that tranId and addMoney show while their requests run, and hide again in their
        // callbacks.
        progressBar = new ProgressBar(getActivity());
        payButton = view.findViewById(R.id.addmoney);
        fieldAmount = view.findViewById(R.id.wallet_amount_add);
        txtWalletNotice = view.findViewById(R.id.txtWalletNotice);
        success = view.findViewById(R.id.successAddmoneyCard);
        btnSuccess = view.findViewById(R.id.successAddMoneyBtn);
        btnSuccess.setOnClickListener(this);
        txt_minamount = view.findViewById(R.id.txt_minamount);
        layout = view.findViewById(R.id.layout_addFunds);
        // The success card starts hidden. addMoney shows it, and hides the form, once the server
        // accepts the deposit.
        success.setVisibility(View.GONE);
        payButton.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);


        radiogropPaymetMode = view.findViewById(R.id.radiogropPaymetMode);
        radioGooglePay = view.findViewById(R.id.radioGooglePay);
        radioPaytm = view.findViewById(R.id.radioPaytm);
        radioOther = view.findViewById(R.id.radioOther);
        radioAmazonPay = view.findViewById(R.id.radioAmazonPay);
        // Only records the mode in type; nothing is paid until a pay tap passes the checks. A
        // checked id outside these five leaves type unchanged.
        radiogropPaymetMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioGooglePay) {
                    type = 1;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioPhonePe) {
                    type = 2;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioPaytm) {
                    type = 3;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioOther) {
                    type = 4;
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radioAmazonPay) {
                    type = 5;
                }
            }
        });

        txt_othernote = view.findViewById(R.id.txt_othernote);
        txt_paytmnote = view.findViewById(R.id.txt_paytmnote);
        txt_phonepenote = view.findViewById(R.id.txt_phonepenote);
        txt_googlepaynote = view.findViewById(R.id.txt_googlepaynote);

        // A tap on a payment row both picks the mode and starts the checks and payment, unlike the
        // radio group, which only picks the mode.
        layoutGoogle = view.findViewById(R.id.layoutGoogle);
        layoutGoogle.setOnClickListener(this);

        layoutPhonepe = view.findViewById(R.id.layoutPhonepe);
        layoutPhonepe.setOnClickListener(this);

        layoutPaytm = view.findViewById(R.id.layoutPaytm);
        layoutPaytm.setOnClickListener(this);

        layoutOther = view.findViewById(R.id.layoutOther);
        layoutOther.setOnClickListener(this);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty, below minimum, above maximum. The length guard
                // keeps parseInt inside int range, because any nine-digit string fits. For
                // example, "1234567890" skips the minimum test and fails the maximum test on
                // length alone, while "50" against a minimum of 100 gets the minimum toast.
                amount = fieldAmount.getText().toString().trim();
                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else if (amount.length() < 10 && Integer.parseInt(amount) < minimumdepositamount) {

                    Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                } else if (amount.length() > 9 || Integer.parseInt(amount) > maximumdepositamount) {
                    Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                } else {

                    // The amount passed all three checks. Fetch a transaction id; its callback
                    // then pays with the current type.
                    tranId();
                }
            }
        });

    }

    public void mutablelivedata() {
        // Both observers are bound to the view lifecycle, so they stop with the view. The fields
        // below are rewritten each time the data changes.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminSettingModel) {

                // Only the first settings row is read. A null or empty list leaves the limits at 0
                // and the UPI ids unset.
                if (adminSettingModel != null && adminSettingModel.size() > 0) {
                    // The first failure, such as a rate that is not numeric, ends the block
                    // quietly. Every field after that line keeps its earlier value, which is null
                    // on first load for the UPI ids and the WhatsApp number.
                    try {
                        minimumdepositamount = Integer.parseInt(adminSettingModel.get(0).getMin_deposit_rate());
                        maximumdepositamount = Integer.parseInt(adminSettingModel.get(0).getMax_deposite_rate());
                        paytm_upi = adminSettingModel.get(0).getPaytm_upiid();
                        phonpe_upi = adminSettingModel.get(0).getPhonpe_upiid();
                        googlepay_upi = adminSettingModel.get(0).getGooglepay_upiid();
                        other_upi = adminSettingModel.get(0).getOtherupi_id();
                        txt_googlepaynote.setText(adminSettingModel.get(0).getGoogle_paynote());
                        txt_paytmnote.setText(adminSettingModel.get(0).getPaytm_upinote());
                        txt_phonepenote.setText(adminSettingModel.get(0).getPhonepe_upinote());
                        txt_othernote.setText(adminSettingModel.get(0).getOther_paynote());
                        whatsappNumber = adminSettingModel
                                .get(0).getWhatsappNumber();
                        txt_minamount.setText("Minimum Deposit Amount ₹" + minimumdepositamount);
                        // The notice is HTML from the settings. A null or empty notice hides the
                        // view rather than leaving a blank area.
                        if (adminSettingModel.get(0).getDepositNotice() != null && !adminSettingModel.get(0).getDepositNotice().isEmpty()) {
                            txtWalletNotice.setText(Html.fromHtml(adminSettingModel.get(0).getDepositNotice()));
                        } else {
                            txtWalletNotice.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String newwalletbalance) {
                // A null balance is skipped, so the last value shown stays on screen.
                if (newwalletbalance != null) {
                    txtWalletBalance.setText("₹" + newwalletbalance);
                }

            }
        });

    }


    /**
     * Reads the field again, so it pays whatever is in the box when the id returns.
     * Double.parseDouble then String.valueOf turns "500" into "500.0" for setAmount. Any exception
     * while building or starting the payment, not only a missing app, ends in the same
     * not-installed toast.
     */
    public void payPaytm() {
        try {
            paymenttype = "Paytm";
            amount = fieldAmount.getText().toString().trim();
            parsedAmount = Double.parseDouble(amount);
            String strNumber = String.valueOf(parsedAmount);
            final String upi = HomePageActivity.upi_id;
            // The payee name and merchant code come from static fields on HomePageActivity, and
            // the payee VPA is the Paytm id from admin settings. The one transactionId fills both
            // the id and the reference id.
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.PAYTM)
                    .setPayeeVpa(paytm_upi)
                    .setPayeeName(HomePageActivity.adminName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionId)
                    .setPayeeMerchantCode(HomePageActivity.marchant_code)
                    .setDescription("OK")
                    .setAmount(strNumber);
            // Runs only after tranId has stored transactionId. The outcome comes back to this
            // fragment through onTransactionCompleted or onTransactionCancelled.
            easyUpiPayment = builder.build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);
            // Start payment / transaction
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();
            toast("Paytm not Installed");
        }
    }

    /**
     * Same flow as payPaytm, but it targets Amazon Pay and pays to the other UPI id from settings.
     */
    public void payAmazonPay() {
        try {
            paymenttype = "Amazon Pay";
            amount = fieldAmount.getText().toString().trim();
            parsedAmount = Double.parseDouble(amount);
            String strNumber = String.valueOf(parsedAmount);
            final String upi = HomePageActivity.upi_id;
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.AMAZON_PAY)
                    .setPayeeVpa(other_upi)
                    .setPayeeName(HomePageActivity.adminName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionId)
                    .setPayeeMerchantCode(HomePageActivity.marchant_code)
                    .setDescription("OK")
                    .setAmount(strNumber);
            easyUpiPayment = builder.build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);
            // Start payment / transaction
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();
            toast("Amazon Pay App not Installed");
        }
    }


    /**
     * Same flow with the PhonePe app and PhonePe UPI id. It labels the deposit "PhonePay" for the
     * server.
     */
    public void payPhonepe() {
        try {
            paymenttype = "PhonePay";
            amount = fieldAmount.getText().toString().trim();
            parsedAmount = Double.parseDouble(amount);
            String strNumber = String.valueOf(parsedAmount);
            final String upi = HomePageActivity.upi_id;
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.PHONE_PE)
                    .setPayeeVpa(phonpe_upi)
                    .setPayeeName(HomePageActivity.adminName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionId)
                    .setPayeeMerchantCode(HomePageActivity.marchant_code)
                    .setDescription("OK")
                    .setAmount(strNumber);
            easyUpiPayment = builder.build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);
            // Start payment / transaction
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();

            toast("PhonePay not Installed");
        }
    }


    /**
     * Same flow with the Google Pay UPI id. Of the four pay methods, only this one sends the
     * description "Add money" instead of "OK".
     */
    public void payGooglePay() {
        try {
            paymenttype = "Google Pay";
            amount = fieldAmount.getText().toString().trim();
            parsedAmount = Double.parseDouble(amount);
            String strNumber = String.valueOf(parsedAmount);
            final String upi = HomePageActivity.upi_id;
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity())
                    .with(PaymentApp.GOOGLE_PAY)
                    .setPayeeVpa(googlepay_upi)
                    .setPayeeName(HomePageActivity.adminName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionId)
                    .setPayeeMerchantCode(HomePageActivity.marchant_code)
                    .setDescription("Add money")
                    .setAmount(strNumber);
            easyUpiPayment = builder.build();
            // Register Listener for Events
            easyUpiPayment.setPaymentStatusListener(this);
            // Start payment / transaction
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();

            toast("Google Pay not installed");
        }
    }

    /**
     * Routes the reported status. SUCCESS records the deposit on the server, FAILURE and SUBMITTED
     * only show a toast, and any other status gets a generic message.
     */
    @Override
    public void onTransactionCompleted(@NonNull TransactionDetails transactionDetails) {
        Log.d("TransactionDetails", transactionDetails.toString());
        if (transactionDetails.getTransactionStatus() == TransactionStatus.SUCCESS) {
            onTransactionSuccess();
        } else if (transactionDetails.getTransactionStatus() == TransactionStatus.FAILURE) {
            onTransactionFailed();
        } else if (transactionDetails.getTransactionStatus() == TransactionStatus.SUBMITTED) {
            onTransactionSubmitted();
        } else {
            toast("Unable to Continue");
        }
    }

    /**
     * Calls addMoney with the amount, id and label that were set before the payment app opened.
     */
    public final void onTransactionSuccess() {
        // Payment Success
        addMoney();
    }

    /**
     * A submitted or pending payment is not reported to the server; only a toast is shown.
     */
    public final void onTransactionSubmitted() {
        // Payment Pending
        toast("Pending | Submitted");
    }

    public final void onTransactionFailed() {
        // Payment Failed
        toast("Failed");
    }

    /**
     * Short toast on the fragment's current context; used by the pay methods and the status
     * callbacks.
     */
    public final void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling inside the payment app leaves the server untouched; only this toast is shown.
     */
    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by User
        toast("Transaction Cancelled.");
    }

    /**
     * Asks the server for a new transaction id for this member. On a "success" status it stores
     * the id and dispatches by type. Any other status shows "Network Error". A response that is
     * not successful just closes the dialog with no message.
     */
    public void tranId() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        retrofit2.Call<DataResponse> call = apiConfig.getTransectionId(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> call, Response<DataResponse> response) {
                // Callbacks can arrive after the fragment is detached. Returning early avoids
                // touching views or an absent activity.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        transactionId = response.body().getTransection_id();
                        // For type 4 the id only gates this step; openWhatsapp itself does not use
                        // it.
                        if (type == 1) {
                            payGooglePay();
                        } else if (type == 2) {
                            payPhonepe();
                        } else if (type == 3) {
                            payPaytm();
                        } else if (type == 4) {
                            openWhatsapp();
                        } else if (type == 5) {
                            payAmazonPay();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                // On failure the id is not stored and no payment app is opened.
                Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * Opens a WhatsApp send link for the admin number with +91 put in front. If no app can take
     * the link, startActivity throws and a toast is shown instead.
     */
    public final void openWhatsapp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + whatsappNumber));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports a completed payment: member, amount as typed, transaction id and app label. On a
     * "success" status the form is hidden and the success card shown; otherwise the server's
     * message is toasted.
     */
    public void addMoney() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        retrofit2.Call<DataResponse> call = apiConfig.addMoneyInfo(memberId, amount, transactionId, paymenttype);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) return;
                // Read before the status check so the else branch can show it. It is null when the
                // body is empty.
                String message = response.body() != null ? response.body().getMessage() : null;
                progressBar.hideDiaolg();
                // Sets the success button to hide the card and reopen HomePageActivity, the same
                // action as the successAddMoneyBtn case in onClick.
                btnSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        {
                            success.setVisibility(View.GONE);
                            startActivity(new Intent(getActivity(), HomePageActivity.class));
                        }
                    }
                });
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        layout.setVisibility(View.GONE);
                        success.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Add Money Request has been successfully send", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                // The payment has already gone through by this point, but on a connection failure
                // only this toast is shown.
                Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_Selection:
                // The tag must hold an Integer position into gameNumberModels, or this cast fails.
                int postion = (int) view.getTag();
                // Clearing first keeps the selection single, so a new tap replaces any earlier
                // pick. A fresh model with the same number is added, not the list item itself.
                selctedlist.clear();
                selctedlist.add(new GameNumberModel(gameNumberModels.get(postion).
                        getNumber(), false));
                // Redraws the grid with the new pick, then copies its amount into the field so the
                // checks and the payment use it.
                numberListAdapter.setData(gameNumberModels, selctedlist);
                fieldAmount.setText(gameNumberModels.get(postion).getNumber());
                break;
            case R.id.addmoney:
                // Same three checks as the pay button handler in initViews.
                amount = fieldAmount.getText().toString().trim();

                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else if (amount.length() < 10 && Integer.parseInt(amount) < minimumdepositamount) {

                    Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                } else if (amount.length() > 9 || Integer.parseInt(amount) > maximumdepositamount) {
                    Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                } else {
                    tranId();
                }
                break;


            // Sets type to Google Pay before checking, so this row decides the mode whatever the
            // radio group shows.
            case R.id.layoutGoogle:
                type = 1;

                amount = fieldAmount.getText().toString().trim();

                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else if (amount.length() < 10 && Integer.parseInt(amount) < minimumdepositamount) {

                    Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                } else if (amount.length() > 9 || Integer.parseInt(amount) > maximumdepositamount) {
                    Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                } else {
                    tranId();
                }
                break;
            // Same as the Google Pay row, but with PhonePe as the mode.
            case R.id.layoutPhonepe:
                type = 2;

                amount = fieldAmount.getText().toString().trim();

                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else if (amount.length() < 10 && Integer.parseInt(amount) < minimumdepositamount) {

                    Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                } else if (amount.length() > 9 || Integer.parseInt(amount) > maximumdepositamount) {
                    Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                } else {
                    tranId();
                }
                break;
            // Same as the Google Pay row, but with Paytm as the mode.
            case R.id.layoutPaytm:
                type = 3;

                amount = fieldAmount.getText().toString().trim();

                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else if (amount.length() < 10 && Integer.parseInt(amount) < minimumdepositamount) {

                    Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                } else if (amount.length() > 9 || Integer.parseInt(amount) > maximumdepositamount) {
                    Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                } else {
                    tranId();
                }
                break;
            // The other row opens the WhatsApp chat after the id request instead of a UPI app.
            case R.id.layoutOther:
                type = 4;

                amount = fieldAmount.getText().toString().trim();

                if (amount.isEmpty()) {
                    fieldAmount.setError("enter amount");
                } else if (amount.length() < 10 && Integer.parseInt(amount) < minimumdepositamount) {

                    Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                } else if (amount.length() > 9 || Integer.parseInt(amount) > maximumdepositamount) {
                    Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                } else {
                    tranId();
                }
                break;
            case R.id.successAddMoneyBtn:
                // Hides the card and starts HomePageActivity, leaving this page.
                success.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), HomePageActivity.class));

                break;

            default:
                break;


        }
    }
}
