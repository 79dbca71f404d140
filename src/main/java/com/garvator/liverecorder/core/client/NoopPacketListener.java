package com.garvator.liverecorder.core.client;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class NoopPacketListener implements PacketListener {
    final MucChatClient client;

    NoopPacketListener(MucChatClient client) {
        this.client = client;
    }

    @Override
    public void processPacket(Packet packet) {
    }
}
