/*
 * Weibo auth listener that parses an access token from the completed auth bundle, stores it under
 * the application context and reports share success. A cancel reports only a share cancel, with no
 * error shown and no auth-failed callback.
 */
package com.garvator.liverecorder.socialize;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class WeiboLoginListener extends WeiboAuthListenerBase {
    WeiboLoginListener(WeiboShare helper) {
        super(helper);
    }

    @Override
    public void onCancel() {
        if(helper.listener != null) {
            helper.listener.onShareCancel();
        }
    }

    @Override
    public void handleToken(Bundle values) {
        // The token is saved before the listener hears of success, so the listener can already
        // read it.
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        TokenStore.saveToken(helper.activity.getApplicationContext(), accessToken);
        if(helper.listener != null) {
            helper.listener.onShareSuccess();
        }
    }
}
