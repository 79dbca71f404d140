package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.room.api.RoomListener;
import com.garvator.liverecorder.core.config.ChatConfig;
import com.garvator.liverecorder.core.message.ChatMessage;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * muc chat client
 */
public abstract class MucChatClient<MSGT extends ChatMessage> extends AbstractXmppClient<ChatConfig, MSGT> implements MessageChannel<MSGT> {

    protected org.jivesoftware.smackx.muc.MultiUserChat multiUserChat;

    protected RoomListener stateListener;

    private boolean joined = false;

    /**
     * The nick this client joins with; the room's answer to the join can arrive before
     * MultiUserChat knows its nickname.
     */
    private String actualId;

    protected void joinRoom() {
        actualId = buildRoomNick(config.getUserId(), config.getNickName());
        connection.addPacketListener(new NoopPacketListener(this), new PresenceFilter(this));
        multiUserChat.addMessageListener(new PacketRelay(this));
        try {
            multiUserChat.join(actualId);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(e);
        }
    }

    protected abstract void handlePacket(Packet packet);

    void notifyLeave(Presence presence) {
        String myIdentity = multiUserChat.getRoom() + "/" + actualId;
        if (!presence.getFrom().equals(myIdentity) && stateListener != null) {
            //handle presence change
            handler.post(new LeaveTask(this, presence));
        }
    }

    void handlePresence(Presence presence) {
        String myIdentity = multiUserChat.getRoom() + "/" + actualId;
        String[] from = parseFrom(presence.getFrom());
        if (from != null) {
            String name = from[1];
            String uid = from[0];
            String[] myself = parseFrom(myIdentity);
            if (myself != null) {
                String myId = myself[0];
                if (presence.getFrom().equals(myIdentity)) {
                    if (!"0".equals(uid)) {
                        joined = true;
                    }
                }
                if (joined && stateListener != null) {
                    if (myId.equals(uid) || "0".equals(uid)) {
                        //self
                        name = "";
                    }
                    handler.post(new JoinTask(this, name));
                }
            }
        }
    }

    protected String buildRoomNick(String userId, String nickName) {
        return nickName + "|" + userId + "|" + new Date().getTime();
    }

    @Override
    protected void login() throws XMPPException {
        connection.loginAnonymously();
        Presence presence = new Presence(Presence.Type.available);
        connection.sendPacket(presence);
        multiUserChat = new org.jivesoftware.smackx.muc.MultiUserChat(connection, config.getRoomId());
        joinRoom();
    }

    protected String[] parseFrom(String roomJid) {
        String nickJid = roomJid.substring(roomJid.indexOf("/") + 1);
        String[] ret = null;
        Matcher m = Pattern.compile("\\|[A-Fa-f0-9]{1,}\\|").matcher(nickJid);
        if (m.find()) {
            String uid = m.group();
            ret = new String[]{uid.substring("|".length(), uid.length() - "|".length()), nickJid.substring(0, m.start())};
        }
        return ret;
    }

    @Override
    public void sendText(String text) {
        if (multiUserChat != null && connection.isConnected()) {
            try {
                multiUserChat.sendMessage(text);
            } catch (Exception e) {
                e.printStackTrace();
                notifyError(e);
            }
        }
    }

    @Override
    public void disconnect() {
        try {
            stateListener = null;
            if (multiUserChat != null && connection != null && connection.isConnected()) {
                multiUserChat.leave();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.disconnect();

    }
}
