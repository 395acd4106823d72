/*
 * Represents one roulette bet record from a history response: transaction id, amount, game name,
 * bat_number, and the round's open time, close time and betting date. Every field is a String
 * bound by @SerializedName and returned as is by its getter.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class RouletteTransactionHistoryModel
    {

    @SerializedName("transaction_id")
    public String transaction_id;

    /**
     * The amount arrives as text and is not parsed here, so formatting or summing is left to the
     * caller.
     */
    @SerializedName("transaction_amount")
    public String transaction_amount;

    @SerializedName("game_name")
    public String game_name;

    @SerializedName("bat_number")
    public String bat_number;

    /**
     * Close time is declared before open time, but Gson matches by key, so field order has no
     * effect on parsing.
     */
    @SerializedName("roulette_close_time")
    public String roulette_close_time;

    @SerializedName("roulette_open_time")
    public String roulette_open_time;

    @SerializedName("roulette_betting_date")
    public String roulette_betting_date;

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

    public String getRoulette_open_time() {
        return roulette_open_time;
    }

    public String getRoulette_close_time() {
        return roulette_close_time;
    }

    public String getRoulette_betting_date() {
        return roulette_betting_date;
    }
}
