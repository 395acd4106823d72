/*
 * Shows one row per game rate, filling a name view and an amount view from each GameRateModel in
 * the given list. RecyclerView inflates a row layout for each new Holder, the Holder looks up its
 * two text views once, and each bind copies the model at that position into them; the row count is
 * the list size.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.GameRateModel;
import baba.matka.android.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.Holder> {
    /**
     * Read on every bind and every count, so it must not be null, and changes to it show only
     * after the adapter is notified.
     */
    public List<GameRateModel> rateList;
    /**
     * Overwritten on each bind, so it holds the model bound most recently.
     */
    public GameRateModel model;
    public Context context;

    public GameRateAdapter(List<GameRateModel> rateList, Context context) {
        this.rateList = rateList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_rate_list_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameRateAdapter.Holder holder, int position) {
        GameRateModel gameRateModel = rateList.get(position);
        model =gameRateModel;


        // A null entry skips the text update, so a reused holder keeps whatever it showed for its
        // earlier row.
        if(gameRateModel!=null){

            holder.gameName.setText(model.getGameName());


            // The amount is shown as a range that starts at 10, so an amount of "9500" appears as
            // "10 - 9500".
            holder.gameAmount.setText("10 - "+model.getGameAmount());

        }
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder  {

        public TextView gameName,gameAmount;

        public Holder(@NonNull View itemView) {
            super(itemView);

            gameName = itemView.findViewById(R.id.game_rate_name);
            gameAmount = itemView.findViewById(R.id.game_rate_amount);


        }
    }
}
