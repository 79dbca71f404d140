package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.room.api.RoomListener;
import com.garvator.liverecorder.room.api.StreamController;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.util.Logger;

import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * gift chat room client
 */
public class GiftChatClient extends MucChatClient<ChatMessage> implements ChatRoomClient {

    private StreamController eventListener;

    @Override
    public void setRoomListener(RoomListener roomListener) {
        this.stateListener = roomListener;
    }

    private boolean idGenerated = false;
    @Override
    protected void joinRoom() {
        if(config.getNickName()==null){
            config.setUserId("0");
            String nickname = UUID.randomUUID().toString();
            config.setNickName(nickname);
            idGenerated = true;
        }else{
            idGenerated = false;
        }
        super.joinRoom();
    }

    @Override
    protected void handlePacket(Packet packet) {
        if (packet != null) {
            if (packet instanceof Message) {
                try {
                    Message message = (Message) packet;
                    String[] fromData = parseFrom(message.getFrom());
                    Logger.verbose("message----->body:" + message.getBody() + ",from:" + message.getFrom()
                            + ",to:" + message.getTo());
                    if (fromData != null) {
                        ChatMessage msg = new ChatMessage();
                        msg.setSendName(fromData[1]);
                        msg.setContent(message.getBody());
                        msg.setFromId(fromData[0]);
                        msg.setTime(getMessageTime(message));//通过 delay
                        Logger.verbose("chatMsg--------->"+msg);
                        if (!"0".equals(msg.getFromId())) {
                            notifyMessage(msg);
                        }else{
                            if("admin".equals(msg.getSendName())){
                                handler.post(new ReceiveMessageTask(this,message));
                            }
                        }
                        Logger.debug( " to:" + message.getTo()+" " + msg.toString());
                    }
                } catch (Exception e) {
                    notifyError(e);
                }
            }
        }
    }

    private ChatMessage parseGift(JSONObject command) throws JSONException {
        ChatMessage giftMessage = new ChatMessage();
        giftMessage.setGiftId(command.getString("giftId"));
        giftMessage.setGiftNum(command.getInt("giftNum"));
        giftMessage.setSendName(command.getString("sendName"));
        giftMessage.setSendUid(command.getString("sendUid"));
        giftMessage.setType(command.getInt("type"));
        return giftMessage;
    }

    /**
     * Handles a command message received from the admin sender.
     *
     * @param message command message with a JSON body
     */
    void handleCommand(Message message) throws JSONException {
        if (eventListener != null) {
            JSONObject command = new JSONObject(message.getBody());
            switch (command.getInt("type")) {
                case 1:
                    eventListener.start();
                    break;
                case 2:
                    eventListener.stop();
                    break;
                case 3:
                    eventListener.release();
                    break;
                case 4:
                    // gift
                    eventListener.onGift(parseGift(command));
                    break;
            }
        }
    }

    @Override
    public void setEventListener(StreamController listener) {
        this.eventListener = listener;
    }
}
