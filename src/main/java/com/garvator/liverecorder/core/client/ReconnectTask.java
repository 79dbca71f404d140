package com.garvator.liverecorder.core.client;

class ReconnectTask implements Runnable {
    final AbstractXmppClient client;

    ReconnectTask(AbstractXmppClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.connect();
    }
}
