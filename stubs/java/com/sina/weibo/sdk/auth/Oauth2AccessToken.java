// Stand-in for the Weibo SDK (not served by any registry): an OAuth 2 access token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.token = values == null ? null : values.getString("access_token");
        return accessToken;
    }

    public String getToken() {
        return token;
    }
}
