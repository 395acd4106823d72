/*
 * Holds one roulette result from JSON: the winning number with its time and date, all Strings.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class WinningNumberModelRoulette
    {

    @SerializedName("winning_number")
    public String winningNumber;

    @SerializedName("winning_time")
    public String winningTime;

    /**
     * The annotation binds this field to winning_date, so its Java name need not match the key.
     */
    @SerializedName("winning_date")
    public String winnningDate;

    public WinningNumberModelRoulette() {
    }

    public String getWinnningDate() {
        return winnningDate;
    }

    public String getWinningTime() {
        return winningTime;
    }

    public String getWinningNumber() {
        return winningNumber;
    }
}
