/*
 * Streamer profile used both as the getAnchorInfo result and as the input to submitAuth. Fields
 * map JSON keys through JsonField and start as empty strings, except gameList, which has no
 * initializer. Setters exist only for the real name, identity card, expiration time, game id and
 * room name, so these are the values a caller can fill before submitting.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

import java.util.List;

public class StreamerProfile extends BaseModel {
    public List<GameItem> getGameList() {
        return gameList;
    }

    /**
     * Games the streamer can choose from; it stays null unless filled, so check before iterating.
     */
    @JsonField(name = "gameList")
    private List<GameItem> gameList;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * pic1 to pic3 have getters only; submitAuth takes photos as a separate path array instead.
     */
    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getNotice() {
        return notice;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the field read from the JSON key telphone, which is spelled that way in the
     * annotation.
     */
    public String getTelephone() {
        return telephone;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getGameName() {
        return gameName;
    }

    @JsonField(name = "realname") private String realName = "";
    @JsonField(name = "identitycard") private String identityCard = "";
    @JsonField(name = "expirationTime") private String expirationTime = "";

    @JsonField(name = "pic1") private String pic1 = "";
    @JsonField(name = "pic2") private String pic2 = "";
    @JsonField(name = "pic3") private String pic3 = "";

    @JsonField(name = "gameId") private String gameId = "";
    @JsonField(name = "notice") private String notice = "";

    @JsonField(name = "status") private String status = "";
    @JsonField(name = "remark") private String remark = "";
    @JsonField(name = "telphone") private String telephone = "";

    @JsonField(name = "roomName") private String roomName = "";

    @JsonField(name = "gameName") private String gameName = "";
}
