/*
 * Lets the user type a bet amount beside each number and reports every change to a Listener. map
 * remembers the text typed for each number, so a rebound row can show it again. Each edit calls
 * listener.add with the number and amount, or listener.delete when the field is emptied. Rows are
 * made non-recyclable, so each holder is bound to one position and carries one watcher.
 */
package baba.matka.android.AdapterClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenGameListAdapterAlt extends RecyclerView.Adapter<OpenGameListAdapterAlt.Holder> {
    public final Context context;
    public final Listener listener;
    public ArrayList<String> list;
    /**
     * Keyed by number, so duplicate numbers in list share one amount; "" marks a number with
     * nothing typed yet.
     */
    public HashMap<String, String> map = new HashMap<>();

    public OpenGameListAdapterAlt(ArrayList<String> list, Context context,
                                  Listener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.open_game_list_row_alt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // A recycled holder would keep its old TextWatcher and gain another on rebinding,
        // reporting edits under two numbers; opting out of recycling avoids that.
        holder.setIsRecyclable(false);
        // Restores saved text before the watcher is attached, so this setText does not call the
        // listener again. A number seen for the first time gets an empty entry.
        if (map.containsKey(list.get(position)))
            holder.amount.setText(map.get(list.get(position)));
        else
            map.put(list.get(position), "");

        holder.number.setText(String.valueOf(list.get(position)));

        // position is fixed at bind time, and the watcher calls list.get(position) on each edit,
        // so it reports whatever number sits at that index then.
        holder.amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String amount = editable.toString();
                Log.e("OpenGameListAdapterAlt", "afterTextChanged: changed: " + list.get(position) + ":" + amount);
                // Example: typing "5" then "0" calls add(n, "5") then add(n, "50"); deleting both
                // digits calls add(n, "5") and then delete(n).
                if (amount.isEmpty()) {
                    map.put(list.get(position), "");
                    listener.delete(list.get(position));
                } else {
                    map.put(list.get(position), amount);
                    listener.add(list.get(position), amount);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList<String> list) {
        // Replaces the list but keeps map, so amounts typed for numbers still in the new list
        // reappear.
        this.list = list;
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView number;
        public EditText amount;

        public Holder(View v) {
            super(v);
            number = v.findViewById(R.id.number);
            amount = v.findViewById(R.id.amount);
        }
    }

    /**
     * Callbacks fired from afterTextChanged on every edit of a row's amount.
     */
    public interface Listener {
        void delete(String number);

        void add(String number, String amount);
    }

}
