package com.garvator.liverecorder.server.api;

/**
 * Supplies the two base URLs, one for API calls and one for web pages.
 */
public interface ServiceEndpoints {

    String getApiUrl();

    String getWebUrl();
}
