/*
 * Packet filter that does its work inside accept: an unavailable presence goes to the owner's
 * notifyLeave and an available one to handlePresence. It then rejects every packet.
 */
package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.util.Logger;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

class PresenceFilter implements PacketFilter {

    final MucChatClient owner;

    PresenceFilter(MucChatClient owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(Packet packet) {
        if (packet instanceof Presence) {
            Presence presence = (Presence) packet;
            if (presence != null) {
                // Every presence that reaches here is logged, whatever its type.
                Logger.debug("----------------------->type:" + presence.getType() + ",from:" + presence.getFrom());
                // Unavailable goes to notifyLeave and available goes to handlePresence; any
                // other presence type is only logged.
                if (presence.getType() == Presence.Type.unavailable) {
                    owner.notifyLeave(presence);
                } else if (presence.getType() == Presence.Type.available) {
                    owner.handlePresence(presence);
                }
            }
        }
        // false for every packet, so anything registered with this filter never receives a packet;
        // the presence handling above is the whole effect.
        return false;
    }
}
