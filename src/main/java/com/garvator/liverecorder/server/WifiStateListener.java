package com.garvator.liverecorder.server;

/**
 * 服务器的监听接口
 */
public interface WifiStateListener {

    /**
     * Called when wifi connects.
     */
    void onWifiConnected();

    /**
     * Called when wifi is lost.
     */
    void onWifiDisconnected();
}
