/*
 * Callback for chat-room events. ChatManager both implements it and forwards each event to one
 * selected listener.
 */
package com.garvator.liverecorder.callback;

import com.garvator.liverecorder.core.message.ChatMessage;

public interface ChatEventListener {

    void onJoined(int userCount);

    void onChatMessage(ChatMessage message);

    void onGift(ChatMessage message);

    void onConnectionSuccess();

    void onLeft();
}
