/*
 * Holds one star-line bet record from a history response: transaction id, amount, game name,
 * bat_number and bat_date, all Strings filled by Gson and returned by getters.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineTrasactionHistoryModel
    {

    @SerializedName("transaction_id")
    public String transaction_id;

    @SerializedName("transaction_amount")
    public String transaction_amount;

    @SerializedName("game_name")
    public String game_name;

    @SerializedName("bat_number")
    public String bat_number;

    /**
     * The date is kept as the server's text; no parsing or time-zone handling happens here.
     */
    @SerializedName("bat_date")
    public String bat_date;

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getBat_number() {
        return bat_number;
    }

    public String getBat_date() {
        return bat_date;
    }
}
