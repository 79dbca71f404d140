/*
 * Static access point for the server APIs: a static initializer obtains one ServiceProvider from
 * ServiceProviderImpl when the class first loads, and each getter forwards to it.
 */
package com.garvator.liverecorder.server;

import com.garvator.liverecorder.server.api.GameApi;
import com.garvator.liverecorder.server.api.LiveApi;
import com.garvator.liverecorder.server.api.ServiceEndpoints;
import com.garvator.liverecorder.server.api.ServiceProvider;
import com.garvator.liverecorder.server.impl.ServiceProviderImpl;

public class ApiHub {
    private static ServiceProvider provider = null;

    static {
        // Runs once, before any getter can run, so all callers share this one provider.
        provider = ServiceProviderImpl.getProvider();
    }

    public static GameApi getGameApi() {
        return provider.getGameApi();
    }

    public static ServiceEndpoints getEndpoints() {
        return provider.getEndpoints();
    }

    public static LiveApi getLiveApi() {
        return provider.getLiveApi();
    }
}
