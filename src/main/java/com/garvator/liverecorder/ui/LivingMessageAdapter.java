/*
 * Chat adapter using the v_living_message layout. highlightSelf stays off, so gift rows use the
 * fixed colour after the sender name.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.core.message.ChatMessage;

import java.util.List;

public class LivingMessageAdapter extends ChatMessageAdapter {

    public LivingMessageAdapter(Context context, List<ChatMessage> messages) {
        super(context, messages);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_living_message;
    }
}
