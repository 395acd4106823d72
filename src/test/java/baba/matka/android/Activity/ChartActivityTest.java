/*
 * Checks the chart path from the home page. Tapping a market row's chart icon starts
 * ChartActivity, whose first week lists SUNRISE BAZAR's first day and whose default button is
 * hidden.
 */
package baba.matka.android.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import baba.matka.android.R;
import baba.matka.android.StandInTestBase;

/** A phone's screen, so the home page shows its market rows. */
@Config(qualifiers = "w360dp-h780dp")
public class ChartActivityTest extends StandInTestBase {

    /** The home page's row of that market. */
    private static View homeRow(HomePageActivity home, String market) {
        RecyclerView rows = home.findViewById(R.id.marketListRecycler);
        // Only laid-out children are searched, so a market scrolled out of view counts as not
        // found and the caller keeps waiting; a missing list also gives null.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (market.equals(((TextView) row.findViewById(R.id.market_name)).getText().toString())) return row;
        }
        return null;
    }

    private static String cell(View day) {
        String text = "";
        for (int id : new int[]{R.id.txtWeek, R.id.txtOneNumber, R.id.txtWinningNumber, R.id.txtRightNumber}) {
            // Joins week, left number, winning number and right number with single spaces; trim
            // removes the space before the first.
            text += " " + ((TextView) day.findViewById(id)).getText();
        }
        return text.trim();
    }

    @Test
    public void chartIconShowsTheMarketsWeeks() {
        signIn("9876543210");
        HomePageActivity home = launch(HomePageActivity.class);
        waitFor("the market rows", () -> homeRow(home, "SUNRISE BAZAR") != null);
        click(homeRow(home, "SUNRISE BAZAR").findViewById(R.id.img_graph));
        Intent intent = nextStartedActivity();
        assertEquals(ChartActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is launched by hand, carrying whatever market extras the home row
        // put in it.
        ChartActivity chart = launch(ChartActivity.class, intent);
        RecyclerView weeks = chart.findViewById(R.id.list_chart);
        waitFor("the weeks", () -> weeks.getChildCount() > 0);
        RecyclerView days = weeks.getChildAt(0).findViewById(R.id.list_chartweek);
        // Only the first day of the first week is checked; getChildAt again relies on the
        // phone-sized screen laying that row out.
        assertEquals("2025-05-05 149 42 129", cell(days.getChildAt(0)));
        assertEquals(View.GONE, chart.findViewById(R.id.btn_default).getVisibility());
    }
}
