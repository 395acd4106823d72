/*
 * Holds one wallet transaction from a history response: id, amount, update date, type, bat_number
 * and title, all Strings filled by Gson.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class TransectionHistoryModel
    {
    @SerializedName("transaction_id")
    public String transaction_id;

    @SerializedName("transaction_amount")
    public String transaction_amount;

    @SerializedName("transaction_update_date")
    public String transaction_update_date;

    /**
     * The type is kept as raw text, so callers compare it against the server's exact values.
     */
    @SerializedName("transaction_type")
    public String transaction_type;

    @SerializedName("bat_number")
    public String bat_number;

    /**
     * The field title reads the JSON key transaction_title, the only one here whose Java name
     * differs from its key.
     */
    @SerializedName("transaction_title")
    public String title;

    public String getTitle()
    {
        return title;
    }

    public String getTransaction_id()
        {
        return transaction_id;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public String getTransaction_update_date() {
        return transaction_update_date;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getBat_number() {
        return bat_number;
    }
}
