/*
 * Keeps one static list of game number models that every caller shares through the getter and
 * setter.
 */
package baba.matka.android.Utility;

import baba.matka.android.Models.GameNumberModel;

import java.util.ArrayList;
import java.util.List;

public class GameNumberList {
    public static List<GameNumberModel> gameNumberList=new ArrayList<>();

    public static List<GameNumberModel> getGameNumberList() {
        return gameNumberList;
    }

    public static void setGameNumberList(List<GameNumberModel> gameNumberList) {
        // Stores the caller's own list, not a copy, so later edits to it show to every reader.
        GameNumberList.gameNumberList = gameNumberList;
    }
}
