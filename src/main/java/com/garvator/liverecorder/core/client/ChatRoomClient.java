package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.room.api.StreamController;
import com.garvator.liverecorder.core.message.ChatMessage;

/**
 * chat room client
 */
public interface ChatRoomClient extends MessageChannel<ChatMessage> {

    void setEventListener(StreamController listener);
}
