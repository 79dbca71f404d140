/*
 * Chat adapter using the v_floatview_message layout. highlightSelf is on, so gift rows show white
 * text after the sender name.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.core.message.ChatMessage;

import java.util.List;

public class LiveMessageAdapter extends ChatMessageAdapter {

    public LiveMessageAdapter(Context context, List<ChatMessage> messages) {
        super(context, messages);
        setHighlightSelf(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_floatview_message;
    }
}
