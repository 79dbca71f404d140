/*
 * Room settings returned by getRoomInfo: name, notice, chosen game by id and name, and the online
 * figure, all as strings.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

public class RoomDetail extends BaseModel {
    @JsonField(name = "notice") public String notice;
    @JsonField(name = "roomName") public String roomName;
    @JsonField(name = "gameId") public String gameId;
    @JsonField(name = "gameName") public String gameName;
    @JsonField(name = "online") public String online;
}
