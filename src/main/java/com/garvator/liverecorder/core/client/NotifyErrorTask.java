package com.garvator.liverecorder.core.client;

class NotifyErrorTask implements Runnable {
    final Throwable error;
    final AbstractXmppClient client;

    NotifyErrorTask(AbstractXmppClient client, Throwable error) {
        this.client = client;
        this.error = error;
    }

    @Override
    public void run() {
        client.errorCallback.onError(error);
    }
}
