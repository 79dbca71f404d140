/*
 * Handles the first registration reply for RegisterActivity. A server message is wrapped in an
 * Exception so that it and a thrown error share the screen's handleException. Success chains a
 * second API call.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.UserProfile;
import com.garvator.liverecorder.util.DebugLog;
import com.garvator.liverecorder.util.PrefsUtil;

class RegisterCallback implements ApiCallback<UserProfile> {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorMessage(String error) {
        activity.handleException(new Exception(error));
    }

    @Override
    public void onError(Throwable throwable) {
        activity.handleException(throwable);
    }

    @Override
    public void onSuccess(UserProfile registerEntity) {
        DebugLog.logDebug("registerEntity:" + registerEntity);
        // The registered flag is written before the follow-up call, so it stays set even if that
        // call fails.
        PrefsUtil.saveBoolean(activity, "ACTION_REGISTERED", true);
        // Sends the trimmed username and password fields; LoginAfterRegisterCallback gets this
        // instance to reach the activity.
        ApiHub.getLiveApi().register(
                activity.usernameInput.getText().toString().trim(),
                activity.passwordInput.getText().toString().trim(),
                new LoginAfterRegisterCallback(this));
    }
}
