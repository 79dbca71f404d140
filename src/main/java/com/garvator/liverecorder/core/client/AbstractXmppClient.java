package com.garvator.liverecorder.core.client;

import android.os.Handler;

import com.garvator.liverecorder.callback.ErrorCallback;
import com.garvator.liverecorder.callback.ValueCallback;
import com.garvator.liverecorder.room.api.MessageHandler;
import com.garvator.liverecorder.core.config.ConnectionConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;

public abstract class AbstractXmppClient<T extends ConnectionConfig, MSG> implements XmppClient<T, MSG> {

    static void registerProviders() {
        // Loads Smack's startup classes in their order before the disco manager below (its
        // listener must come first); the local SOCKS5 proxy is not used.
        SmackConfiguration.setLocalSocks5ProxyEnabled(false);
        ProviderManager providerManager = ProviderManager.getInstance();
        providerManager.addIQProvider("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.provider.DiscoverInfoProvider());
        providerManager.addExtensionProvider("delay", "urn:xmpp:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());
        providerManager.addExtensionProvider("x", "jabber:x:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());
        org.jivesoftware.smackx.ServiceDiscoveryManager.setIdentityName("douniwan2.0");
        org.jivesoftware.smackx.ServiceDiscoveryManager.setIdentityType("android");
    }

    static {
        registerProviders();
    }

    protected XMPPConnection connection;

    @Override
    public void setConfig(T config) {
        applyConfig(config);
    }

    protected T config;

    protected ConnectionConfiguration configuration;


    public void applyConfig(T config) {
        if (config != null) {
            this.config = config;
            this.configuration = new ConnectionConfiguration(config.getHost(), config.getPort());
            this.configuration.setReconnectionAllowed(true);
            if (!config.isSecure()) {
                this.configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                this.configuration.setSASLAuthenticationEnabled(false);
            }
        }
    }

    ConnectionListener connectionListener = new ConnectionEventListener(this);


    private Runnable connectTask = new ConnectTask(this);

    protected MessageHandler messageListener;
    protected ErrorCallback errorCallback;
    protected ValueCallback<Boolean> resultCallback;

    protected void notifyError(Throwable throwable) {
        // delivered through the handler
        if (errorCallback != null) {
            handler.post(new NotifyErrorTask(this, throwable));
        }
    }


    protected void notifyMessage(MSG msg) {
        // delivered through the handler
        handler.post(new NotifyMessageTask(this, msg));
    }

    @Override
    public void setResultCallback(ValueCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void setMessageListener(MessageHandler messageListener) {
        this.messageListener = messageListener;
    }


    protected Handler handler = new Handler();

    void scheduleReconnect() {
        handler.postDelayed(new ReconnectTask(this), 5000);
    }

    @Override
    public void connect() {
        new Thread(connectTask).start();
    }

    protected abstract void login() throws XMPPException;

    protected long getMessageTime(Message msg) {
        long ret = System.currentTimeMillis();
        if (msg != null) {
            org.jivesoftware.smackx.packet.DelayInformation delay = (org.jivesoftware.smackx.packet.DelayInformation) msg.getExtension("delay", "urn:xmpp:delay");
            if (delay == null) {
                delay = (org.jivesoftware.smackx.packet.DelayInformation) msg.getExtension("x", "jabber:x:delay");
            }
            if (delay != null) {
                ret = delay.getStamp().getTime();
            }
        }
        return ret;
    }

    @Override
    public void disconnect() {
        if (connection != null && connection.isConnected()) {
            connection.removeConnectionListener(connectionListener);
            connection.disconnect();
        }
    }
}
