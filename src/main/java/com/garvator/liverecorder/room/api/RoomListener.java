/*
 * Callback for room membership: a join brings the nickname and the current user count, a leave
 * brings nothing.
 */
package com.garvator.liverecorder.room.api;

public interface RoomListener {

    void onUserLeft();

    void onUserJoined(String nickName, int userCount);
}
