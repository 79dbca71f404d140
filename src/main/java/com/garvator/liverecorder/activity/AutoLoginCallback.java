/*
 * Handles the auto-login reply for WelcomeActivity. A successful reply stores the user info and
 * moves to MainActivity. Either kind of failure sends the user to LoginActivity instead, and every
 * path finishes the welcome screen.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.util.AppUtils;

class AutoLoginCallback implements ApiCallback<UserInfo> {
    final WelcomeActivity activity;

    AutoLoginCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        activity.openActivityAndFinish(LoginActivity.class);
    }

    @Override
    public void onError(Throwable throwable) {
        activity.openActivityAndFinish(LoginActivity.class);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        AppUtils.saveUserInfo(userInfo);
        activity.openActivityAndFinish(MainActivity.class);
    }
}
