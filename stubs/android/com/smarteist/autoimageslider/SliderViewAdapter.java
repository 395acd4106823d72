// Stand-in for com.smarteist.autoimageslider.SliderViewAdapter (smarteist autoimageslider, not
// served): the adapter members AdapterClasses/SliderAdapterExample overrides and calls.
package com.smarteist.autoimageslider;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /**
     * Tells the SliderView showing this adapter to show its slides again.
     */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    // SliderView keeps the holder without its VH type; it only passes back holders made here.
    @SuppressWarnings("unchecked")
    void bindViewHolder(ViewHolder viewHolder, int position) {
        onBindViewHolder((VH) viewHolder, position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
