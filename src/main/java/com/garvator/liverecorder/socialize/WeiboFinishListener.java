/*
 * Closes WeiboActivity three seconds after a share success is reported, by posting a
 * WeiboFinishTask; a cancellation leaves it open.
 */
package com.garvator.liverecorder.socialize;

import android.os.Handler;

class WeiboFinishListener implements ShareListener {
    final WeiboActivity activity;

    WeiboFinishListener(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess() {
        new Handler().postDelayed(new WeiboFinishTask(this), 3000);
    }

    @Override
    public void onShareCancel() {

    }
}
