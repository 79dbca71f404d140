/*
 * Base for Weibo auth callbacks that share one WeiboShare helper. A completed auth hands its
 * bundle to the subclass's handleToken. An SDK error passes an exception carrying error_auth to
 * helper.showError, and a cancel passes one carrying cancel_auth. In both cases the helper's
 * callback, if set, is then told that auth failed.
 */
package com.garvator.liverecorder.socialize;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.garvator.liverecorder.R;

abstract class WeiboAuthListenerBase implements WeiboAuthListener {
    final WeiboShare helper;

    WeiboAuthListenerBase(WeiboShare helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Bundle values) {
        handleToken(values);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        helper.showError(new Exception(helper.activity.getString(R.string.error_auth)));
        if(helper.callback != null) {
            helper.callback.onAuthFailed();
        }
    }

    @Override
    public void onCancel() {
        helper.showError(new Exception(helper.activity.getString(R.string.cancel_auth)));
        if(helper.callback != null) {
            helper.callback.onAuthFailed();
        }
    }


    /**
     * Receives the bundle given to onComplete; each subclass decides what to do with the token it
     * carries.
     */
    public abstract void handleToken(Bundle values);

}
