/*
 * Runnable that finishes the WeiboActivity held by its listener once the posted delay ends.
 */
package com.garvator.liverecorder.socialize;

class WeiboFinishTask implements Runnable {
    final WeiboFinishListener listener;

    WeiboFinishTask(WeiboFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
