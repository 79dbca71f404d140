/*
 * Receives stream push events for the live recording screen. Start and stop are ignored. A network
 * error shows dialog 5 and any other error shows dialog 6 through the record controller.
 */
package com.garvator.liverecorder.activity;

import com.lanlabex.livepush.LivePushListener;

class LivePushStateListener
        implements LivePushListener {
    LivePushStateListener(LivingFragmentActivity livingFragmentActivity) {
        this.livingActivity = livingFragmentActivity;
    }

    final LivingFragmentActivity livingActivity;

    public void onStart() {


    }

    public void onStop() {


    }

    public void onOtherError(int errorCode) {
        // The error code is not passed on, so every non-network failure shows the same dialog.
        this.livingActivity.recordController.showDialog(6);
    }

    synchronized public void onNetError() {
        this.livingActivity.recordController.showDialog(5);
    }
}
