/*
 * Lists roulette winning results, filling each row with the model's winning date, time and number;
 * the list is kept by reference and its size is the row count.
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

import baba.matka.android.Models.WinningNumberModelRoulette;
import baba.matka.android.R;

import java.util.List;

public class WinningNumberAdapterRoulette extends RecyclerView.Adapter<WinningNumberAdapterRoulette.Holder> {
    public Context context;
    public List<WinningNumberModelRoulette> list;
    public WinningNumberModelRoulette model;

    /**
     * Takes the list before the context, the same order as the star line transaction adapter.
     */
    public WinningNumberAdapterRoulette(List<WinningNumberModelRoulette> list, Context context) {

        this.list = list;
        this.context = context;


    }

    @NonNull
    @Override
    public WinningNumberAdapterRoulette.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.roulette_winning_number_row,parent,false);
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WinningNumberAdapterRoulette.Holder holder, int position) {

        // Stored in the shared field, which afterwards holds the last bound result.
        model = list.get(position);
        // A null entry sets no text, so a recycled row keeps the date, time and number of the
        // result it showed before.
        if (model != null){

            holder.winnigDateRoulette.setText(model.getWinnningDate());
            holder.winnigTimeRoulette.setText(model.getWinningTime());
            holder.winnigNumberRoulette.setText(model.getWinningNumber());

        }


    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner rather than static; it holds the three text views, looked up once when a row is
     * inflated.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public TextView winnigDateRoulette,winnigTimeRoulette,winnigNumberRoulette;

        public Holder(@NonNull View itemView) {
            super(itemView);

            winnigDateRoulette = itemView.findViewById(R.id.winnigDateRoulette);
            winnigTimeRoulette = itemView.findViewById(R.id.winnigTimeRoulette);
            winnigNumberRoulette = itemView.findViewById(R.id.winnigNumberRoulette);
        }
    }
}
