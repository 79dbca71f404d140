/*
 * Finishes registration once the second API call made by RegisterCallback returns. On success it
 * hides the loading indicator, stores the user info and the trimmed password, then opens
 * MainActivity. On failure it passes the error to the register screen's handleException, wrapping
 * a plain message in an Exception first.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PrefsUtil;

class LoginAfterRegisterCallback implements ApiCallback<UserInfo> {
    final RegisterCallback registerCallback;

    LoginAfterRegisterCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        registerCallback.activity.hideLoading();
        AppUtils.saveUserInfo(userInfo);
        // The password is read again from the input field when the reply arrives and is stored
        // under the key "password".
        PrefsUtil.saveString(registerCallback.activity,
                "password",
                registerCallback.activity.passwordInput.getText().toString().trim());
        registerCallback.activity.openActivityAndFinish(MainActivity.class);
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        registerCallback.activity.handleException(new Exception(errorMessage));
    }

    @Override
    public void onError(Throwable throwable) {
        registerCallback.activity.handleException(throwable);
    }
}
