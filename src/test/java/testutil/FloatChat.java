package testutil;

import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.ui.ChatManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

/** A fresh ChatManager whose listener slot 0 is taken by the live screen, as while live. */
public final class FloatChat {
    public static ChatManager liveChat() throws Exception {
        Field instance = ChatManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ChatManager.setContext(RuntimeEnvironment.getApplication());
        ChatManager chat = ChatManager.getInstance();
        chat.addListener((ChatEventListener) Proxy.newProxyInstance(FloatChat.class.getClassLoader(),
                new Class<?>[]{ChatEventListener.class}, (proxy, method, args) -> null));
        return chat;
    }
}
