package com.garvator.liverecorder.core.client;

import com.garvator.liverecorder.callback.ErrorCallback;
import com.garvator.liverecorder.callback.ValueCallback;
import com.garvator.liverecorder.room.api.MessageHandler;

/**
 * xmpp client
 */
public interface XmppClient<CONFIG, MSG> {

    void setMessageListener(MessageHandler<MSG> messageHandler);

    void setErrorCallback(ErrorCallback errorCallback);

    void setResultCallback(ValueCallback<Boolean> resultCallback);

    void connect();

    void setConfig(CONFIG config);

    void disconnect();
}
