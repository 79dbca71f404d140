/*
 * Bundles a ServerConfig with the three API facades; ApiHub obtains one instance and forwards its
 * getters to it.
 */
package com.garvator.liverecorder.server.api;

import com.garvator.liverecorder.server.ServerConfig;

public interface ServiceProvider {

    ServerConfig getConfig();

    void setConfig(ServerConfig config);

    GameApi getGameApi();

    LiveApi getLiveApi();

    ServiceEndpoints getEndpoints();

}
