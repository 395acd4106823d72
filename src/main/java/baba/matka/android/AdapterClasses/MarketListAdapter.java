/*
 * Shows one card per market, with its name, result number, open and close times, a countdown, and
 * controls that depend on the member status given to the constructor and on each market's type and
 * active status. Each bind replaces the row's CountDownTimer, fills the texts, and then takes one
 * of two branches. Pending members get a plain layout. Everyone else gets a play control and a
 * status label chosen from "Active", "Close", "Removed" or "betting". Clicks on the graph image
 * and the card go to one shared listener, which can find the row through the tags set on those
 * views. The model, market_type_string and bettingStatus fields are overwritten on every bind and
 * hold the market bound last.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.MarketListModel;
import baba.matka.android.R;
import baba.matka.android.Utility.VibratorUtils;

import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {

    public Context context;
    public List<MarketListModel> marketList;
    public int lastPosition = -1;
    public MarketListModel model;
    public String market_type_string;
    /**
     * Shared by the graph image and the card of every row; the listener tells the rows apart by
     * the tags set in bind.
     */
    public View.OnClickListener onClickListener;
    public String bettingStatus;
    /**
     * Compared case-insensitively with "pending" on every bind, so it must not be null.
     */
    public String memberStatus;
    public int count = 30;


    public MarketListAdapter(Context context, List<MarketListModel> marketList, View.OnClickListener onClickListener, String memberStatus) {
        this.context = context;
        this.marketList = marketList;
        this.onClickListener = onClickListener;
        this.memberStatus = memberStatus;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_raw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Taps on either stop icon only vibrate. Both listeners are set on every bind, whatever
        // the status.
        holder.starLinestop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorUtils.vibrate(context);
            }
        });
        holder.txt_stopstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorUtils.vibrate(context);
            }
        });
        model = marketList.get(position);
        // A holder bound again cancels the earlier market's timer and clears its text, so the row
        // counts down this market only.
        if (holder.counttimer != null) {
            holder.counttimer.cancel();
            holder.timer.setText("");
        }

        // Counts down the market duration, shown as hours : minutes : seconds
        holder.counttimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(model.getDuration()), 1000) {

            // Runs about once a second because of the 1000 ms interval. The duration from the
            // model is in minutes and is turned into milliseconds for the timer.
            public void onTick(long millisUntilFinished) {
                // Worked example: 90 minutes left is 5,400,000 ms, which gives hours 1, minutes 90
                // % 60 = 30 and seconds 5400 - 90*60 = 0, so the text is "01 : 30 : 00".
                holder.timer.setText(String.format(Locale.ENGLISH, "%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),

                        (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1)),

                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            // Nothing is set here, so the view keeps the text of the last tick.
            public void onFinish() {

            }
        }.start();

        if (this.marketList != null) {
            // Must not be null, because it is compared with equalsIgnoreCase below.
            market_type_string = model.getMarket_type();

            holder.marketName.setText(model.getMarketName());

            holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
            setAnimation(holder.marketWinningNumber,position);

            // Shown bare at first; for non-pending members it is replaced below with an "Open "
            // prefix.
            holder.marketOpenTime.setText(model.getMarketOpenTime());
            // A null close time hides the close-time view, and a close time shows it again on a
            // holder that hid it for an earlier market. The pending branch below always shows it.
            if (model.getMarketCloseTime() == null) {

                holder.marketCloseTime.setVisibility(View.GONE);

            } else {
                holder.marketCloseTime.setText(model.getMarketCloseTime());
                holder.marketCloseTime.setVisibility(View.VISIBLE);
            }
            bettingStatus = model.getMarketActiveStatus();
            // The graph image gets the shared listener and its position as a tag, so the listener
            // can read getTag() to find the market. The non-pending branch repeats this.
            holder.img_graph.setOnClickListener(onClickListener);

            holder.img_graph.setVisibility(View.VISIBLE);

            holder.img_graph.setTag(position);

            // Delhi markets show the delhi number instead of today's open number, and move the
            // open time into delhi_time.
            if (market_type_string.equalsIgnoreCase("delhi")) {

                holder.marketWinningNumber.setText(model.getDelhiNumber());
                holder.delhi_time.setVisibility(View.VISIBLE);
                holder.marketOpenTime.setVisibility(View.GONE);
                holder.delhi_time.setText(model.getMarketOpenTime());

            } else {
                holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
                // A holder last bound to a delhi market shows the open time in its own view again.
                holder.delhi_time.setVisibility(View.GONE);
                holder.marketOpenTime.setVisibility(View.VISIBLE);

            }


            // Pending members see the times and the countdown, but no graph, play label or betting
            // status; a row tap reaches the listener the fragment built for them.
            if (memberStatus.equalsIgnoreCase("pending")) {
                holder.layout_relative.setVisibility(View.VISIBLE);
                holder.marketOpenTime.setVisibility(View.VISIBLE);
                holder.marketCloseTime.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the graph and the stop image in the layout as blank space, while
                // GONE removes the play label and the status label entirely.
                holder.img_graph.setVisibility(View.INVISIBLE);
                holder.timer.setVisibility(View.VISIBLE);
                holder.txt_play.setVisibility(View.GONE);
                holder.txt_stopstarline.setVisibility(View.INVISIBLE);
                holder.marketBettingStatus.setVisibility(View.GONE);
                holder.marketName.setText(model.getMarketName());
                // Unlike the other branch, no position tag is set on the card here.
                holder.game_list_linear_layout.setOnClickListener(onClickListener);


            } else {

                holder.marketName.setText(model.getMarketName());
                // Adds prefixes; for example, an open time of "10:00 AM" becomes "Open 10:00 AM".
                holder.marketOpenTime.setText("Open " + model.getMarketOpenTime());
                holder.marketCloseTime.setText("Close " + model.getMarketCloseTime());

                bettingStatus = model.getMarketActiveStatus();
                market_type_string = model.getMarket_type();
                holder.img_graph.setOnClickListener(onClickListener);
                holder.img_graph.setTag(position);
                holder.img_graph.setVisibility(View.VISIBLE);
                holder.timer.setVisibility(View.VISIBLE);
                // The status label is made visible only for delhi markets. For other markets, this
                // branch leaves its visibility as the layout or an earlier bind set it.
                if (market_type_string.equalsIgnoreCase("delhi")) {
                    holder.marketBettingStatus.setVisibility(View.VISIBLE);
                }


                // Restores the shared card listener on every non-pending bind, which undoes the
                // vibrate-only listener a closed market may have left on this holder.
                holder.game_list_linear_layout.setOnClickListener(onClickListener);
                holder.game_list_linear_layout.setTag(position);
                // A second, keyed tag holds the card view itself under
                // R.integer.game_list_recycler_position, next to the plain position tag.
                holder.game_list_linear_layout.setTag(R.integer.game_list_recycler_position, holder.game_list_linear_layout);


                // Both tests ignore case, so any casing of "active" lands here.
                if (bettingStatus.equalsIgnoreCase("Active") || bettingStatus.equalsIgnoreCase("active")) {

                    holder.marketBettingStatus.setText("Market Running");
                    // A failed colour lookup is caught and ignored, which leaves the label in its
                    // earlier colour.
                    try {
                        holder.marketBettingStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
                    } catch (Exception e) {
                    }
                    // A running market hides the stop icon and shows the play icon. The stop image
                    // is made INVISIBLE, so it still takes its space.
                    holder.starLinestop.setVisibility(View.GONE);
                    holder.txt_play.setText("Play");
                    setAnimation(holder);
                    holder.img_play.setVisibility(View.VISIBLE);
                    holder.txt_stopstarline.setVisibility(View.INVISIBLE);


                } else if (bettingStatus.equalsIgnoreCase("Close") || bettingStatus.equalsIgnoreCase("close")) {

                    // A "Close" status still offers play. It differs from the running case only in
                    // the label text, with the same green colour and the same controls.
                    holder.marketBettingStatus.setText("Market Only Close Time");
                    try {
                        holder.marketBettingStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
                    } catch (Exception e) {
                    }
                    holder.starLinestop.setVisibility(View.GONE);
                    holder.txt_play.setText("Play");
                    setAnimation(holder);
                    holder.img_play.setVisibility(View.VISIBLE);
                    holder.txt_stopstarline.setVisibility(View.INVISIBLE);


                } else if (bettingStatus.equalsIgnoreCase("Removed") || bettingStatus.equalsIgnoreCase("betting")) {
                    // A "Removed" or "betting" status closes the market: the label turns red, the
                    // play text reads "Close", both stop icons show, and the play icon goes.
                    holder.marketBettingStatus.setText("Market Close");
                    try {
                        holder.marketBettingStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                    } catch (Exception e) {
                    }
                    holder.txt_play.setText("Close");
                    holder.starLinestop.setVisibility(View.VISIBLE);


                    holder.img_play.setVisibility(View.GONE);
                    holder.txt_stopstarline.setVisibility(View.VISIBLE);
                    // Replaces the shared card listener for this row, so a tap only vibrates and
                    // does not open the market.
                    holder.game_list_linear_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VibratorUtils.vibrate(context);
                        }
                    });

                }

            }


            }
        }

    /**
     * Replaces the list reference and redraws every row. Each rebind starts a new timer from the
     * full duration.
     */
    public void setData(List<MarketListModel> list) {
        this.marketList = list;
        notifyDataSetChanged();
    }

    public final void setAnimation(View viewToAnimate, int position) {

    }

    public final void setAnimation(MarketListAdapter.Holder viewToAnimate) {


    }

    @Override
    public int getItemCount() {
        // The list must be set and not null; otherwise the count fails.
        return marketList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView marketName,
                marketWinningNumber, marketOpenTime, marketCloseTime, timer, txt_play;
        /**
         * Used here only through setText, setTextColor and setVisibility.
         */
        public ShimmerTextView marketBettingStatus;
        public RelativeLayout layout_relative;

        /**
         * The timer is kept on the holder so that a later bind can cancel it (see bind).
         */
        public CountDownTimer counttimer;
        public ImageView img_play, txt_stopstarline, starLinestop;
        public CardView game_list_linear_layout;
        public ImageView img_graph;
        public TextView delhi_time;

        /**
         * Looks up every view once, when the holder is created, so each bind only sets values.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            marketName = itemView.findViewById(R.id.market_name);
            marketWinningNumber = itemView.findViewById(R.id.market_winning_number);
            marketOpenTime = itemView.findViewById(R.id.market_open_time);
            marketCloseTime = itemView.findViewById(R.id.market_close_time);
            marketBettingStatus = itemView.findViewById(R.id.market_betting_status_title);
            game_list_linear_layout = itemView.findViewById(R.id.game_list_linear_layout);
            img_graph = itemView.findViewById(R.id.img_graph);
            timer = itemView.findViewById(R.id.timer);
            img_play = itemView.findViewById(R.id.img_play);
            txt_play = itemView.findViewById(R.id.txt_play);
            layout_relative = itemView.findViewById(R.id.layoutBetting);
            txt_stopstarline = itemView.findViewById(R.id.txt_stopstarline);
            starLinestop = itemView.findViewById(R.id.starLinestop);
            delhi_time = itemView.findViewById(R.id.delhi_time);

        }
    }
}
