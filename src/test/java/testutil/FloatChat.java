/*
 * Builds a ChatManager connected to the local prosody room, as the live screen would be. It clears
 * the singleton by reflection and stores a nickname and id. It then registers a do-nothing
 * listener first and connects with room info pointing at prosody's port and conference.
 */
package testutil;

import com.garvator.liverecorder.callback.ChatEventListener;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.util.PrefsUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

/** A fresh ChatManager in the prosody room, its listener slot 0 taken by the live screen, as while live. */
public final class FloatChat {
    public static ChatManager liveChat(String room) throws Exception {
        Field instance = ChatManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static instance to null makes getInstance below create a new manager,
        // instead of returning one left by an earlier test.
        instance.set(null, null);
        PrefsUtil.saveString(RuntimeEnvironment.getApplication(), "nickName", "streamer");
        PrefsUtil.saveString(RuntimeEnvironment.getApplication(), "id", "1a");
        ChatManager.setContext(RuntimeEnvironment.getApplication());
        ChatManager chat = ChatManager.getInstance();
        // The proxy answers every listener call with null, so events are ignored while this
        // listener holds the slot.
        chat.addListener((ChatEventListener) Proxy.newProxyInstance(FloatChat.class.getClassLoader(),
                new Class<?>[]{ChatEventListener.class}, (proxy, method, args) -> null));
        ImRoomInfo info = new ImRoomInfo();
        info.imUrl = "127.0.0.1";
        // start() launches prosody only once per JVM and returns its port either way.
        info.imPort = "" + TestProsody.start();
        info.imRoom = room;
        info.imConference = TestProsody.CONFERENCE;
        chat.connect(info);
        return chat;
    }
}
