/*
 * Holds the member's profile as returned in JSON: name, mobile number, wallet balance and three
 * status values, all Strings read through getters.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsModal
    {

    @SerializedName("member_name")
    public String member_name;
    @SerializedName("member_mobile")
    public String member_mobile;
    /**
     * The balance stays the text the server sent; callers wanting arithmetic must parse it
     * themselves and handle null or non-numeric values.
     */
    @SerializedName("member_wallet_balance")
    public String member_wallet_balance;
    /**
     * Only this field has a camelCase Java name; the annotation still binds it to the
     * member_status key.
     */
    @SerializedName("member_status")
    public String memberStatus;
    @SerializedName("member_bettingstatus")
    public String member_bettingstatus;
    @SerializedName("member_transferstatus")
    public String member_transferstatus;

    public ProfileDetailsModal() {
    }

    public String getMember_wallet_balance() {
        return member_wallet_balance;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMember_transferstatus() {
        return member_transferstatus;
    }

    public String getMember_bettingstatus() {
        return member_bettingstatus;
    }

}
