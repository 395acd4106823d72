/*
 * Holds one star-line market entry from JSON: id and Duration as longs; name, time, date, active
 * status and winning number as Strings, all returned by getters.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineMarketModel
    {

    @SerializedName("active_status")
    public String active_status;

    @SerializedName("market_date")
    public String market_date;

    @SerializedName("market_id")
    public long market_id;

    @SerializedName("market_name")
    public String market_name;

    @SerializedName("market_time")
    public String market_time;

    /**
     * Along with Duration, this key is not snake_case like the rest, so each annotation must copy
     * the server's exact spelling.
     */
    @SerializedName("winningNumberStarLine")
    public String winningNumberStarLine;

    @SerializedName("Duration")
    public long Duration;

    public StarLineMarketModel() {
    }

    public String getMarket_name() {
        return market_name;
    }

    public long getMarket_id() {
        return market_id;
    }

    public String getMarket_time() {
        return market_time;
    }

    public String getMarket_date() {
        return market_date;
    }

    public String getWinningNumberStarLine() {
        return winningNumberStarLine;
    }

    public String getActive_status() {
        return active_status;
    }

    public long getDuration() {
        return Duration;
    }
}
