/*
 * Holds bank account and mobile-payment numbers read from JSON, each Java field renamed from its
 * snake_case key by @SerializedName and exposed through getters. With no constructor declared, the
 * implicit no-arg one lets Gson build it, and absent keys leave fields null.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class PaymentDetailsModel
    {

    /**
     * Kept as a String so leading zeros and long digit runs survive, which a numeric type would
     * drop or overflow.
     */
    @SerializedName("account_no")
    public String accountNum;

    @SerializedName("bank_name")
    public String bankName;

    @SerializedName("ifsc_code")
    public String ifscCode;

    @SerializedName("ac_holder_name")
    public String accountHolderName;

    @SerializedName("branch_name")
    public String branchName;

    @SerializedName("paytm_no")
    public String paytmNum;

    @SerializedName("google_pay_no")
    public String googlePayNum;

    @SerializedName("phone_pay_no")
    public String phonePayNum;

    public String getAccountNum() {
        return accountNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getPaytmNum() {
        return paytmNum;
    }

    public String getGooglePayNum() {
        return googlePayNum;
    }

    public String getPhonePayNum() {
        return phonePayNum;
    }
}
