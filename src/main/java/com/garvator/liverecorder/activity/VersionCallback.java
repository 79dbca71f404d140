/*
 * Handles the version check that WelcomeActivity runs at start-up. Any failure falls through to
 * autoLogin so the app still proceeds. A reply that carries a download URL shows the update dialog
 * instead.
 */
package com.garvator.liverecorder.activity;

import android.text.TextUtils;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.VersionInfo;
import com.garvator.liverecorder.util.DebugLog;

class VersionCallback implements ApiCallback<VersionInfo> {
    final WelcomeActivity activity;

    VersionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        activity.autoLogin();
    }

    @Override
    public void onError(Throwable throwable) {
        activity.autoLogin();
    }

    @Override
    public void onSuccess(VersionInfo versionInfo) {
        DebugLog.logDebug("VersionEntity:" + versionInfo);
        // The flag is set only on success; the error paths leave it unchanged.
        activity.initialized = true;
        // A null reply or an empty URL counts as no update and leads to autoLogin.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getUrl())) {
            activity.showUpdateDialog(versionInfo);
        } else {
            activity.autoLogin();
        }
    }
}
