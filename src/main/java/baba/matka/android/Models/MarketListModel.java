/*
 * Holds one market entry as Gson fills it from JSON, each field bound to the key in its
 * @SerializedName annotation, with getters for callers. Gson creates the object through the public
 * no-arg constructor before setting fields, so keys absent from the JSON leave Strings null and
 * Duration at 0.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class MarketListModel
    {

    @SerializedName("marketId")
    public String marketId;

    @SerializedName("marketName")
    public String marketName;

    @SerializedName("marketOpenTime")
    public String marketOpenTime;

    @SerializedName("marketCloseTime")
    public String marketCloseTime;

    @SerializedName("marketActiveStatus")
    public String marketActiveStatus;

    @SerializedName("marketTodayOpenNumber")
    public String marketTodayOpenNumber;

    /**
     * The JSON key is capitalised and Gson matches keys case-sensitively; as a primitive long it
     * cannot be null, so a missing key reads as 0.
     */
    @SerializedName("Duration")
    public long Duration;

    @SerializedName("market_type")
    public String market_type;

    @SerializedName("delhiNumber")
    public String delhiNumber;

    public MarketListModel() {
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketOpenTime() {
        return marketOpenTime;
    }

    public String getMarketCloseTime() {
        return marketCloseTime;
    }

    public String getMarketActiveStatus() {
        return marketActiveStatus;
    }

    public String getMarketTodayOpenNumber() {
        return marketTodayOpenNumber;
    }

    public long getDuration() {
        return Duration;
    }

    public String getMarket_type() {
        return market_type;
    }

    public String getDelhiNumber() {
        return delhiNumber;
    }
}
