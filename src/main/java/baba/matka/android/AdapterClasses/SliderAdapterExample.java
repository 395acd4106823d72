/*
 * Feeds banner images to an auto image slider. renewItems swaps in a new list of banner models and
 * asks the slider to redraw, and getCount reports that list's size. Each page is inflated from the
 * slide layout, and Glide loads the banner's offer image into the page's background image view.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import baba.matka.android.Models.BannerModel;
import baba.matka.android.R;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    /**
     * Starts empty so getCount returns 0 until renewItems supplies banners.
     */
    public List<BannerModel> ModelList = new ArrayList<>();
    public Context context;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference rather than copying it, so later changes by the caller
     * show up at the next redraw.
     */
    public void renewItems(List<BannerModel> ModelList) {
        this.ModelList = ModelList;

        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // Glide.with(itemView) ties the request to the page view, and into() replaces any earlier
        // load on the same image view when a page is reused.
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        Glide.with(viewHolder.itemView)
                .load(ModelList.get(position).getOfferimages())
                .into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return ModelList.size();
    }

    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        public View itemView;
        public ImageView imageViewBackground;
        public ImageView imageGifContainer;
        public TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
