/*
 * Shows game numbers as tappable rows and filters them by substring. The constructor copies the
 * given numbers twice: into the static list that the RecyclerView draws, and into listFull, which
 * stays whole. getFilter creates one MyFilter over listFull, and each pass rewrites list with the
 * matches. Because list is static, every instance shares it, and building a new adapter replaces
 * its contents for all of them.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.R;

import java.util.ArrayList;
import java.util.List;

public class NumberListAdapterSecond extends RecyclerView.Adapter<NumberListAdapterSecond.Holder> implements Filterable {
    public Context context;
    public View.OnClickListener onClickListener;
    public static List<GameNumberModel> list;
    /**
     * Set by MyFilter's constructor to the list it searches, which getFilter makes listFull.
     */
    public List<GameNumberModel> originalList;
    public GameNumberModel model;
    /**
     * Not changed after the constructor, so clearing the query can always bring back every number.
     */
    public List<GameNumberModel> listFull;
    public MyFilter exampleFilter;

    public NumberListAdapterSecond(Context context, List<GameNumberModel> list,
                             View.OnClickListener onClickListener) {
        this.context = context;
        // Copies rather than keeping the caller's list, so publishResults can clear and refill
        // list without touching the caller's data.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.onClickListener = onClickListener;
        this.listFull = new ArrayList<>();
        this.listFull.addAll(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.set_value_betting_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        model = list.get(position);
        holder.txt_number.setText(model.getNumber());
        holder.selectLayout.setOnClickListener(onClickListener);
        // The tag is a position in the current filtered list: after filtering, position 0 is the
        // first match, not the first number.
        holder.selectLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        // Built lazily once; later calls return the same filter.
        if (exampleFilter == null) {
            exampleFilter = new MyFilter(listFull);
        }
        return exampleFilter;
    }


    public class MyFilter extends Filter {

        public MyFilter(List<GameNumberModel> mList) {
            originalList = mList;
        }


        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<GameNumberModel> tempList = new ArrayList<>();

            Log.e("NumberListAdapterSecond", "Before performFiltering: on:" + constraint + ":" + originalList.size() + " " + list.size());
            // A null, empty or blank query returns every number; otherwise the trimmed,
            // lower-cased query is matched as a substring of each lower-cased number.
            if (constraint != null && constraint.toString().trim().length() != 0) {

                String filterPattern = constraint.toString().toLowerCase().trim();

                for (GameNumberModel model : originalList) {
                    if (model.getNumber().toLowerCase().contains(filterPattern)) {
                        if (model.getNumber().length() != 0)
                            tempList.add(model);
                    }
                }


            } else {
                tempList.addAll(originalList);
            }

            Log.e("NumberListAdapterSecond", "After performFiltering: on:" + constraint + ":" + originalList.size() + " " + tempList.size());
            // set the Filtered result to return
            FilterResults filterResults = new FilterResults();
            // count is left at its default; publishResults reads only values.
            filterResults.values = tempList;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and empties and refills the shared list in place;
            // notifyDataSetChanged then redraws every row from it.
            list.clear();

            try {
                list.addAll((List) results.values);

                NumberListAdapterSecond.this.notifyDataSetChanged();
            } catch (Exception e) {
            }

        }


    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView txt_number;
        public LinearLayout selectLayout;

        public Holder(View v) {
            super(v);
            txt_number = v.findViewById(R.id.numberBetting);
            selectLayout = v.findViewById(R.id.selectLayout);
        }
    }
}
