/*
 * Displays a roulette transaction history, one row per record. onBindViewHolder copies seven text
 * fields of the record at the given position into the row's views: game name, amount, bet number,
 * transaction id, open time, close time and betting date. The adapter reads the given list
 * directly and has no method to replace it, so updates come from changing that list and then
 * calling a notify method.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.RouletteTransactionHistoryModel;
import baba.matka.android.R;

import java.util.List;

public class RouletteTransactionHistoryAdapter extends RecyclerView.Adapter<RouletteTransactionHistoryAdapter.Holder> {

    public Context context;
    public List<RouletteTransactionHistoryModel> list;
    /**
     * Holds the record bound last; each bind overwrites it before use.
     */
    public RouletteTransactionHistoryModel model;

    public RouletteTransactionHistoryAdapter(List<RouletteTransactionHistoryModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.roulette_transaction_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        model = list.get(position);
        // A null record skips binding, so a recycled row keeps the text of whatever record it
        // showed before.
        if (model != null) {
            holder.roulette_transection_title.setText(model.getGame_name());
            holder.roulette_history_bat_amount.setText(model.getTransaction_amount());
            holder.roulette_history_bat_number.setText(model.getBat_number());
            holder.roulette_history_trasection_id.setText(model.getTransaction_id());
            holder.roulette_history_bat_open_date.setText(model.getRoulette_open_time());
            holder.roulette_history_bat_close_date.setText(model.getRoulette_close_time());
            holder.roulette_betting_date.setText(model.getRoulette_betting_date());
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, so each one still takes a row.
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding only sets text and does not
         * search the view tree.
         */
        public TextView roulette_transection_title, roulette_history_bat_amount, roulette_history_bat_number,
                roulette_history_trasection_id, roulette_history_bat_open_date, roulette_history_bat_close_date;
        public TextView roulette_betting_date;


        public Holder(@NonNull View itemView) {
            super(itemView);

            roulette_transection_title = itemView.findViewById(R.id.roulette_transection_title);
            roulette_history_bat_amount = itemView.findViewById(R.id.roulette_history_bat_amount);
            roulette_history_bat_number = itemView.findViewById(R.id.roulette_history_bat_number);
            roulette_history_trasection_id = itemView.findViewById(R.id.roulette_history_trasection_id);
            roulette_history_bat_open_date = itemView.findViewById(R.id.roulette_history_bat_open_date);
            roulette_history_bat_close_date = itemView.findViewById(R.id.roulette_history_bat_close_date);
            roulette_betting_date = itemView.findViewById(R.id.roulette_betting_date);

        }
    }
}
