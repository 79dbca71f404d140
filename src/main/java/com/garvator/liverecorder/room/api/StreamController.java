/*
 * Contract for controlling a stream, with start, stop and release, that also reacts to gift chat
 * messages.
 */
package com.garvator.liverecorder.room.api;

import com.garvator.liverecorder.core.message.ChatMessage;

public interface StreamController {

    void onGift(ChatMessage chatMessage);

    void start();

    void stop();

    void release();
}
