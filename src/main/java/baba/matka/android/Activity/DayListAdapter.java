/*
 * Binds a flat list of chart day entries to rows of four text views: the date and three panel
 * values. Each value is parsed as HTML, so markup in the strings renders as styling. The list
 * passed in is kept by reference, so item count and binding read whatever it holds at the time.
 */
package baba.matka.android.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.ChartDayListModel;
import baba.matka.android.R;

import java.util.List;

public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.Holder> {

    public Context context;
    /**
     * The list is held by reference, not copied, so any change to it needs a notify call on this
     * adapter before it shows.
     */
    public List<ChartDayListModel> chartDayListModels;
    public ChartDayListModel model;
    public int count = 30;
    public View.OnClickListener onClickListener;

    public DayListAdapter(Context context, List<ChartDayListModel> chartDayListModels, View.OnClickListener onClickListener) {
        this.context = context;
        this.chartDayListModels = chartDayListModels;
        this.onClickListener = onClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_list_raw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // model is overwritten on every bind, so it only reflects the most recently bound row, not
        // a particular position.
        model = chartDayListModels.get(position);
        // Legacy mode separates block-level elements such as paragraphs with blank lines.
        holder.txtWeek.setText(HtmlCompat.fromHtml(model.getDate(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.txtOneNumber.setText(HtmlCompat.fromHtml(model.getPanelfirst(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.txtWinningNumber.setText(HtmlCompat.fromHtml(model.getPanelsecond(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.txtRightNumber.setText(HtmlCompat.fromHtml(model.getPanelthird(), HtmlCompat.FROM_HTML_MODE_LEGACY));


    }

    @Override
    public int getItemCount() {
        return chartDayListModels.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding a recycled row does not repeat
     * findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView txtWeek, txtOneNumber, txtWinningNumber, txtRightNumber;

        public Holder(View itemView) {
            super(itemView);
            txtWeek = itemView.findViewById(R.id.txtWeek);
            txtOneNumber = itemView.findViewById(R.id.txtOneNumber);
            txtWinningNumber = itemView.findViewById(R.id.txtWinningNumber);
            txtRightNumber = itemView.findViewById(R.id.txtRightNumber);


        }
    }
}
