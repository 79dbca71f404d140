/*
 * Handles the avatar-update reply for MainActivity. A server error message starts the login flow
 * through LoginLauncher, and a thrown error is ignored. Success broadcasts
 * "action_set_icon_success" with the new icon in the "icon" extra.
 */
package com.garvator.liverecorder.activity;

import android.content.Intent;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.AvatarInfo;
import com.garvator.liverecorder.util.LoginLauncher;

class SetIconCallback implements ApiCallback<AvatarInfo>{
    final MainActivity activity;

    SetIconCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        LoginLauncher.launch(activity);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onSuccess(AvatarInfo avatarInfoEntity) {
        Intent intent = new Intent("action_set_icon_success");
        intent.putExtra("icon", avatarInfoEntity.icon);
        activity.sendBroadcast(intent);
    }

}
