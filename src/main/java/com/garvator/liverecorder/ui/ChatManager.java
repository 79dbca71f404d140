/*
 * Process-wide singleton that owns the chat connection and receives its events as a
 * ChatEventListener. It forwards each event to one selected listener, chosen by index from those
 * registered. It also keeps running totals for two gift kinds in preferences, and a user count
 * used to compute a displayed online figure. Call setContext before connecting or handling coins
 * and gifts, because the static context feeds the controller, preferences and message parser.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.text.TextUtils;

import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.core.ChatController;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.dialog.DialogServiceStarter;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.util.GiftType;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.MessageParser;
import com.garvator.liverecorder.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatManager implements ChatEventListener {

    private static ChatManager instance;
    private static Context context;
    private ChatController connection;
    /**
     * Returned as-is by getMessages, so callers share this list and may change it.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private List<ChatEventListener> listeners = new ArrayList<ChatEventListener>();
    /**
     * Cached total from the "bi" preference. Zero means "not loaded", so a stored 0 is read again
     * on every call.
     */
    private int coinCount;
    private ChatEventListener selectedListener;
    private int xiawanCount;
    private ImRoomInfo roomInfo;

    /**
     * Set by onJoined and reduced by onLeft, but never below 1.
     */
    int userCount = 1;

    private ChatManager() {
        Logger.info("ChatManager instance created");
    }

    public static void setContext(Context context) {
        ChatManager.context = context;
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * ConnectionForwarder uses this to show dialogs when the stream stops or is released, so it
     * must be set before those callbacks arrive.
     */
    DialogServiceStarter controller;

    public void setController(DialogServiceStarter controller) {
        this.controller = controller;
    }

    public void connect(ImRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        // The manager passes itself to the controller, so connection events reach the on* methods
        // below.
        connection = new ChatController(context, this);
        connection.startChat(this.roomInfo);
        connection.registerCallbacks();
        // Stream stop and release events go to a ConnectionForwarder, which shows dialogs through
        // controller.
        connection.setListener(new ConnectionForwarder(this));
    }

    public void addListener(ChatEventListener listener) {
        listeners.add(listener);
    }

    /**
     * An index past the end keeps the current selection. A negative index passes the check and
     * then throws from List.get.
     */
    public void selectListener(int index) {
        if(listeners.size() > index)
            selectedListener = listeners.get(index);
    }

    public int getCoinCount() {
        if(coinCount == 0)loadCoinCount();
        return coinCount;
    }

    private void loadCoinCount() {
        // A blank stored string keeps the current value; an unparsable one resets it to 0.
        String coins = PrefsUtil.getString(context, "bi", "0");
        if (!coins.trim().equals("")) {
            try {
                coinCount = Integer.parseInt(coins);
            } catch (NumberFormatException e) {
                Logger.error("xiami num NumberFormatException！");
                coinCount = 0;
            }
        }
    }

    @Override
    public void onChatMessage(ChatMessage msg) {
        Logger.info("onChatMessage");
        // Messages with empty content are dropped rather than forwarded.
        if (!TextUtils.isEmpty(msg.getContent())) {
            if (selectedListener != null)
                selectedListener.onChatMessage(msg);
        }
    }

    @Override
    public void onConnectionSuccess() {
        Logger.info("onConnectionSuccess");
        if (selectedListener != null)
            selectedListener.onConnectionSuccess();
    }

    @Override
    public void onGift(ChatMessage msg) {
        Logger.info("onGift");
        // Only these two gift ids change a counter, which starts from the stored total and is
        // saved to prefs as a string. Other gifts are only forwarded.
        if (GiftType.XIAMI.getKey().equals(msg.getGiftId())) {
            // Example: a stored "10" plus a gift of 3 gives 13, saved back as "13".
            coinCount = getCoinCount() + msg.getGiftNum();
            PrefsUtil.saveString(context, "bi", "" + coinCount);
        } else if (GiftType.XIAWAN.getKey().equals(msg.getGiftId())) {
            // As with the coin count, zero means "not loaded", so the total is first read from
            // preferences.
            if (xiawanCount == 0) {
                try {
                    xiawanCount = Integer.parseInt(PrefsUtil.getString(context, "xiawan", "0"));
                } catch (NumberFormatException e) {
                    // An unparsable stored total counts from 0, as the coin count does.
                }
            }
            xiawanCount += msg.getGiftNum();
            PrefsUtil.saveString(context, "xiawan", "" + xiawanCount);
        }
        if (selectedListener != null)
            selectedListener.onGift(msg);
    }

    @Override
    public void onLeft() {
        Logger.info("left");
        // Floor of 1: with a single user, a leave keeps the count at 1.
        userCount--;
        if(userCount < 1) userCount = 1;
        if (selectedListener != null)
            selectedListener.onLeft();
    }

    @Override
    public void onJoined(int count) {
        Logger.info("joined");
        // The reported count replaces the local count; it is not added to it.
        this.userCount = count;
        if (selectedListener != null)
            selectedListener.onJoined(count);
    }

    public void disconnect() {
        Logger.info("disconnect");
        if (connection != null) {
            // Only a manager that has connected clears the singleton. Calling disconnect before
            // connect keeps the same instance.
            connection.stopChat();
            instance = null;
        }
    }

    public void sendMessage(String text) {
        Logger.info("sendMessage: " + text);
        ChatMessage msg = null;
        // Without a connection the text is neither parsed nor sent.
        if (connection != null) {
            // The parsed message's content, not the raw text, is what gets sent.
            msg = MessageParser.getInstance(context).parse(text);
            connection.sendMessage(msg.getContent());
        }
    }

    public int getOnlineCount() {
        // Example: 3 users, a multiple of 10 and a base of 50 give 3 * 10 + 50 = 80. Without room
        // info the figure is 1.
        return roomInfo == null ? 1 : userCount * roomInfo.getMultipleNumber() + roomInfo.getBaseNumber();
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
