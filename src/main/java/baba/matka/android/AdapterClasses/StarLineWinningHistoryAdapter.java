/*
 * Lists star line winning results, reusing the market model but showing only each market's time
 * and winning number.
 */
package baba.matka.android.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.StarLineMarketModel;
import baba.matka.android.R;

import java.util.List;

public class StarLineWinningHistoryAdapter extends RecyclerView.Adapter<StarLineWinningHistoryAdapter.Holder> {

    public Context context;
    /**
     * The items use the same model type as the market adapter; fields other than time and winning
     * number are ignored here.
     */
    public List<StarLineMarketModel> list;
    public StarLineMarketModel model;

    public StarLineWinningHistoryAdapter(Context context, List<StarLineMarketModel> list) {

        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.star_line_winning_row, parent, false);
        return new StarLineWinningHistoryAdapter.Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StarLineWinningHistoryAdapter.Holder holder, int position) {
        // Reads the item into the shared model field, which then holds the last bound market.
        model = list.get(position);
        if (list != null) {
            // Only two texts are set per row, so nothing of the market's status or countdown
            // appears in this list.
            holder.winningTime.setText(model.getMarket_time());
            holder.winningNumberStarLine.setText(model.getWinningNumberStarLine());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the time and number views of one winning row, looked up once per inflated view.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public TextView winningTime, winningNumberStarLine;

        public Holder(@NonNull View itemView) {
            super(itemView);

            winningTime = itemView.findViewById(R.id.winningTime);
            winningNumberStarLine = itemView.findViewById(R.id.winningNumberStarLine);
        }
    }
}
