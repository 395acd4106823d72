/*
 * Lists chosen game numbers, each shown with the same amount and a delete icon. setData replaces
 * both the list and the amount and redraws all rows. onBindViewHolder shows the number and the
 * shared amount, and tags the delete icon with the row's position so the given click listener can
 * tell which entry to remove.
 */
package baba.matka.android.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

public class OpenGameListAdapter extends RecyclerView.Adapter<OpenGameListAdapter.Holder> {
    /**
     * One amount for every row. It stays null until setData sets it, so rows bound before then
     * show empty text.
     */
    public String amount;
    public Context context;
    public View.OnClickListener onClickListener;
    public List<GameNumberModel> list = new ArrayList<>();

    public OpenGameListAdapter(List<GameNumberModel> list, Context context, View.OnClickListener onClickListener) {
        // Kept by reference, not copied, so changes made to it elsewhere appear only after a
        // notify call.
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.open_game_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.number.setText(String.valueOf(list.get(position).getNumber()));
        holder.amount.setText(amount);
        holder.deleteMultiList.setOnClickListener(onClickListener);
        // The tag is read when the icon is tapped, so rows must be rebound after a removal for the
        // tags to match the new positions.
        holder.deleteMultiList.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GameNumberModel> list, String amount) {
        this.list = list;
        this.amount = amount;
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView amount;
        public ImageView deleteMultiList;

        public Holder(View v) {
            super(v);
            number = v.findViewById(R.id.number);
            amount = v.findViewById(R.id.amount);
            deleteMultiList = v.findViewById(R.id.deleteMultiList);
        }
    }

}
