/*
 * Shows notifications in a RecyclerView, with a spinner row in place of any item whose title is
 * exactly "load". getItemViewType gives such items type 1 and all others type 0.
 * onCreateViewHolder inflates the progress layout or the notification layout to match.
 * onBindViewHolder fills in title, content and time only for notification rows. The list starts
 * empty, so nothing shows until setData swaps in a list and redraws every row.
 */
package baba.matka.android.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.NotificationListModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String amount;

    /**
     * Starts empty, so getItemCount returns 0 before setData; setData replaces this reference
     * rather than copying into it.
     */
    public List<NotificationListModel> list = new ArrayList<>();
    public Context context;

    public NotificationListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a notification row; any other type, which from getItemViewType can only be 1,
        // gets the progress layout.
        if (viewType == 0) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_raw, parent, false));
        }
        return new NotificationListAdapter.ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_raw, parent, false));

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind, so only Holder instances are filled in.
        if(holder instanceof Holder) {
            Holder viewHolder = (Holder) holder;

            Log.e("NotificationAdapter", "onBindViewHolder: "+ list.get(position).toString());
            viewHolder.notificationtitle.setText(list.get(position).getTitle());
            viewHolder.notificationcontent.setText(list.get(position).getCotent());
            viewHolder.notificationdate.setText(list.get(position).getCreated_time());

        }
    }

    @Override
    public int getItemCount() {
        // Placeholder "load" items count too, so each one takes a spinner row.
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<NotificationListModel> data) {
        // The given list is kept by reference, so later changes to it appear only after another
        // notify call.
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The match is exact and case-sensitive: "load" gives type 1, but "Load" gives type 0.
        if (list.get(position).getTitle().equals("load")) {
            return 1;
        }
        return 0;
    }


    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progress);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView notificationtitle;
        public TextView notificationcontent;
        public TextView notificationdate;
        public ImageView userProfile;

        public Holder(View v) {
            super(v);
            notificationtitle = v.findViewById(R.id.notificationtitle);
            notificationcontent = v.findViewById(R.id.notificationcontent);
            notificationdate = v.findViewById(R.id.notificationdate);
            userProfile = v.findViewById(R.id.userProfile);
        }
    }

}
