/*
 * Carries the app-wide settings the server returns inside DataResponse's "admin Details" list.
 * These cover notices, contact details, amount limits, the withdrawal window, and per-app UPI ids
 * with their notes. Gson fills the public fields by their serialized keys, and any key missing
 * from the JSON leaves its field null. Every value is kept as the String received. The only method
 * that does more than return a field is isIswithdrwaltenable, which turns the withdrawal flag into
 * a boolean.
 */
package baba.matka.android.Models;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

public class AdminDetaisModel {
    /**
     * Key "app_deposit_notice" fills depositNotice; several field names here differ from their
     * keys, so match fields by the annotation, not the name.
     */
    @SerializedName("app_deposit_notice")
    public String depositNotice;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("whatsapp_number")
    public String whatsappNumber;
    /**
     * General UPI id, kept apart from the per-app ids further down.
     */
    @SerializedName("upi_id")
    public String upi_id;
    @SerializedName("marchant_code")
    public String marchant_conde;
    @SerializedName("app_content")
    public String app_content;
    @SerializedName("app_url")
    public String app_url;
    /**
     * Limits and amounts arrive as strings and are not parsed here; any numeric use needs its own
     * conversion.
     */
    @SerializedName("min_betting_rate")
    public String min_betting_rate;
    @SerializedName("min_deposit_rate")
    public String min_deposit_rate;
    @SerializedName("min_withdreal_rate")
    public String min_withdreal_rate;
    @SerializedName("max_deposite_rate")
    public String max_deposite_rate;
    @SerializedName("max_withdrawal_rate")
    public String max_withdrawal_rate;
    @SerializedName("minimum_transfer")
    public String minimum_transfer;
    @SerializedName("maximum_transfer")
    public String maximum_transfer;
    @SerializedName("welcome_title")
    public String welcome_title;
    @SerializedName("welcome_description")
    public String welcome_description;
    /**
     * Filled from "app_home_notice" and returned by getHomeNotice().
     */
    @SerializedName("app_home_notice")
    public String homeNotice;
    @SerializedName("pending_account_message")
    public String pending_account_message;
    @SerializedName("maximum_bid_amount")
    public String maximum_bid_amount;
    @SerializedName("contact_email")
    public String contact_email;

    /**
     * Raw flag text, turned into a boolean only by isIswithdrwaltenable.
     */
    @SerializedName("iswithdrwaltenable")
    public String iswithdrwaltenable;
    /**
     * Open and close times are stored as the server's strings, with no time parsing or checking
     * here.
     */
    @SerializedName("WithdrwalOpenTime")
    public String WithdrwalOpenTime;
    @SerializedName("WithdrwalCloseTime")
    public String WithdrwalCloseTime;

    /**
     * Four UPI ids, each matched by a note field below in the same order: paytm, phonpe,
     * googlepay, other.
     */
    @SerializedName("paytm_upiid")
    public String paytm_upiid;
    @SerializedName("phonpe_upiid")
    public String phonpe_upiid;
    @SerializedName("googlepay_upiid")
    public String googlepay_upiid;
    @SerializedName("otherupi_id")
    public String otherupi_id;

    @SerializedName("paytm_upinote")
    public String paytm_upinote;
    @SerializedName("phonepe_upinote")
    public String phonepe_upinote;
    @SerializedName("google_paynote")
    public String google_paynote;
    @SerializedName("other_paynote")
    public String other_paynote;

    @SerializedName("withdrawal_message")
    public String withdrawal_message;

    public String getDepositNotice() {
        return depositNotice;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getUpi_id() {
        return upi_id;
    }

    public String getMarchant_conde() {
        return marchant_conde;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getMin_betting_rate() {
        return min_betting_rate;
    }

    public String getMin_deposit_rate() {
        return min_deposit_rate;
    }

    public String getMin_withdreal_rate() {
        return min_withdreal_rate;
    }

    public String getMax_deposite_rate() {
        return max_deposite_rate;
    }

    public String getMax_withdrawal_rate() {
        return max_withdrawal_rate;
    }

    public String getMinimum_transfer() {
        return minimum_transfer;
    }

    public String getMaximum_transfer() {
        return maximum_transfer;
    }

    public String getWelcome_title() {
        return welcome_title;
    }

    public String getWelcome_description() {
        return welcome_description;
    }

    public String getHomeNotice() {
        return homeNotice;
    }

    public String getPending_account_message() {
        return pending_account_message;
    }

    public String getMaximum_bid_amount() {
        return maximum_bid_amount;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getPaytm_upiid() {
        return paytm_upiid;
    }

    public String getPhonpe_upiid() {
        return phonpe_upiid;
    }

    public String getGooglepay_upiid() {
        return googlepay_upiid;
    }

    public String getOtherupi_id() {
        return otherupi_id;
    }

    public String getPaytm_upinote() {
        return paytm_upinote;
    }

    public String getPhonepe_upinote() {
        return phonepe_upinote;
    }

    public String getGoogle_paynote() {
        return google_paynote;
    }

    public String getOther_paynote() {
        return other_paynote;
    }

    public String getWithdrwalCloseTime() {
        return WithdrwalCloseTime;
    }

    public String getWithdrwalOpenTime() {
        return WithdrwalOpenTime;
    }



    /**
     * Logs the raw value at error level on every call, then returns true only for exactly "1";
     * "true", "01" or " 1" give false. The key must be present in the JSON, since a null field
     * makes equals throw a NullPointerException.
     */
    public boolean isIswithdrwaltenable() {
        Log.e("AdminDetailsModel", "isIswithdrwaltenable: " + iswithdrwaltenable);
        return iswithdrwaltenable.equals("1");

    }

    public String getWithdrawal_message() {
        return withdrawal_message;
    }
}
