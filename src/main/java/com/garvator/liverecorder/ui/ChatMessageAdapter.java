/*
 * Adapter for a chat list that renders each ChatMessage as styled text in one TextView. Messages
 * with a gift id are built from a formatted gift string, with coloured name spans and gift image
 * spans. Other messages show "name : content" with emoji spans. Their text colour depends on
 * whether the sender id matches the stored "id" preference. Subclasses supply the row layout,
 * which must contain a TextView with id message.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.util.GiftType;
import com.garvator.liverecorder.util.EmojiCodec;
import com.garvator.liverecorder.util.GiftSpanHelper;
import com.garvator.liverecorder.util.PrefsUtil;

import java.util.List;

public abstract class ChatMessageAdapter extends BaseAdapter {
    /**
     * Shared with the caller; addMessage changes this same list.
     */
    private List<ChatMessage> messages;
    private LayoutInflater inflater;
    private boolean highlightSelf;
    private Context context;
    /**
     * Built lazily from the face-size dimension, then reused as the bounds of every emoji and gift
     * image.
     */
    private Rect emojiBounds;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        this.messages = messages;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addMessage(ChatMessage msg) {
        messages.add(msg);
        // Once 600 entries are held, the oldest 200 are removed from the list, so 600 becomes 400.
        if (messages.size() >= 600) {
            messages.subList(0, 200).clear();
        }
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so rows cannot be tracked by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent so layout params apply, but not attached to it, as an
            // adapter row requires.
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new MessageViewHolder(this);
            holder.messageText = (TextView) convertView.findViewById(R.id.message);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        ChatMessage msg = messages.get(position);
        // A non-null gift id alone selects gift rendering, even when content is also set.
        if (msg.getGiftId() != null) {
            bindGiftMessage(holder, msg);
        } else {
            bindTextMessage(holder, msg);
        }
        return convertView;
    }

    private void bindGiftMessage(MessageViewHolder holder, ChatMessage msg) {
        // The gift text is the live_gift format filled with sender name and count, followed by the
        // gift's name.
        String giftText = String.format(context.getResources().getString(R.string.live_gift), msg.getSendName(), msg.getGiftNum()) + GiftType.getGiftName(msg.getGiftId());
        SpannableStringBuilder spannable = new SpannableStringBuilder(giftText);
        // Returns the offset just past the name and the five characters after it; content
        // colouring starts there.
        int end = styleName(msg.getSendName(), spannable);
        styleContent(end, spannable);
        if (emojiBounds == null) {
            int size = (int) context.getResources().getDimension(R.dimen.comments_face_size);
            emojiBounds = new Rect(0, 0, size, size);
        }
        GiftSpanHelper.addGiftSpans(context, spannable, emojiBounds, 1, msg.getGiftId());
        holder.messageText.setText(spannable);
    }

    private void styleContent(int start, SpannableStringBuilder spannable) {
        // Colours from start up to two characters before the end, leaving the last two uncoloured.
        // The text must be at least start + 2 long, or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(-36558), start, spannable.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    private int styleName(String name, SpannableStringBuilder spannable) {
        // Assumes the text starts with the sender name followed by at least five more characters.
        // Example: for name "Ann", spans cover 0..3 and 3..8, and the method returns 8.
        int nameEnd = name.length();
        spannable.setSpan(new ForegroundColorSpan(-36558), 0, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour of the five characters after the name depends on highlightSelf: white when
        // set, otherwise a fixed colour.
        if (highlightSelf) {
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), nameEnd, nameEnd + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(-14078155), nameEnd, nameEnd + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nameEnd += 5;
        return nameEnd;
    }

    private void bindTextMessage(MessageViewHolder holder, ChatMessage msg) {
        String myId = PrefsUtil.getString(context, "id", "");
        // Own messages are those whose sender id equals the stored "id" preference.
        if(myId.equals(msg.getFromId())){
            holder.messageText.setTextColor(context.getResources().getColor(R.color.live_yellow));
        }else{
            holder.messageText.setTextColor(context.getResources().getColor(R.color.cl_default_blue));
        }

        String msgText = msg.getSendName() + " : " + msg.getContent();
        SpannableStringBuilder spannable = new SpannableStringBuilder(msgText);
        if (emojiBounds == null) {
            int size = (int) context.getResources().getDimension(R.dimen.comments_face_size);
            emojiBounds = new Rect(0, 0, size, size);
        }
        EmojiCodec.addEmojiSpans(context, spannable, emojiBounds, 1);
        holder.messageText.setText(spannable);
    }


    protected abstract int getLayoutId();

    /**
     * Affects only gift rows, and only rows drawn after it is set.
     */
    protected void setHighlightSelf(boolean highlightSelf) {
        this.highlightSelf = highlightSelf;
    }
}
