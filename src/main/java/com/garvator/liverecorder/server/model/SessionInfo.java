package com.garvator.liverecorder.server.model;

/**
 * Plain session holder with no defaults. Every field is null until its setter is called.
 */
public class SessionInfo {
    private String account;
    private String password;
    private String token;
    private String secret;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
