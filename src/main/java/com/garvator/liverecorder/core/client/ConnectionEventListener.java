package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.util.Logger;

import org.jivesoftware.smack.ConnectionListener;

class ConnectionEventListener implements ConnectionListener {
    final AbstractXmppClient client;

    ConnectionEventListener(AbstractXmppClient client) {
        this.client = client;
    }

    @Override
    public void connectionClosed() {
        Logger.info("connectionClosed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        client.notifyError(e);
        client.disconnect();
        client.scheduleReconnect();
    }

    @Override
    public void reconnectingIn(int i) {
        Logger.info("reconnectingIn");
    }

    @Override
    public void reconnectionSuccessful() {
        Logger.info("reconnectionSuccessful");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        client.notifyError(e);
    }
}
