/*
 * Handles the result of a Weibo network request: a non-empty response is parsed as JSON and passed
 * to WeiboShare.handleUserInfo, and a Weibo exception becomes an auth-error toast. Parse failures
 * are only printed.
 */
package com.garvator.liverecorder.socialize;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.garvator.liverecorder.R;

import org.json.JSONObject;

class WeiboRequestListener implements RequestListener {
    WeiboShare weiboShare;

    @Override
    public void onComplete(String res) {
        try {
            if (!TextUtils.isEmpty(res)) {
                weiboShare.handleUserInfo(new JSONObject(res));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        weiboShare.showError(new Exception(weiboShare.activity.getString(R.string.error_auth)));
    }
}
