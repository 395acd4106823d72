/*
 * Wraps the market list as one JSON string so a single column can hold it. Gson writes it in the
 * public constructor and parses it back, afresh on each call, in getMarketListModels.
 */
package baba.matka.android.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import baba.matka.android.Models.MarketListModel;

/** A row of MarketDetailsListTable: the market list, kept as JSON in LiveMarketList. */
public class MarketDetailsListTable {

    public int id;
    public String LiveMarketList;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        LiveMarketList = new Gson().toJson(marketListModels);
    }

    /**
     * Package-private; NoteDao_Impl uses it to rebuild a row from the id and text columns.
     */
    MarketDetailsListTable(int id, String liveMarketList) {
        this.id = id;
        LiveMarketList = liveMarketList;
    }

    public List<MarketListModel> getMarketListModels() {
        return new Gson().fromJson(LiveMarketList, new TypeToken<List<MarketListModel>>() {}.getType());
    }
}
