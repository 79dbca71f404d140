package com.garvator.bluesharkrec.net;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garvator.bluesharkrec.net.entity.LivingDataEntity;
import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.AvatarInfo;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.server.model.VersionInfo;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.JsonEntityMapper;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The bs screens' requests, handed on to ApiHub. Each answer comes back as the broadcast the bs
 * screens listen for: the success action with the result in extra "entity", or the failure action
 * with "status" (-2 when the login has expired) and the server's message in "failed". The login
 * and version answers stay inside the app (LocalBroadcastManager), so no other app can forge them.
 */
public class ApiManager {

    private static ApiManager instance;

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public void login(String phone, String password) {
        ApiHub.getLiveApi().login(phone, password, new Answer<UserInfo>("action_login_success", "action_login_failed", true));
    }

    public void checkVersion(String version) {
        ApiHub.getGameApi().checkVersion(version, new Answer<VersionInfo>("ACTION_CHECKVERSION_SUCCESS", "ACTION_CHECKVERSION_FAILED", true));
    }

    public void requestLivingData(String roomId) {
        ApiHub.getGameApi().fetchLivingStats(roomId, new Answer<LiveStats>("ACTION_GET_LIVING_DATA_SUCCESS", "ACTION_GET_LIVING_DATA_FAILED") {
            @Override
            Intent answer(LiveStats stats) {
                // The bs entity takes the stats field by field under the same JSON keys.
                LivingDataEntity entity = JsonEntityMapper.fromJson(LivingDataEntity.class, JsonEntityMapper.toJson(stats));
                return new Intent(success).putExtra("entity", entity);
            }
        });
    }

    public void uploadHeader(File file) {
        ApiHub.getLiveApi().uploadIcon(file, new Answer<AvatarInfo>("action_set_icon_success", "action_set_icon_failed") {
            @Override
            Intent answer(AvatarInfo avatar) {
                return new Intent(success).putExtra("icon", avatar.icon);
            }
        });
    }

    /**
     * Takes the name URL-encoded, as DensityUtil.encode gives it.
     */
    public void updateNickName(String name, String arg2, String arg3) {
        ApiHub.getLiveApi().updateNickname(decode(name), arg2, arg3, new Answer<Boolean>("action_rename_success", "action_rename_failed"));
    }

    public void getRoomInfo() {
        ApiHub.getGameApi().getRoomInfo(new Answer<RoomDetail>("action_get_roominfo_success", "ACTION_GET_ROOMINFO_FAILED"));
    }

    /**
     * Takes the name and the announcement URL-encoded, as DensityUtil.encode gives them.
     */
    public void saveRoomInfo(String name, String gameId, String announcement) {
        updateRoomInfo(decode(name), gameId, decode(announcement));
    }

    public void updateRoomInfo(String name, String gameId, String announcement) {
        ApiHub.getGameApi().updateRoomInfo(name, gameId, announcement, new Answer<Boolean>("action_set_roominfo_success", "ACTION_SET_ROOMINFO_FAILED"));
    }

    /**
     * The game list comes back as the action_get_gamelist_success broadcast.
     */
    public void getTags() {
        ApiHub.getGameApi().requestGameTags();
    }

    public void getLivingRoomInfo() {
        ApiHub.getGameApi().getRtmpInfo(null, AppUtils.getNetworkType(LiveRecorderApplication.getInstance()),
                new Answer<ImRoomInfo>("action_get_living_roominfo_success", null));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Sends an ApiHub answer on as a broadcast; a false Boolean answer counts as a failure.
     */
    static class Answer<T> implements ApiCallback<T> {
        final String success;
        final String failed;
        final boolean local;

        Answer(String success, String failed) {
            this(success, failed, false);
        }

        Answer(String success, String failed, boolean local) {
            this.success = success;
            this.failed = failed;
            this.local = local;
        }

        Intent answer(T result) {
            return new Intent(success).putExtra("entity", (Serializable) result);
        }

        @Override
        public void onSuccess(T result) {
            if (Boolean.FALSE.equals(result)) {
                fail(0, null);
            } else {
                send(answer(result));
            }
        }

        @Override
        public void onErrorMessage(String message) {
            fail(-2, message);
        }

        @Override
        public void onError(Throwable exception) {
            fail(0, exception.getMessage());
        }

        private void fail(int status, String message) {
            if (failed != null) {
                send(new Intent(failed).putExtra("status", status).putExtra("failed", message));
            }
        }

        private void send(Intent intent) {
            if (local) {
                LocalBroadcastManager.getInstance(LiveRecorderApplication.getInstance()).sendBroadcast(intent);
            } else {
                LiveRecorderApplication.getInstance().sendBroadcast(intent);
            }
        }
    }
}
