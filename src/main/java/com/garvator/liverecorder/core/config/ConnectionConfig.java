package com.garvator.liverecorder.core.config;

/**
 * connection config
 */
public class ConnectionConfig {

    protected String host;
    protected int port;
    protected String userId;
    protected String nickName;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    protected boolean secure = false;

    public boolean isSecure() {
        return secure;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
