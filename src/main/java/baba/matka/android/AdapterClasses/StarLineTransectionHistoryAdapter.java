/*
 * Lists star line transactions: for each history model it fills a row with the game name, amount,
 * bet number, transaction id and bet date. The list is taken by reference in the constructor and
 * read directly by getItemCount and onBindViewHolder.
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

import baba.matka.android.Models.StarLineTrasactionHistoryModel;
import baba.matka.android.R;

import java.util.List;

public class StarLineTransectionHistoryAdapter extends RecyclerView.Adapter<StarLineTransectionHistoryAdapter.Holder> {


    public List<StarLineTrasactionHistoryModel> list;
    public StarLineTrasactionHistoryModel model;
    public  Context context;

    /**
     * Takes the list first and the context second, the reverse of the rate and market adapters.
     */
    public StarLineTransectionHistoryAdapter(List<StarLineTrasactionHistoryModel> list, Context context){

        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public StarLineTransectionHistoryAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with the parent but not attached, so RecyclerView can add the row itself while
        // the layout's parameters still apply.
        View view = inflater.inflate(R.layout.star_line_transaction_row,parent,false);
        return new StarLineTransectionHistoryAdapter.Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StarLineTransectionHistoryAdapter.Holder holder, final int position) {
        // The model is stored in the shared field before use, so the field holds the item bound
        // last.
        model = list.get(position);
        // A null entry sets no text, so a recycled row keeps the values it showed for an earlier
        // item.
        if (model != null){

            holder.star_transection_title.setText(model.getGame_name());
            holder.history_bat_amount.setText(model.getTransaction_amount());
            holder.history_bat_number.setText(model.getBat_number());
            holder.history_trasection_id.setText(model.getTransaction_id());
            holder.history_bat_date.setText(model.getBat_date());

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        /**
         * The field names lack the star_ prefix of the layout ids they are bound to below; for
         * example, history_bat_amount comes from star_history_bat_amount.
         */
        public TextView star_transection_title,history_bat_amount,history_bat_number,history_trasection_id,history_bat_date;
        public Holder(@NonNull View itemView) {
            super(itemView);

            star_transection_title = itemView.findViewById(R.id.star_transection_title);
            history_bat_amount = itemView.findViewById(R.id.star_history_bat_amount);
            history_bat_number = itemView.findViewById(R.id.star_history_bat_number);
            history_trasection_id = itemView.findViewById(R.id.star_history_trasection_id);
            history_bat_date = itemView.findViewById(R.id.star_history_bat_date);

        }
    }
}
