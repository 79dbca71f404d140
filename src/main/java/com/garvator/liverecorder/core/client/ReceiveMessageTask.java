package com.garvator.liverecorder.core.client;

import org.jivesoftware.smack.packet.Message;

class ReceiveMessageTask implements Runnable {
    final GiftChatClient client;
    final Message message;

    ReceiveMessageTask(GiftChatClient client,Message message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            client.handleCommand(message);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
