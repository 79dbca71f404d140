package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.util.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

class ConnectTask implements Runnable {
    final AbstractXmppClient client;

    ConnectTask(AbstractXmppClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            if (client.config == null) {
                throw new Exception("not init ChatConfig!");
            }
            if (client.connection == null || !client.connection.isConnected()) {
                client.connection = new XMPPConnection(client.configuration);
                Logger.info("connect " + client.configuration.getHost() + ":" + client.configuration.getPort());
                client.connection.connect();
                client.connection.addConnectionListener(client.connectionListener);
                client.login();
                if (client.resultCallback != null) {
                    client.handler.post(new NotifyConnectedTask(this));
                }
            }
        } catch (XMPPException ex) {
            ex.printStackTrace();
            client.notifyError(ex);
            client.disconnect();
            client.scheduleReconnect();
        } catch (Exception ex) {
            ex.printStackTrace();
            client.notifyError(ex);
            client.disconnect();
        }
    }
}
