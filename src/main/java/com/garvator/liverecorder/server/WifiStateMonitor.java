/*
 * Keeps the last wifi state it saw and calls the listener only when a fresh check after a
 * connectivity broadcast differs from it. register seeds that state and must be called before
 * broadcasts are wanted. unregister must be called on the same context to stop them.
 */
package com.garvator.liverecorder.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity and tells the listener when wifi connects or is lost.
 */
public class WifiStateMonitor extends BroadcastReceiver {
    private final Context context;
    private final WifiStateListener listener;
    /**
     * Last reported wifi state; false until register reads the current one.
     */
    private boolean wifiConnected;

    public WifiStateMonitor(Context context, WifiStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        // The state is read before registering, so a broadcast that arrives right after
        // registration is compared with the current state, not with false.
        wifiConnected = isWifiConnected();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected.
        return wifi != null && wifi.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a change of the wifi state is reported.
        boolean connected = isWifiConnected();
        // Example: the stored state is true and a broadcast finds wifi down, so false is stored
        // and onWifiDisconnected fires; a second broadcast that still finds it down fires nothing.
        if (connected != wifiConnected) {
            wifiConnected = connected;
            if (connected) {
                listener.onWifiConnected();
            } else {
                listener.onWifiDisconnected();
            }
        }
    }
}
