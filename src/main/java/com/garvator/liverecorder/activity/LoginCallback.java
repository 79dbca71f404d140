/*
 * Completes a login request from the login screen. On success it saves the user info and the typed
 * password, then either replaces the screen with MainActivity or simply closes it, depending on
 * loginId. Both error paths go to the screen's exception handler.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.DebugLog;
import com.garvator.liverecorder.util.PrefsUtil;

class LoginCallback
        implements ApiCallback<UserInfo> {
    LoginCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    final LoginActivity loginActivity;

    public void onSuccess(UserInfo loginEntity) {
        DebugLog.logDebug("loginEntity:" + loginEntity);
        this.loginActivity.hideLoading();

        AppUtils.saveUserInfo(loginEntity);

        //保存当前登录用户的密码
        String password = this.loginActivity.passwordInput.getText().toString().trim();
        PrefsUtil.saveString(this.loginActivity, "password", password);

        // With loginId 0, the login screen is replaced by MainActivity. Any other value just
        // closes it, which returns to the screen beneath.
        if (this.loginActivity.loginId == 0) {

            this.loginActivity.openActivityAndFinish(MainActivity.class);

        } else {

            this.loginActivity.finish();

        }
    }

    public void onErrorMessage(String message) {
        // A server message is wrapped in an Exception so that both error kinds share one handler.
        this.loginActivity.handleException(new Exception(message));
    }

    public void onError(Throwable ex) {
        this.loginActivity.handleException(ex);
    }
}
