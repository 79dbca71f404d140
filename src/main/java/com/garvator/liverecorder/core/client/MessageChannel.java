package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.room.api.RoomListener;
import com.garvator.liverecorder.core.config.ChatConfig;

/**
 * message channel client
 */
public interface MessageChannel<T> extends XmppClient<ChatConfig, T> {

    /**
     * set the room listener
     */
    void setRoomListener(RoomListener roomListener);

    /**
     * send message
     *
     * @param content message to send
     */
    void sendText(String content);
}
