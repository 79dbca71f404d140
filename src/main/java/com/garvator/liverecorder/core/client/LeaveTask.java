/*
 * Posted when someone leaves the room: it logs the sender of the presence and, if the owner has a
 * state listener, calls onUserLeft.
 */
package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.util.Logger;

import org.jivesoftware.smack.packet.Presence;

class LeaveTask implements Runnable {

    final MucChatClient owner;
    final Presence presence;

    LeaveTask(MucChatClient owner, Presence presence) {
        this.owner = owner;
        this.presence = presence;
    }

    @Override
    public void run() {
        Logger.debug("left---------------->" + presence.getFrom());
        // The listener is told only that someone left; the presence is used just for the log line.
        if (owner.stateListener != null) {
            owner.stateListener.onUserLeft();
        }
    }
}
