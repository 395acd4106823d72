package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.JantariViewmodel;
import baba.matka.android.R;
import baba.matka.android.TabFragments.JantariFragment;

import java.util.List;

/**
 * One row per label, each with a number field. Every row made is recorded once in the static
 * JantariFragment.jantariViewmodels so the fragment can read the entered values.
 */
public class JantariAdapter extends RecyclerView.Adapter<JantariAdapter.Holder> {
    public List<String> list;
    public Context context;
    public View.OnClickListener onClickListener;
    public TextWatcher textWatcher;

    public JantariAdapter(Context context, List<String> list, TextWatcher textWatcher) {
        this.context = context;
        this.list = list;
        this.textWatcher = textWatcher;
        // The shared static list is emptied when an adapter is built, so rows recorded for an
        // earlier adapter are not read with this one.
        JantariFragment.jantariViewmodels.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jantari_counting_row, parent, false);
        Holder holder = new Holder(view);
        // One watcher is shared by every field, so the watcher alone cannot tell which row
        // changed.
        holder.jan_enumber.addTextChangedListener(textWatcher);
        // One entry per row made, so a row bound again is neither read twice nor counted twice.
        JantariFragment.jantariViewmodels.add(new JantariViewmodel(holder.listCounting, holder.jan_enumber));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.listCounting.setText(String.valueOf(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder  {
        public TextView listCounting;
        public EditText jan_enumber;

        public Holder(@NonNull View itemView) {
            super(itemView);

            listCounting = itemView.findViewById(R.id.listCounting);
            jan_enumber = itemView.findViewById(R.id.jan_enumber);
        }
    }
}
