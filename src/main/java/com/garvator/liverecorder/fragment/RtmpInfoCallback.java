/*
 * Handles the room connection info request for LiveRoomConfigFragment. A server error message
 * sends the user to login with 0, a failure goes to handleError, and success hides loading and
 * saves the data.
 */
package com.garvator.liverecorder.fragment;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.util.LoginLauncher;

class RtmpInfoCallback implements ApiCallback<ImRoomInfo> {
    final LiveRoomConfigFragment fragment;

    RtmpInfoCallback(LiveRoomConfigFragment liveRoomConfigFragment) {
        fragment = liveRoomConfigFragment;
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        LoginLauncher.launch(fragment.context, 0);
    }

    @Override
    public void onError(Throwable error) {
        fragment.handleError(error);
    }

    @Override
    public void onSuccess(ImRoomInfo data) {
        fragment.hideLoading();
        fragment.saveRtmpInfo(data);
        // A clear pendingImRequest starts the living screen. A set one is cleared first and the
        // room is shared, so a later success starts the living screen.
        if (!fragment.pendingImRequest) {
            fragment.startLivingActivity();
        } else {
            fragment.pendingImRequest = false;
            fragment.shareRoom();
        }
    }
}
