/*
 * Shows the ten digits 1 through 9 and then 0 as tappable cells, and tracks which digit is
 * selected. A tap stores that digit in selected and calls the wrapping listener built in the
 * constructor. That listener calls setData with the same list, which rebinds every row, and then
 * forwards the position to the caller's listener. Only the cell whose text equals selected gets
 * the outline background and white text.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.R;

import java.util.ArrayList;
import java.util.Arrays;

public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.Holder> {

    public final Context context;
    public final Listener listener;
    public ArrayList<String> list = new ArrayList<>();

    /**
     * Starts as "1", the first digit in the list.
     */
    public String selected;

    public IndexAdapter(Context context, Listener listener) {
        list.addAll(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"));
        this.selected = list.get(0);
        this.context = context;
        // Refresh the list to redraw the selection, then pass the choice on
        this.listener = new Listener() {
            @Override
            public void onChoose(int position) {
                setData(list);
                listener.onChoose(position);
            }
        };
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_array, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Keeps RecyclerView from handing this holder to a different position.
        holder.setIsRecyclable(false);
        holder.number.setText(String.valueOf(list.get(position)));
        // Compares by string value, and only the matching cell is styled in this method.
        if (selected.equals(list.get(position))) {
            holder.number.setBackgroundResource(R.drawable.theme_outline_bg);
            holder.number.setTextColor(context.getResources().getColor(R.color.white));
        }

        holder.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, which is always a valid index because
                // the list never changes size.
                selected = list.get(position);
                listener.onChoose(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and redraws all rows. The constructor's listener passes the
     * current list, so there the call only forces a full rebind.
     */
    public void setData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped index in the list, not the digit; for example, tapping "0" gives 9.
     */
    public interface Listener {
        void onChoose(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView number;

        public Holder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
        }
    }
}
