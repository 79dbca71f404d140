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

    void getAnchorInfo(ChatCallback<StreamerProfile> callback);

    void submitAuth(StreamerProfile params, String[] photoPaths, ChatCallback<Boolean> callback);

    /**
     * The result carries the new icon value in AvatarInfo.
     */
    void uploadIcon(File file, ChatCallback<AvatarInfo> callback);

    void sendCode(String phone, ChatCallback<Boolean> callback);

    void login(String username, String password, ChatCallback<UserInfo> callback);

    void register(String username, String password, ChatCallback<UserInfo> callback);

    void updateNickname(String nickName, String arg2, String arg3, ChatCallback<Boolean> callback);

    void fetchAuthStatus(ChatCallback<AuthStatus> callback);

    void register(String phone, String password, String code, ChatCallback<UserProfile> callback);

}
