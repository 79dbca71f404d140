/*
 * Applies server room details to LiveRoomConfigFragment. Success hides loading, writes notice,
 * room name and game name into both the views and the fragment fields, and caches them with the
 * game id in preferences. It then parses the online value into liveStatus. An error message
 * launches login with 0 and finishes the activity; a throwable goes to the fragment's error
 * handler.
 */
package com.garvator.liverecorder.fragment;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.util.LoginLauncher;
import com.garvator.liverecorder.util.PrefsUtil;

class RoomInfoCallback implements ApiCallback<RoomDetail> {
    final LiveRoomConfigFragment roomFragment;

    RoomInfoCallback(LiveRoomConfigFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onErrorMessage(String message) {
        LoginLauncher.launch(roomFragment.context, 0);
        if (roomFragment.getActivity() != null) {
            roomFragment.getActivity().finish();
        }
    }

    @Override
    public void onError(Throwable exception) {
        roomFragment.handleError(exception);
    }

    @Override
    public void onSuccess(RoomDetail detail) {
        roomFragment.hideLoading();
        String notice = detail.notice;
        roomFragment.announcementEdit.setText(notice);
        // The cached keys are "room_announcement", "room_name", "name" and "gameId".
        // refreshRoomTag reads "name" on each resume.
        PrefsUtil.saveString(roomFragment.context, "room_announcement", notice);
        String roomName = detail.roomName;
        roomFragment.roomNameEdit.setText(roomName);
        PrefsUtil.saveString(roomFragment.context, "room_name", roomName);
        String roomTag = detail.gameName;
        roomFragment.gameName = roomTag;
        roomFragment.roomTagText.setText(roomFragment.gameName);
        PrefsUtil.saveString(roomFragment.context, "name", roomFragment.gameName);
        roomFragment.gameId = detail.gameId;
        PrefsUtil.saveString(roomFragment.context, "gameId", roomFragment.gameId);
        String live = detail.online;
        // liveStatus drives LivingCheckCallback's branch. A non-numeric or null online value makes
        // parseInt throw NumberFormatException, so the status becomes 0 (not live).
        try {
            roomFragment.liveStatus = Integer.parseInt(live);
        } catch (NumberFormatException e) {
            roomFragment.liveStatus = 0;
        }

    }
}
