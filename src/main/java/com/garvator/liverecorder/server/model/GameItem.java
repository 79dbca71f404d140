/*
 * One entry of a streamer's game list, read from the gameId and gameName keys; StreamerProfile
 * keeps a list of these.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

public class GameItem extends BaseModel {

    @JsonField(name = "gameId") private String gameId;
    @JsonField(name = "gameName") private String gameName;

    public GameItem(){}

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }
}
