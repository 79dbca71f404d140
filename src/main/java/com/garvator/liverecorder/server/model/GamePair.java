package com.garvator.liverecorder.server.model;

/**
 * Plain holder of two games, an id and a name each, with no defaults. Every field is null until
 * its setter is called.
 */
public class GamePair {
    private String firstGameId;
    private String firstGameName;
    private String secondGameId;
    private String secondGameName;

    public String getFirstGameId() {
        return firstGameId;
    }

    public void setFirstGameId(String firstGameId) {
        this.firstGameId = firstGameId;
    }

    public String getFirstGameName() {
        return firstGameName;
    }

    public void setFirstGameName(String firstGameName) {
        this.firstGameName = firstGameName;
    }

    public String getSecondGameId() {
        return secondGameId;
    }

    public void setSecondGameId(String secondGameId) {
        this.secondGameId = secondGameId;
    }

    public String getSecondGameName() {
        return secondGameName;
    }

    public void setSecondGameName(String secondGameName) {
        this.secondGameName = secondGameName;
    }
}
