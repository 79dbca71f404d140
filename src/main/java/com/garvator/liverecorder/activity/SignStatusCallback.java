/*
 * Handles the live stats reply that MainActivity requests on each resume and stores whether the
 * user has signed: type "1" saves signed as true and any other type saves false. A server error
 * message sends the user to login, and thrown errors are ignored.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.util.LoginLauncher;
import com.garvator.liverecorder.util.PrefsUtil;

class SignStatusCallback implements ApiCallback<LiveStats> {
    SignStatusCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    final MainActivity mainActivity;

    public void onErrorMessage(String message) {
        LoginLauncher.launch(this.mainActivity, 0);
    }

    public void onError(Throwable ex) {
    }

    public void onSuccess(LiveStats stats) {
        // The literal is compared first, so a null type counts as not signed.
        if ("1".equals(stats.type))
            PrefsUtil.saveBoolean(this.mainActivity, "signed", true);
        else
            PrefsUtil.saveBoolean(this.mainActivity, "signed", false);
    }
}
