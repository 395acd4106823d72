/*
 * Adapter for a vertical list of chart rows, where each row is itself a horizontal RecyclerView of
 * ChartDayListModel cells. The outer list holds one inner list per row. onBindViewHolder hands
 * that inner list and the shared click listener to a new DayListAdapter, so cell clicks reach
 * whatever listener the caller passed in.
 */
package baba.matka.android.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.ChartDayListModel;
import baba.matka.android.R;

import java.util.List;

//list chart
public class WeekChartListAdapter extends RecyclerView.Adapter<WeekChartListAdapter.Holder> {

    public Context context;
    public View.OnClickListener onClickListener;
    public List<List<ChartDayListModel>> chartDayListModels;
    public int count = 30;


    public WeekChartListAdapter(Context context, List<List<ChartDayListModel>> chartDayListModels, View.OnClickListener onClickListener) {
        this.context = context;
        this.chartDayListModels = chartDayListModels;
        this.onClickListener = onClickListener;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_weeklistraw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeekChartListAdapter.Holder holder, int position) {
        // A fresh horizontal layout manager and DayListAdapter are created on every bind, so a
        // recycled holder always shows the inner list for its new position.
        holder.list_chartweek.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        DayListAdapter dayListAdapter = new DayListAdapter(context, chartDayListModels.get(position),onClickListener);
        holder.list_chartweek.setAdapter(dayListAdapter);
    }

    /**
     * setData swaps in the new outer list and redraws every row, because notifyDataSetChanged
     * gives no per-item changes.
     */
    public void setData(List<List<ChartDayListModel>> chartDayListModels){
        this.chartDayListModels = chartDayListModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the outer list, with one horizontal strip per inner list.
        return  chartDayListModels.size();
    }


    public static class Holder extends RecyclerView.ViewHolder {
        public RecyclerView list_chartweek;
        public Holder(@NonNull View itemView) {
            super(itemView);
            list_chartweek = itemView.findViewById(R.id.list_chartweek);

        }
    }
}
