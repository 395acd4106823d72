/*
 * Shows game numbers that can be narrowed by a text search, highlighting rows whose number matches
 * the first entry of selectedlist. Clicks on a row or its check box go to the shared listener with
 * the position as tag, and setData swaps both lists. Filtering searches a snapshot copy and writes
 * its matches back into list1, the list shown.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.Holder> implements Filterable {

    /**
     * The list shown; it is the caller's list, and publishResults clears and refills it in place,
     * which changes the caller's list too.
     */
    public List<GameNumberModel> list1 = new ArrayList<>();
    public List<GameNumberModel> listFull = new ArrayList<>();
    public Context context;
    public View.OnClickListener onClickListener;
    public static List<GameNumberModel> list = new ArrayList<>();
    public GameNumberModel model;
    public MyFilter mFilter;
    /**
     * Static, so assigning it through this in the constructor or setData replaces the selection
     * seen by every instance of this adapter.
     */
    public static List<GameNumberModel> selectedlist = new ArrayList<>();
    public List<GameNumberModel> mFilteredList;

    /**
     * list1 is kept by reference, while mFilteredList is a copy taken now and again when the filter
     * is built. The filter searches only that copy.
     */
    public WalletListAdapter(Context context, List<GameNumberModel> list1, List<GameNumberModel> selectedlist,
                             View.OnClickListener onClickListener) {
        this.context = context;
        this.list1 = list1;
        this.selectedlist = selectedlist;
        this.onClickListener = onClickListener;
        this.mFilteredList = new ArrayList<>(this.list1);

    }

    @Override
    public WalletListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_list_raw, parent, false);
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final WalletListAdapter.Holder holder, final int position) {
        // Binding reads list1, so after a filter run the positions, and the tags handed to the
        // listener, index the filtered contents of list1.
        model = list1.get(position);
        holder.txt_number.setText(model.getNumber());

        holder.check_select.setOnClickListener(onClickListener);
        holder.layout_Selection.setOnClickListener(onClickListener);
        holder.layout_Selection.setTag(position);
        holder.check_select.setTag(position);

        try {
            // An empty selection draws every row unselected.
            if (selectedlist.size() <= 0) {
                holder.layout_Selection.setBackground(ContextCompat.getDrawable(context, R.drawable.background_non_selected_new));
                holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.black));
            } else if (Integer.parseInt(selectedlist.get(0).getNumber()) == Integer.parseInt(list1.get(position).getNumber())) {
                holder.layout_Selection.setBackground(ContextCompat.getDrawable(context, R.drawable.background_selection));
                holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.layout_Selection.setBackground(ContextCompat.getDrawable(context, R.drawable.background_non_selected_new));
                holder.txt_number.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } catch (Exception e) {
        }


    }



    @Override
    public int getItemCount() {
        return list1.size();
    }

    /**
     * check_select and layout_Selection both receive the position as tag, so the listener can find
     * the row whichever one was tapped.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView txt_number;
        public CheckBox check_select;
        public RelativeLayout layout_Selection;

        public Holder(View itemView) {
            super(itemView);
            txt_number = itemView.findViewById(R.id.txt_number);
            check_select = itemView.findViewById(R.id.check_select);
            layout_Selection = itemView.findViewById(R.id.layout_Selection);
        }
    }

    /**
     * setData neither refreshes mFilteredList nor rebuilds mFilter, so a filter that already
     * exists keeps searching its earlier snapshot.
     */
    public void setData(List<GameNumberModel> list, List<GameNumberModel> selectedlist) {
        this.list1 = list;
        this.selectedlist = selectedlist;
        notifyDataSetChanged();
    }



    @Override
    public Filter getFilter() {

        // The filter is built once, over mFilteredList refreshed from the shown list. Later calls
        // return the same instance.
        if (mFilter == null) {
            mFilteredList.clear();
            mFilteredList.addAll(list1);
            mFilter = new MyFilter(this, mFilteredList);
        }
        return mFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread;
     * filteredList is reused across runs, so each run starts by clearing it.
     */
    public static class MyFilter extends Filter {
        public final List<GameNumberModel> originalList;
        public final List<GameNumberModel> filteredList;
        public final WalletListAdapter myAdapter;

        private MyFilter(WalletListAdapter myAdapter, List<GameNumberModel> originalList) {
            this.myAdapter = myAdapter;
            this.originalList = originalList;
            this.filteredList = new ArrayList<>();
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            filteredList.clear();
            final FilterResults results = new FilterResults();
            // An empty query restores the whole snapshot.
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // Example: a query of " 2 " becomes "2" and keeps numbers such as "12" and "25";
                // the numbers themselves are lowercased but not trimmed.
                final String charrSequenceStringLowerCase = charSequence.toString().toLowerCase().trim();
                for (GameNumberModel model : originalList) {
                    final String searchingIn = model.getNumber().toLowerCase();
                    if (searchingIn.contains(charrSequenceStringLowerCase)) {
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
            myAdapter.list1.clear();
            // The cast holds because performFiltering always stores filteredList, an ArrayList, in
            // values.
            myAdapter.list1.addAll((ArrayList<GameNumberModel>) filterResults.values);
            myAdapter.notifyDataSetChanged();
        }
    }

}
