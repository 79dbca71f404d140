/*
 * Feeds the result of the living-stats request into LivingDataFragment. Both failure paths call
 * showLivingData(null), which marks the refresh as failed but keeps earlier values on screen. A
 * server message also opens the login screen, and a thrown error goes to handleError.
 */
package com.garvator.liverecorder.fragment;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.util.DebugLog;
import com.garvator.liverecorder.util.LoginLauncher;
import com.garvator.liverecorder.util.PrefsUtil;

class LivingDataCallback implements ApiCallback<LiveStats> {
    final LivingDataFragment fragment;

    LivingDataCallback(LivingDataFragment livingDataFragment) {
        fragment = livingDataFragment;
    }

    @Override
    public void onErrorMessage(String message) {
        fragment.showLivingData(null);
        LoginLauncher.launch(fragment.context);
    }

    @Override
    public void onError(Throwable throwable) {
        fragment.showLivingData(null);
        fragment.handleError(throwable);
    }

    @Override
    public void onSuccess(LiveStats result) {
        DebugLog.logDebug("livingDataEntity:" + result);
        // Only type "1" counts as signed. Any other value, null included, stores signed=false and
        // shows the other label; in both cases the data is shown before the label is set.
        if ("1".equals(result.type)) {
            PrefsUtil.saveBoolean(fragment.context, "signed", true);
            fragment.showLivingData(result);
            fragment.signTypeText.setText("签约主播");
        } else {
            PrefsUtil.saveBoolean(fragment.context, "signed", false);
            fragment.showLivingData(result);
            fragment.signTypeText.setText("非签约主播");
        }
    }
}
