package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.util.Logger;

/**
 * The user count is read when the task runs, not when the join was seen, so it can include later
 * arrivals.
 */
class JoinTask implements Runnable {

    final MucChatClient owner;
    final String userJid;

    JoinTask(MucChatClient owner, String userJid) {
        this.owner = owner;
        this.userJid = userJid;
    }

    @Override
    public void run() {
        Logger.debug("joined---------------->" + userJid + ",count->" + owner.multiUserChat.getOccupantsCount());
        if (owner.stateListener != null) {
            owner.stateListener.onUserJoined(userJid, owner.multiUserChat.getOccupantsCount());
        }
    }
}
