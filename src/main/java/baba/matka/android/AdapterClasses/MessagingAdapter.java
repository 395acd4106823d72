/*
 * Shows a chat thread with four row kinds: sent text, sent image, received text and received
 * image. getItemViewType maps each message's type string "1" to "4" to one of four view-type
 * constants. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * casts the holder back by the same type to fill the time, username and content. Image rows load
 * their content through Glide and share one click listener, which reads the row's position and
 * image view from tags on the image frame.
 */
package baba.matka.android.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baba.matka.android.Models.Message;
import baba.matka.android.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MessagingAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the one passed in.
     */
    public List<Message> messages = new ArrayList<>();
    public Context context;
    public View.OnClickListener onClickListener;
    /**
     * The values match the type strings "1" to "4", but getItemViewType maps them one by one
     * rather than parsing the string.
     */
    private static final int SENT_TEXT = 1;
    private static final int SENT_IMG = 2;
    private static final int RECEIVED_TEXT = 3;
    private static final int RECEIVED_IMG = 4;


    public MessagingAdapter( List<Message> messages, Context context,View.OnClickListener onClickListener) {
        this.messages = messages;
        this.context = context;
        this.onClickListener = onClickListener;

    }

    /**
     * Base for sent rows, holding only the time view. It is a non-static inner class, so each
     * holder keeps a reference to its adapter.
     */
    public class SentMessageHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public SentMessageHolder(View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
        }


    }

    public class SentTextHolder extends SentMessageHolder {
        public TextView tvMessageContent;

        public SentTextHolder(View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }

    public class SentImageHolder extends SentMessageHolder {
        public ImageView imgMsg;
        public FrameLayout layout_dialog;
        public SentImageHolder(View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog =itemView.findViewById(R.id.layout_dialog);
        }
    }

    /**
     * Received rows add a username view next to the time.
     */
    public class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        public TextView tvUsername, tvTime;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public class ReceivedTextHolder extends ReceivedMessageHolder {
        public TextView tvMessageContent;

        public ReceivedTextHolder(View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }

    public class ReceivedImageHolder extends ReceivedMessageHolder {
        public ImageView imgMsg;
        public FrameLayout layout_dialog;
        public ReceivedImageHolder(View itemView) {
            super(itemView);
            imgMsg = itemView.findViewById(R.id.img_msg);
            layout_dialog =itemView.findViewById(R.id.layout_dialog);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so each branch serves exactly one message type.
        if (viewType == SENT_TEXT) {

            return new SentTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_text, parent, false));

        } else if (viewType == SENT_IMG) {

            return new SentImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sent_message_img, parent, false));

        } else if (viewType == RECEIVED_TEXT) {

            return new ReceivedTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_text, parent, false));

        } else if (viewType == RECEIVED_IMG) {

            return new ReceivedImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_received_message_img, parent, false));

        }
        // A message of any other type gets an empty row.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the same position, so the cast in each case matches
        // the holder made for that type.
        int viewType =getItemViewType(position);
        Message message = messages.get(position);
        // Any other type matches no case, and its empty row is left as it is.
        switch (viewType) {

            case SENT_TEXT:

                SentTextHolder sentTextHolder = (SentTextHolder) holder;
                sentTextHolder.tvTime.setText(message.getTimestamp());
                sentTextHolder.tvMessageContent.setText(message.getContent());

                break;

            case SENT_IMG:

                SentImageHolder sentImageHolder = (SentImageHolder) holder;
                sentImageHolder.tvTime.setText(message.getTimestamp());
                // Two keyed tags: R.integer.type holds the position and R.integer.type2 the
                // ImageView, so the shared listener can read both from the clicked frame.
                sentImageHolder.layout_dialog.setTag(R.integer.type,position);
                sentImageHolder.layout_dialog.setTag(R.integer.type2,sentImageHolder.imgMsg);

                sentImageHolder.layout_dialog.setOnClickListener(onClickListener);

                // For image rows the content holds the image location that Glide loads; for text
                // rows it is the message text itself.
                Glide.with(context)
                        .load(message.getContent())
                        .into(sentImageHolder.imgMsg);

                break;

            case RECEIVED_TEXT:

                ReceivedTextHolder receivedTextHolder = (ReceivedTextHolder) holder;
                receivedTextHolder.tvTime.setText(message.getTimestamp());
                // Received text rows also show the sender's name.
                receivedTextHolder.tvUsername.setText(message.getUsername());
                receivedTextHolder.tvMessageContent.setText(message.getContent());


                break;

            case RECEIVED_IMG:

                ReceivedImageHolder receivedImageHolder = (ReceivedImageHolder) holder;

                receivedImageHolder.tvTime.setText(message.getTimestamp());
                receivedImageHolder.tvUsername.setText(message.getUsername());

                receivedImageHolder.layout_dialog.setTag(R.integer.type,position);
                receivedImageHolder.layout_dialog.setTag(R.integer.type2,receivedImageHolder.imgMsg);

                receivedImageHolder.layout_dialog.setOnClickListener(onClickListener);

                Glide.with(context)
                        .load(message.getContent())
                        .into(receivedImageHolder.imgMsg);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // messages must not be null, since every count and bind reads it.
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType must not be null, because it is compared with equals.
        Message message = messages.get(position);
        if(message.getType().equals("1")){

            return SENT_TEXT;
        }
        else if(message.getType().equals("2")){

            return SENT_IMG;
        }
        else if(message.getType().equals("3")){

            return RECEIVED_TEXT;
        }
        else if(message.getType().equals("4")){

            return RECEIVED_IMG;
        }
        // Falls back to the default view type 0, which no constant uses, so onCreateViewHolder
        // makes an empty row for it.
        return super.getItemViewType(position);
    }
}
