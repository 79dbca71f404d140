package com.garvator.liverecorder.server.api;

import com.garvator.liverecorder.callback.ChatCallback;
import com.garvator.liverecorder.server.model.AuthStatus;
import com.garvator.liverecorder.server.model.AvatarInfo;
import com.garvator.liverecorder.server.model.StreamerProfile;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.server.model.UserProfile;

import java.io.File;

/**
 * Streamer profile, account and room calls. Like GameApi, every outcome reaches the caller through
 * a ChatCallback, never as a return value.
 */
public interface LiveApi {

    void fetchProfile(ChatCallback<StreamerProfile> callback);

    void updateProfile(StreamerProfile params, String[] fields, ChatCallback<Boolean> callback);

    /**
     * The result carries the new icon value in AvatarInfo.
     */
    void uploadAvatar(File file, ChatCallback<AvatarInfo> callback);

    void checkStatus(String deviceId, ChatCallback<Boolean> callback);

    void fetchUserInfo(String userId, String token, ChatCallback<UserInfo> callback);

    void openRoom(String userId, String token, String roomName, ChatCallback<Boolean> callback);

    void fetchAuthStatus(ChatCallback<AuthStatus> callback);

    void fetchUserProfile(String userId, String token, String version, ChatCallback<UserProfile> callback);

}
