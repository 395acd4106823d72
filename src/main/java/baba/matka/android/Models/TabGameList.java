/*
 * Pairs a market game id with its display name; the field tab_game_name is bound to the JSON key
 * game_name.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class TabGameList
    {

    @SerializedName("market_game_id")
    public String market_game_id;

    @SerializedName("game_name")
    public  String tab_game_name;

    public TabGameList() {
    }

    public String getMarket_game_id() {
        return market_game_id;
    }

    public String getTab_game_name() {
        return tab_game_name;
    }
}
