package com.garvator.liverecorder.server;

/**
 * 服务器的监听接口
 */
public interface RecorderListener {

    /**
     * Called when the server starts.
     */
    void onStart();

    /**
     * Called when the server stops.
     */
    void onStop();
}
