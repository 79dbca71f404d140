// Stand-in for the Weibo SDK (not served by any registry). No Weibo service is reached: a request
// is answered as shared (errCode 0) by returning to the sending activity with the answer.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class IWeiboShareAPI {
    private static final String ERR_CODE = "weibo_errCode";

    public boolean registerApp() {
        return true;
    }

    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                               String token, WeiboAuthListener listener) {
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(ERR_CODE, 0));
        return true;
    }

    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE))
            return false;
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(ERR_CODE, -1);
        handler.onResponse(response);
        return true;
    }
}
