/*
 * Handles the reply to LiveRoomConfigFragment's room update. On success it hides loading and
 * branches on liveStatus and forceStart. For a room not yet live it requests streaming info, or
 * only reloads room info when forceStart is set. A room already live finishes the activity, and
 * any other status shows a forbidden toast. An error message opens login, and a throwable goes to
 * the fragment's error handler.
 */
package com.garvator.liverecorder.fragment;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.util.LoginLauncher;
import com.garvator.liverecorder.util.Logger;

class LivingCheckCallback implements ApiCallback<Boolean> {
    final LiveRoomConfigFragment roomFragment;

    LivingCheckCallback(LiveRoomConfigFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onErrorMessage(String message) {
        LoginLauncher.launch(roomFragment.context);
    }

    @Override
    public void onError(Throwable exception) {
        roomFragment.handleError(exception);
    }

    @Override
    public void onSuccess(Boolean success) {
        roomFragment.hideLoading();
        // A false result only hides loading; nothing else follows.
        if (success) {
            if (roomFragment.liveStatus == 0) {//未开播
                if(!roomFragment.forceStart){
                    roomFragment.fetchImConference();    //获取取流地址，串流服务器地址
                }else{
                    roomFragment.fetchRoomInfo();
                }
            } else if (roomFragment.liveStatus == 1) {//直播中
                Logger.log("已经开播");
                if (roomFragment.getActivity() != null) {
                    roomFragment.getActivity().finish();
                }
            } else {//禁止开播
                roomFragment.showToastRes(roomFragment.context, R.string.living_fobidden_warning);
            }
        }
    }
}
