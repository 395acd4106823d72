/*
 * Pairs a game name with its rate, both Strings taken from the gameName and gameRate JSON keys.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineRateModel
    {

    @SerializedName("gameRate")
    public String GameRate;

    @SerializedName("gameName")
    public String GameName;

    public StarLineRateModel() {
    }

    public String getGameName() {
        return GameName;
    }

    public String getGameRate() {
        return GameRate;
    }
}
