/*
 * Gson holder for one "gameRateList" entry: a game name and its amount, both kept as strings.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class GameRateModel {

    @SerializedName("gameName")
    public String gameName;
    @SerializedName("gameAmount")
    public String gameAmount;

    public String getGameName() {
        return gameName;
    }

    public String getGameAmount() {
        return gameAmount;
    }
}
