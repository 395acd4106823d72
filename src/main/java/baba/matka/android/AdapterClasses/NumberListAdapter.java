/*
 * Shows game numbers that the user taps to select, and filters them by text. list1 is what the
 * RecyclerView draws. onBindViewHolder colours a row as selected when selectedlist contains its
 * model, and tags the row and its checkbox with the position so the shared click listener can call
 * setselected to toggle it. getFilter builds one MyFilter over mFilteredList, a full copy of the
 * numbers, and each filter pass replaces list1 with the matches. selectedlist is static, so every
 * instance reads and writes the same selection.
 */
package baba.matka.android.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

public class NumberListAdapter extends RecyclerView.Adapter<NumberListAdapter.Holder> implements Filterable {
    public Context context;
    public GameNumberModel model;
    public View.OnClickListener onClickListener;
    public static List<GameNumberModel> list = new ArrayList<>();
    /**
     * The constructor and setData point this at the caller's list, so toggles made by setselected
     * land in that list itself.
     */
    public static List<GameNumberModel> selectedlist = new ArrayList<>();
    public List<GameNumberModel> list1 = new ArrayList<>();
    /**
     * Built once in getFilter and reused afterwards, since it keeps a reference to mFilteredList.
     */
    public MyFilter mFilter;
    public List<GameNumberModel> mFilteredList;
    public List<GameNumberModel> listFull = new ArrayList<>();

    /**
     * list1 holds the caller's list itself. mFilteredList is a copy of the full list, taken now,
     * by setData and when the filter is built; the filter searches it.
     */
    public NumberListAdapter(Context context, List<GameNumberModel> list, List<GameNumberModel> selectedlist,
                             View.OnClickListener onClickListener) {
        this.context = context;
        this.list1 = list;
        this.selectedlist= selectedlist;
        this.onClickListener = onClickListener;
        this.mFilteredList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.number_list_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions index list1, the filtered view, not the full list: after filtering for "1"
        // with matches "10", "12" and "21", position 2 is "21".
        model = list1.get(position);
        holder.txt_number.setText(model.getNumber());
        holder.check_select.setOnClickListener(onClickListener);
        holder.layout_Selection.setOnClickListener(onClickListener);
        holder.layout_Selection.setTag(position);
        holder.check_select.setTag(position);
        // Membership uses the model's equals, so an equal but distinct object counts as selected.
        // Both branches set the background and text colour because a recycled row keeps the look
        // of the item it showed before.
        if (selectedlist.contains(list1.get(position))) {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context, R.drawable.background_selection));
            holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.layout_Selection.setBackground(ContextCompat.getDrawable(context, R.drawable.background_non_selected));
            holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GameNumberModel> list, List<GameNumberModel> selectedlist) {
        this.list1 = list;
        this.selectedlist = selectedlist;
        // Refilled in place instead of replaced, so an existing MyFilter, which holds this same
        // list object, searches the new numbers on its next pass.
        this.mFilteredList.clear();
        this.mFilteredList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Matches numbers by case-insensitive substring against the adapter's full copy, then shows
     * the matches as the adapter's list1.
     */
    public static class MyFilter extends Filter {

        public final NumberListAdapter myAdapter;

        /**
         * The adapter's mFilteredList object, so refills done by setData reach the filter.
         */
        public final List<GameNumberModel> originalList;

        /**
         * Reused on every pass, and performFiltering clears it first, so publishResults copies it.
         * performFiltering runs on a worker thread and publishResults on the main thread.
         */
        public final List<GameNumberModel> filteredList;

        private MyFilter(NumberListAdapter myAdapter, List<GameNumberModel> originalList) {
            this.myAdapter = myAdapter;
            this.originalList = originalList;
            this.filteredList = new ArrayList<>();
        }


        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            filteredList.clear();
            final FilterResults results = new FilterResults();

            // An empty query shows all numbers. A query of only spaces has nonzero length but
            // trims to "", which every number contains, so it shows all numbers as well.
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // Example: the query " 12" becomes "12" and keeps "12", "112" and "120", but not
                // "21".
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (GameNumberModel model : originalList) {
                    if (model.getNumber().toLowerCase().contains(filterPattern)) {
                        filteredList.add(model);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The matches go into a new list1, so the list handed to the constructor or setData
            // keeps every number.
            myAdapter.list1 = new ArrayList<>((ArrayList<GameNumberModel>) filterResults.values);
            myAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public Filter getFilter() {
        // The filter is built once, over mFilteredList, which is first refreshed from the shown
        // list; setData refreshes it too.
        if (mFilter == null) {
            this.mFilteredList.clear();
            this.mFilteredList.addAll(list1);
            mFilter = new MyFilter(this, mFilteredList);
        }
        return mFilter;

    }

    /**
     * Returns the live list, not a copy, so callers see later toggles.
     */
    public List<GameNumberModel> getallSelectedItem() {
        return selectedlist;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView txt_number;
        public CheckBox check_select;
        public RelativeLayout layout_Selection;

        public Holder(View v) {
            super(v);
            txt_number = v.findViewById(R.id.txt_number);
            check_select = v.findViewById(R.id.check_select);
            layout_Selection = v.findViewById(R.id.layout_Selection);
        }
    }

    public void setselected(int p) {
        // p is a position in list1, as tagged in onBindViewHolder. A model that is present is
        // removed and an absent one is added, so two taps restore the starting state.
        if (selectedlist.contains(list1.get(p))) {
            selectedlist.remove(list1.get(p));
        } else {
            selectedlist.add(list1.get(p));
        }

        // Only row p is rebound, which redraws its colours from the updated selectedlist.
        notifyItemChanged(p);
    }

}
