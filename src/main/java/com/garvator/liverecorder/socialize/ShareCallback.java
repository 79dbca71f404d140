/*
 * Receives the user profile built from a Weibo user-info reply, or notice of a failed
 * authorization.
 */
package com.garvator.liverecorder.socialize;

import com.garvator.liverecorder.socialize.model.UserInfo;

/**
 * @brief 分享回调监听
 */
public interface ShareCallback {

    void onUserInfo(UserInfo userInfo);

    void onAuthFailed();
}
