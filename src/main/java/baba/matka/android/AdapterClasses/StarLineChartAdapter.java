/*
 * Binds a list of StarLineChartModel rows to star_line_chart_row views in a RecyclerView. Each
 * Holder looks up its date view and two arrays of thirteen TextViews once, when the row view is
 * inflated. onBindViewHolder then copies a model's date and its thirteen digit and pana getters
 * into those arrays by index, so result n lands in txtDigit[n-1] and txtPana[n-1].
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.StarLineChartModel;
import baba.matka.android.R;

import java.util.List;

/**
 * Shows the star line chart, one row per StarLineChartModel: its date, then the pana and digit of
 * each of the thirteen results in order.
 */
public class StarLineChartAdapter extends RecyclerView.Adapter<StarLineChartAdapter.Holder> {

    public Context context;
    public List<StarLineChartModel> list;
    /**
     * Overwritten by every bind, so it only names the row bound most recently, not the one on
     * screen at any later time.
     */
    public StarLineChartModel model;

    /**
     * The list is kept by reference. getItemCount reads its size, so it must not be null.
     */
    public StarLineChartAdapter(List<StarLineChartModel> list, Context context) {

        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.star_line_chart_row, parent, false);
        return new StarLineChartAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineChartAdapter.Holder holder, int position) {

        model = list.get(position);
        holder.txtBatDate.setText(model.getBatDate());

        // Index i holds result i+1, in the same order as the ids the Holder looked up: getDigit5
        // goes to txtDigit[4], the view R.id.txtDigit5.
        String[] digits = {model.getDigit1(), model.getDigit2(), model.getDigit3(), model.getDigit4(),
                model.getDigit5(), model.getDigit6(), model.getDigit7(), model.getDigit8(), model.getDigit9(),
                model.getDigit10(), model.getDigit11(), model.getDigit12(), model.getDigit13()};
        String[] panas = {model.getPana1(), model.getPana2(), model.getPana3(), model.getPana4(),
                model.getPana5(), model.getPana6(), model.getPana7(), model.getPana8(), model.getPana9(),
                model.getPana10(), model.getPana11(), model.getPana12(), model.getPana13()};
        // Both model arrays have thirteen entries, the size of the holder's arrays; a longer model
        // array would run past them.
        for (int i = 0; i < digits.length; i++) {
            holder.txtDigit[i].setText(digits[i]);
            holder.txtPana[i].setText(panas[i]);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public TextView txtBatDate;
        /**
         * Sized to the thirteen ids in the constructor, filled once per row view and reused each
         * time the row is bound again.
         */
        public TextView[] txtDigit = new TextView[13];
        public TextView[] txtPana = new TextView[13];

        public Holder(@NonNull View itemView) {
            super(itemView);

            txtBatDate = itemView.findViewById(R.id.txtBatDate);

            int[] digitIds = {R.id.txtDigit1, R.id.txtDigit2, R.id.txtDigit3, R.id.txtDigit4, R.id.txtDigit5,
                    R.id.txtDigit6, R.id.txtDigit7, R.id.txtDigit8, R.id.txtDigit9, R.id.txtDigit10,
                    R.id.txtDigit11, R.id.txtDigit12, R.id.txtDigit13};
            int[] panaIds = {R.id.txtPana1, R.id.txtPana2, R.id.txtPana3, R.id.txtPana4, R.id.txtPana5,
                    R.id.txtPana6, R.id.txtPana7, R.id.txtPana8, R.id.txtPana9, R.id.txtPana10,
                    R.id.txtPana11, R.id.txtPana12, R.id.txtPana13};
            // digitIds and panaIds are parallel, so slot i of each array holds the digit and the
            // pana of the same result.
            for (int i = 0; i < digitIds.length; i++) {
                txtDigit[i] = itemView.findViewById(digitIds[i]);
                txtPana[i] = itemView.findViewById(panaIds[i]);
            }
        }
    }
}
