package com.garvator.liverecorder.server.api;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.server.model.VersionInfo;

/**
 * Game and room requests. No method returns a result; each outcome reaches the caller only through
 * the given ApiCallback.
 */
public interface GameApi {

    /**
     * Fetches the game list; the result arrives as the action_get_gamelist_success broadcast.
     */
    void refresh();

    void requestGameTags();

    void getRoomInfo(ApiCallback<RoomDetail> callback);

    void checkVersion(String version, ApiCallback<VersionInfo> callback);

    void getRtmpInfo(String resolution, String network, ApiCallback<ImRoomInfo> callback);

    void setRoomInfo(String roomName,String gameId,String notice, ApiCallback<Boolean> callback);

    void updateRoomInfo(String roomName, String gameId, String notice, ApiCallback<Boolean> callback);

    void fetchLiveStats(String roomId, ApiCallback<LiveStats> callback);

    void fetchLivingStats(String roomId, ApiCallback<LiveStats> callback);

}
