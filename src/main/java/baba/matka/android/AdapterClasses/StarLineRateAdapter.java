/*
 * Lists star line game rates, one row per rate model, showing the game's name and its rate as
 * given.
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

import baba.matka.android.Models.StarLineRateModel;
import baba.matka.android.R;

import java.util.List;

public class StarLineRateAdapter extends RecyclerView.Adapter<StarLineRateAdapter.Holder> {

    public Context context;
    /**
     * Kept by reference; getItemCount reads its size each time, so after changing it the caller
     * has to notify the adapter for RecyclerView to redraw.
     */
    public List<StarLineRateModel> list;
    /**
     * Overwritten on each bind with the item at that position.
     */
    public StarLineRateModel model;

    public StarLineRateAdapter(Context context , List<StarLineRateModel> list){

        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.star_line_rate_row,parent,false);
        return new StarLineRateAdapter.Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StarLineRateAdapter.Holder holder, int position) {

        // The row's name and rate both come from the model at the bound position; nothing is
        // cached on the holder between binds.
        model = list.get(position);
        if (list != null){

            holder.gameName.setText(model.getGameName());
            holder.gameRate.setText(model.getGameRate());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two text views of a rate row, looked up once when the row is inflated.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public TextView gameName,gameRate;

        public Holder(@NonNull View itemView) {
            super(itemView);

            gameName = itemView.findViewById(R.id.gameName);
            gameRate = itemView.findViewById(R.id.gameRate);
        }
    }
}
