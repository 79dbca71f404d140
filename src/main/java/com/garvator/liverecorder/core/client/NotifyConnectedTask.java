package com.garvator.liverecorder.core.client;

class NotifyConnectedTask implements Runnable {
    final ConnectTask connectTask;

    NotifyConnectedTask(ConnectTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void run() {
        connectTask.client.resultCallback.onValue(true);
    }
}
