package com.garvator.liverecorder.core;

import android.content.Context;

import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.callback.ErrorCallback;
import com.garvator.liverecorder.callback.ValueCallback;
import com.garvator.liverecorder.room.api.MessageHandler;
import com.garvator.liverecorder.room.api.RoomListener;
import com.garvator.liverecorder.room.api.StreamController;
import com.garvator.liverecorder.core.client.ChatRoomClient;
import com.garvator.liverecorder.core.client.GiftChatClient;
import com.garvator.liverecorder.core.config.ChatConfig;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.util.PrefsUtil;

public class ChatController extends ContextHolder implements MessageHandler<ChatMessage>, StreamController, RoomListener, ErrorCallback, ValueCallback<Boolean> {

    private StreamController listener;

    private ChatRoomClient chatClient=new GiftChatClient();

    private ChatEventListener eventListener;

    private ImRoomInfo roomInfo;

    public ChatController(Context context,ChatEventListener eventListener) {
        super(context);
        this.eventListener = eventListener;
    }

    public void setListener(StreamController listener) {
        this.listener = listener;
    }

    public void registerCallbacks() {
        chatClient.setMessageListener(this);
        chatClient.setErrorCallback(this);
        chatClient.setResultCallback(this);
        chatClient.setEventListener(this);
        chatClient.setRoomListener(this);
        chatClient.setEventListener(this);
    }

    public void startChat(ImRoomInfo roomInfo){
        this.roomInfo=roomInfo;
        ChatConfig chatConfig=new ChatConfig();
        chatConfig.setHost(roomInfo.imUrl);
        try {
            chatConfig.setPort(Integer.parseInt(roomInfo.imPort));
        }catch (Exception e) {
            e.printStackTrace();
        }

        chatConfig.setRoomId(this.roomInfo.getRoomAddress());
        chatConfig.setNickName(PrefsUtil.getString2(context, "nickName", null));
        chatConfig.setUserId(PrefsUtil.getString2(context, "id", null));
        if (chatClient == null) {
            chatClient = new GiftChatClient();
            registerCallbacks();
        }
        chatClient.setConfig(chatConfig);
        chatClient.connect();
    }

    public void sendMessage(String content){
        if (chatClient != null) {
            chatClient.sendText(content);
        }
    }

    public void stopChat(){
        if (chatClient != null) {
            chatClient.disconnect();
            chatClient=null;
        }
    }


    @Override
    public void start() {
    }

    @Override
    public void stop() {
        if (listener!=null) {
            listener.stop();
        }
    }

    @Override
    public void release() {
        if (listener!=null) {
            listener.release();
        }

    }

    @Override
    public void onGift(ChatMessage message) {
        eventListener.onGift(message);
    }

    @Override
    public void onMessage(ChatMessage message) {
        eventListener.onChatMessage(message);
    }

    @Override
    public void onUserLeft() {
        eventListener.onLeft();
    }

    @Override
    public void onUserJoined(String who, int num) {
        eventListener.onJoined(num);
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onError(Throwable thr) {

    }

    @Override
    public void onValue(Boolean value) {
        eventListener.onConnectionSuccess();
    }
}
