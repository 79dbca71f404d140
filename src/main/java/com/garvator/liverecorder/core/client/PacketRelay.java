/*
 * Packet listener that hands every packet it receives straight to the owner's handlePacket.
 */
package com.garvator.liverecorder.core.client;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class PacketRelay implements PacketListener {

    final MucChatClient owner;

    PacketRelay(MucChatClient owner) {
        this.owner = owner;
    }

    @Override
    public void processPacket(Packet packet) {
        owner.handlePacket(packet);
    }
}
