/*
 * Declares the streamer account calls: profile fetch, a profile submission with photos, avatar
 * upload, code sending, login, nickname change and two register overloads.
 */
package com.garvator.liverecorder.server.api;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.AuthStatus;
import com.garvator.liverecorder.server.model.AvatarInfo;
import com.garvator.liverecorder.server.model.StreamerProfile;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.server.model.UserProfile;

import java.io.File;

/**
 * Streamer profile, account and room calls. Like GameApi, every outcome reaches the caller through
 * a ApiCallback, never as a return value.
 */
public interface LiveApi {

    void getAnchorInfo(ApiCallback<StreamerProfile> callback);

    /**
     * Takes a StreamerProfile plus an array of photo paths; the callback gets only a Boolean, with
     * no data back.
     */
    void submitAuth(StreamerProfile params, String[] photoPaths, ApiCallback<Boolean> callback);

    void uploadIcon(File file, ApiCallback<AvatarInfo> callback);

    void sendCode(String phone, ApiCallback<Boolean> callback);

    void login(String username, String password, ApiCallback<UserInfo> callback);

    void register(String username, String password, ApiCallback<UserInfo> callback);

    void updateNickname(String nickName, String arg2, String arg3, ApiCallback<Boolean> callback);

    void fetchAuthStatus(ApiCallback<AuthStatus> callback);

    /**
     * Differs from the two-string register by the extra code argument and by answering with a
     * UserProfile rather than a UserInfo.
     */
    void register(String phone, String password, String code, ApiCallback<UserProfile> callback);

}
