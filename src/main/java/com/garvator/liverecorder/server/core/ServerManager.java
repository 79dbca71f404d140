package com.garvator.liverecorder.server.core;

import com.garvator.liverecorder.server.ServerConfig;
import com.garvator.liverecorder.server.impl.ServiceProviderImpl;

/**
 * Hands the connection settings to the service provider; it issues no request itself.
 */
public class ServerManager {
    private static final ServerManager instance = new ServerManager();

    public static ServerManager getInstance() {
        return instance;
    }

    public void init(ServerConfig config) {
        ServiceProviderImpl.getProvider().setConfig(config);
    }
}
