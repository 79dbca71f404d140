package com.garvator.liverecorder.core.client;

class NotifyMessageTask implements Runnable {

    final Object message;
    final AbstractXmppClient client;

    NotifyMessageTask(AbstractXmppClient client, Object msg) {
        this.client = client;
        this.message = msg;
    }

    @Override
    public void run() {
        if (client.messageListener != null) {
            client.messageListener.onMessage(message);
        }
    }
}
