/*
 * Lists the two server base URLs, a test host on port 8090 and the production host, each read
 * through getUrl.
 */
package com.garvator.liverecorder.server;

public enum ServerAddress {
    /**
     * 测试
     */
    TEST("http://test.streamsite.example:8090"),
    /**
     * 正式
     */
    OFFICIAL("http://www.streamsite.example");

    private String url;

    private ServerAddress(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
