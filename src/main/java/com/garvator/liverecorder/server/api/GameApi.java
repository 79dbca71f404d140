package com.garvator.liverecorder.server.api;

import com.garvator.liverecorder.callback.ChatCallback;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.server.model.RoomInfo;

/**
 * Game and room requests. No method returns a result; each outcome reaches the caller only through
 * the given ChatCallback.
 */
public interface GameApi {

    /**
     * Applies to requests made through this API.
     */
    void cancelAll();

    void fetchRoomDetail(ChatCallback<RoomDetail> callback);

    void fetchRoomInfo(String token, ChatCallback<RoomInfo> callback);

    void fetchImRoom(String userId, String token, ChatCallback<ImRoomInfo> callback);

    void bindAccount(String gameId,String serverId,String roleId, ChatCallback<Boolean> callback);

    void fetchLiveStats(String liveTy, ChatCallback<LiveStats> callback);

}
