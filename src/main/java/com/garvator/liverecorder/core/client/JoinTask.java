/*
 * Posted when someone joins the room: it logs the nickname with the occupant count and, if the
 * owner has a state listener, passes both to onUserJoined.
 */
package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.util.Logger;

class JoinTask implements Runnable {

    final MucChatClient owner;
    final String nickName;

    JoinTask(MucChatClient owner, String nickName) {
        this.owner = owner;
        this.nickName = nickName;
    }

    @Override
    public void run() {
        Logger.debug("joined---------------->" + nickName + ",count->" + owner.multiUserChat.getOccupantsCount());
        // With no listener set, the join is only logged; the count is read again here, so it can
        // differ from the logged one.
        if (owner.stateListener != null) {
            owner.stateListener.onUserJoined(nickName, owner.multiUserChat.getOccupantsCount());
        }
    }
}
