/*
 * Describes one game's timing and state from JSON: the id and Duration as longs, the active status
 * and open and close times as Strings.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class RouttetGameModel
    {

    /**
     * Both long fields default to 0 when their key is missing, so a 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("Duration")
    public long Duration;

    @SerializedName("gameid")
    public long gameid;

    @SerializedName("gameActiveStatus")
    public String gameActiveStatus;

    @SerializedName("gameOpenTime")
    public String gameOpenTime;

    @SerializedName("gameCloseTime")
    public String gameCloseTime;

    public RouttetGameModel() {
    }

    public String getGameOpenTime() {
        return gameOpenTime;
    }

    public String getGameCloseTime() {
        return gameCloseTime;
    }

    public String getGameActiveStatus() {
        return gameActiveStatus;
    }

    public long getDuration() {
        return Duration;
    }

    public long getGameid() {
        return gameid;
    }
}
