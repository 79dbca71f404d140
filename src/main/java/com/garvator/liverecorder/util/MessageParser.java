/*
 * Wraps typed text in a ChatMessage stamped with the saved nickname, the user id and the current
 * time. One lazily created instance holds the application context.
 */
package com.garvator.liverecorder.util;

import android.content.Context;

import com.garvator.liverecorder.core.message.ChatMessage;

/**
 * Turns text typed by the streamer into a chat message from the saved user.
 */
public class MessageParser {

    private static MessageParser instance;
    private final Context context;

    private MessageParser(Context context) {
        this.context = context;
    }

    public static MessageParser getInstance(Context context) {
        // Not synchronized; the application context is stored so the static field holds no
        // activity.
        if (instance == null) {
            instance = new MessageParser(context.getApplicationContext());
        }
        return instance;
    }

    public ChatMessage parse(String text) {
        ChatMessage msg = new ChatMessage();
        msg.setContent(text);
        // A missing preference gives an empty string, never null.
        msg.setSendName(PrefsUtil.getString2(context, "nickName", ""));
        msg.setFromId(PrefsUtil.getString2(context, "id", ""));
        msg.setTime(System.currentTimeMillis());
        return msg;
    }
}
