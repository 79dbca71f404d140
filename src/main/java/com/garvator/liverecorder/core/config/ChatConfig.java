package com.garvator.liverecorder.core.config;

/**
 * chat config
 */
public class ChatConfig extends ConnectionConfig {

    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
