package com.garvator.liverecorder.socialize;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.garvator.liverecorder.util.PrefsUtil;

/**
 * Keeps the Weibo access token in preferences between runs.
 */
class TokenStore {

    static void saveToken(Context context, Oauth2AccessToken token) {
        PrefsUtil.saveString(context, "weibo_token", token.getToken());
    }

    /**
     * Returns null when no token was saved.
     */
    static Oauth2AccessToken readAccessToken(Context context) {
        String token = PrefsUtil.getString2(context, "weibo_token", null);
        if (token == null)
            return null;
        Bundle values = new Bundle();
        values.putString("access_token", token);
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
