/*
 * Holds network settings for a provider: connect and read timeouts in milliseconds, plus an
 * Android Context set by the caller.
 */
package com.garvator.liverecorder.server;

import android.content.Context;

public class ServerConfig {
    private Context context;

    /**
     * 10 * 1000 ms is 10 seconds; the setters store any int without a range check.
     */
    private int connectTimeout = 10 * 1000;
    /**
     * 60 * 1000 ms, one minute.
     */
    private int readTimeout = 60 * 1000;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
