/*
 * Callback that receives one message of type MSG per call.
 */
package com.garvator.liverecorder.room.api;

public interface MessageHandler<MSG> {
    void onMessage(MSG message);
}
