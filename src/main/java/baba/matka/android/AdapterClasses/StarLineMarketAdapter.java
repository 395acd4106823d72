/*
 * Shows one row per star line market, with a countdown, date, name, winning number and a running
 * or closed status. Each bind reads the model at that position, restarts the holder's
 * CountDownTimer and colours the status strip. Every row's card shares the click listener given to
 * the constructor and is tagged with its position, so the listener can tell which market was
 * tapped.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.StarLineMarketModel;
import baba.matka.android.R;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StarLineMarketAdapter extends RecyclerView.Adapter<StarLineMarketAdapter.Holder> {

    public Context context;
    public List<StarLineMarketModel> list;
    /**
     * Holds whichever market was bound last; it is overwritten on every bind, so it does not track
     * any particular row.
     */
    public StarLineMarketModel model;
    public View.OnClickListener onClickListener;

    /**
     * Like model, this reflects only the most recent bind.
     */
    public String activeStatus;

    public StarLineMarketAdapter(Context context, List<StarLineMarketModel> list, View.OnClickListener onClickListener) {

        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @Override
    public StarLineMarketAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.star_line_market_row, parent, false);
        return new StarLineMarketAdapter.Holder(view);

    }

    @Override
    public void onBindViewHolder(final StarLineMarketAdapter.Holder holder, final int position) {
        model = list.get(position);
        if (list != null) {
            // Each bind starts a new timer from getDuration() minutes, ticking once per second.
            // A holder bound again cancels its earlier timer, so only this market's countdown shows.
            if (holder.counttimer != null) holder.counttimer.cancel();
            // Example: a duration of 90 minutes gives 5,400,000 ms; a tick at 5,399,000 ms shows
            // hours 1, minutes 89 % 60 = 29 and seconds 5399 − 89 × 60 = 59, so "01 : 29 : 59".
            holder.counttimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(model.getDuration()), 1000) {
                public void onTick(long millisUntilFinished) {
                    holder.bettingTime.setText(String.format(Locale.ENGLISH, "%02d : %02d : %02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    holder.bettingTime.setText("");
                }
            }.start();
            // bettingTime also receives the countdown, so the market time written here lasts only
            // until the timer's ticks replace it, and onFinish clears it.
            holder.bettingTime.setText(model.getMarket_time());
            holder.bettingDate.setText(model.getMarket_date());
            holder.starlineGameName.setText(model.getMarket_name());
            holder.starLineWinningNumber.setText(model.getWinningNumberStarLine());

            // activeStatus must not be null, since equalsIgnoreCase is called on it. A status
            // other than active or close sets nothing, so a recycled holder keeps the text, colour
            // and icons of the row it last showed.
            activeStatus = model.getActive_status();
            if (activeStatus.equalsIgnoreCase("active") || activeStatus.equalsIgnoreCase("Active")) {
                holder.starLineGameStatus.setText("Market Running");
                holder.layoutStatusBack.setBackgroundColor(Color.parseColor("#4C8E4E"));
                holder.playstarline.setVisibility(View.VISIBLE);
                holder.starLinestop.setVisibility(View.GONE);
            } else if (activeStatus.equalsIgnoreCase("close") || activeStatus.equalsIgnoreCase("Close")) {
                // A closed market gets the red strip and the stop icon in place of the play icon.
                holder.starLineGameStatus.setText("Market Closed");
                holder.layoutStatusBack.setBackgroundColor(Color.parseColor("#E32011"));
                holder.playstarline.setVisibility(View.GONE);
                holder.starLinestop.setVisibility(View.VISIBLE);

            }
        }
        holder.layout.setOnClickListener(onClickListener);
        // The tag carries the adapter position, which the shared listener can read back with
        // getTag to find the market in the list.
        holder.layout.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public TextView bettingTime, bettingDate, timerRouletteMarket, starLineWinningNumber, starLineGameStatus;
        public CardView layout;
        /**
         * Kept on the holder rather than the adapter, so each visible row has its own timer that a
         * later bind of that holder can reach.
         */
        public CountDownTimer counttimer;
        public RelativeLayout layoutStatusBack;
        public ImageView playstarline, starLinestop;
        public TextView starlineGameName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            bettingTime = itemView.findViewById(R.id.bettingTime);
            bettingDate = itemView.findViewById(R.id.bettingDate);
            starLineWinningNumber = itemView.findViewById(R.id.starLineWinningNumber);
            starLineGameStatus = itemView.findViewById(R.id.starLineGameStatus);
            timerRouletteMarket = itemView.findViewById(R.id.timerRouletteMarket);
            layout = itemView.findViewById(R.id.startLineTopLayout);
            layoutStatusBack = itemView.findViewById(R.id.layoutStatusBack);
            playstarline = itemView.findViewById(R.id.playstarline);
            starLinestop = itemView.findViewById(R.id.starLinestop);
            starlineGameName = itemView.findViewById(R.id.starlineGameName);
        }
    }
}
