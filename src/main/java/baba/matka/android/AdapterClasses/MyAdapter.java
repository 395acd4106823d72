/*
 * Supplies the fragments and titles for the tabs of one market's game screen. getItem reads the
 * tab's game id from the list and picks a fragment class. Id "1" gives a categories fragment, or
 * its close-market variant when marketStatus is "close"; "2" gives an open-game fragment; "3" or
 * "4" gives a jantari fragment; and any other id gives the categories fragment. Each fragment
 * receives the market id, game id, name and status. getCount returns the count passed in, not the
 * list size, so the list needs at least totalTabs entries.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import baba.matka.android.Models.TabGameList;
import baba.matka.android.TabFragments.CategoriesCloseGameFragment;
import baba.matka.android.TabFragments.CategoriesGameFragment;
import baba.matka.android.TabFragments.JantariFragment;
import baba.matka.android.TabFragments.OpenGameFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends FragmentPagerAdapter {

    public Context myContext;
    public int totalTabs;
    public List<TabGameList> list = new ArrayList<>();
    /**
     * Holds the game id of the tab whose fragment was created last.
     */
    public String gameId="";
    public String marketId,marketName="",marketStatus="";



    public MyAdapter(Context context, FragmentManager fm, int totalTabs, List<TabGameList> tabGameLists,String marketId,String marketName,String marketStatus) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.list = tabGameLists;
        this.marketId =marketId;
        this.marketName =marketName;
        this.marketStatus =marketStatus;

    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // The game id must not be null, because it is compared with equalsIgnoreCase.
        this.gameId =list.get(position).getMarket_game_id();
if(this.gameId.equalsIgnoreCase("1")){
    // Only game id "1" has a close-market variant; every other id gets the same fragment class
    // whatever the status.
    if(marketStatus.equalsIgnoreCase("close")){

        return new CategoriesCloseGameFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
    }else {
        return new CategoriesGameFragment(marketId, list.get(position).getMarket_game_id(),marketName,marketStatus);

    }
        }
else if(gameId.equalsIgnoreCase("2")){

        return new OpenGameFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }
else if(gameId.equalsIgnoreCase("3")||gameId.equalsIgnoreCase("4")){
        return new JantariFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }
// An unknown game id falls back to the categories fragment.
return new CategoriesGameFragment(marketId,list.get(position).getMarket_game_id(),marketName,marketStatus);
        }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only for the first three positions; from position 3 on, the title is null.
        if (position == 0) {
            return list.get(position).getTab_game_name();
        }
        else if (position == 1) {
            return list.get(position).getTab_game_name();
        }
        else if (position == 2) {
            return list.get(position).getTab_game_name();
        }
        return null;
    }
}
