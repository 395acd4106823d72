/*
 * Gson holder for one chart cell with three panel strings and a date, nested as lists of lists
 * under "MarketChartList" in DataResponse.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class ChartDayListModel {

    @SerializedName("panelfirst")
    public String panelfirst;

    public String getPanelfirst() {
        return panelfirst;
    }

    public String getPanelsecond() {
        return panelsecond;
    }

    public String getPanelthird() {
        return panelthird;
    }

    public String getDate() {
        return Date;
    }

    @SerializedName("panelsecond")
    public String panelsecond;
    /**
     * The key is a capital "Date", and Gson matches it exactly.
     */
    @SerializedName("Date")
    public String Date;
    @SerializedName("panelthird")
    public String panelthird;
}
