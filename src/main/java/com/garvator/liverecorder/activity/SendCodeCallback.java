/*
 * Reports the result of the verification-code request to RegisterActivity. Errors go to
 * handleException, and success shows a short toast saying the code was sent.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.util.DebugLog;

class SendCodeCallback implements ApiCallback<Boolean> {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        activity.handleException(new Exception(errorMessage));
    }

    @Override
    public void onError(Throwable throwable) {
        activity.handleException(throwable);
        DebugLog.logDebug("getTelephoneMessage onSuccess ");
    }

    @Override
    public void onSuccess(Boolean status) {
        // The Boolean status is never inspected, so any successful reply is treated as sent.
        DebugLog.logDebug("getTelephoneMessage onSuccess ");
        activity.showToast("验证码发送成功");
    }
}
