/*
 * Lists wallet transactions, showing a signed point amount coloured by direction. onBindViewHolder
 * reads each model's transaction type and fills the row only for "add" or "sub", so the sign and
 * colour come from the type and not from the amount itself.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.TransectionHistoryModel;
import baba.matka.android.R;

import java.util.List;

public class TransectionHistoryAdapter extends RecyclerView.Adapter<TransectionHistoryAdapter.Holder> {

    public Context context;
    public List<TransectionHistoryModel> list;
    public TransectionHistoryModel model;
    /**
     * Set from the model on every bind; it holds the type of the last bound row.
     */
    public String trasectionType;

    public TransectionHistoryAdapter(Context context, List<TransectionHistoryModel> list) {

        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.transection_history_row, parent, false);
        return new Holder(view);

    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        model = list.get(position);
        // Any type other than add or sub leaves every view untouched, so a recycled row keeps the
        // previous item's text and colour.
        trasectionType = model.getTransaction_type();
        // Compared ignoring case; the type must not be null or this call throws.
        if (trasectionType.equalsIgnoreCase("add")) {
            holder.transection_title.setText(model.getTitle());
            String trasectionAmount = model.getTransaction_amount();
            // Example: an "add" amount of "50" shows "+50 Points " in dark green; the trailing
            // space is part of the text.
            holder.batAmount.setText("+" + trasectionAmount + " Points ");
            holder.batAmount.setTextColor(Color.parseColor("#006400"));
            holder.batNumber.setText(model.getBat_number());
            holder.batTransectionId.setText(model.getTransaction_id());
            holder.batDate.setText(model.getTransaction_update_date());
        } else if (trasectionType.equalsIgnoreCase("sub")) {
            holder.transection_title.setText(model.getTitle());
            String trasectionAmount = model.getTransaction_amount();
            // A "sub" amount of "50" shows "-50 Points " in red, so the amount is expected without
            // its own sign.
            holder.batAmount.setText("-" + trasectionAmount + " Points ");
            holder.batAmount.setTextColor(Color.parseColor("#FF0000"));
            holder.batNumber.setText(model.getBat_number());
            holder.batTransectionId.setText(model.getTransaction_id());
            holder.batDate.setText(model.getTransaction_update_date());

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, unlike the other holders here, so it holds no reference to the adapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView transection_title, batAmount, batNumber, batTransectionId, batDate;

        public Holder(View itemView) {
            super(itemView);
            transection_title = itemView.findViewById(R.id.transection_title);
            batAmount = itemView.findViewById(R.id.history_bat_amount);
            batNumber = itemView.findViewById(R.id.history_bat_number);
            batTransectionId = itemView.findViewById(R.id.history_trasection_id);
            batDate = itemView.findViewById(R.id.history_bat_date);
        }
    }
}
