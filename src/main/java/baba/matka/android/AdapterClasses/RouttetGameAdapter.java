/*
 * Lists roulette game sessions, each row showing open time, close time and active status.
 * onBindViewHolder fills the row from the model at the position. It tags the row layout with that
 * position, so the single click listener passed in can find which game was tapped.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.RouttetGameModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouttetGameAdapter extends RecyclerView.Adapter<RouttetGameAdapter.Holder> {
    public Context context;
    public View.OnClickListener onClickListener;
    /**
     * Replaced by the constructor's list, which is kept by reference rather than copied.
     */
    public List<RouttetGameModel> list = new ArrayList<>();
    public RouttetGameModel model;
    public Date time24 = null;
    /**
     * Holds the status of the row bound last, not of any fixed row.
     */
    public String activeStatus;

    public RouttetGameAdapter(Context context, List<RouttetGameModel> list, View.OnClickListener onClickListener) {
        this.context = context;

        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.routtet_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        model = list.get(position);
        if (list != null) {
            holder.openTime.setText(model.getGameOpenTime());
            holder.closeTime.setText(model.getGameCloseTime());
            activeStatus = model.getGameActiveStatus();
            holder.activeStatus.setText(model.getGameActiveStatus());
        } else {
            if (activeStatus.equalsIgnoreCase("active") || activeStatus.equalsIgnoreCase("Active")) {
                Toast.makeText(context, "routtet game open", Toast.LENGTH_SHORT).show();
            } else if (activeStatus.equalsIgnoreCase("close") || activeStatus.equalsIgnoreCase("Close")) {
                Toast.makeText(context, "routtet game close", Toast.LENGTH_SHORT).show();
            } else if (activeStatus.equalsIgnoreCase("removed") || activeStatus.equalsIgnoreCase("Removed")) {
                Toast.makeText(context, "routtet game removed", Toast.LENGTH_SHORT).show();
            }
        }
        // Set on every bind; the listener reads the Integer tag to map the tap back to an index in
        // list.
        holder.layout.setOnClickListener(onClickListener);
        holder.layout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * activeStatus here is the row's TextView, separate from the adapter's String field of the
         * same name.
         */
        public TextView openTime, closeTime, activeStatus;
        public RelativeLayout layout;

        public Holder(View v) {
            super(v);
            openTime = v.findViewById(R.id.openTime);
            closeTime = v.findViewById(R.id.closeTime);
            activeStatus = v.findViewById(R.id.activeStatus);
            layout = v.findViewById(R.id.routtetTopLayout);
        }
    }

}
