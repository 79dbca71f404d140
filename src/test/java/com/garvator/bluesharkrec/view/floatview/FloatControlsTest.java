package com.garvator.bluesharkrec.view.floatview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.FloatChat;

@RunWith(RobolectricTestRunner.class)
public class FloatControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** PointControl and TouchPanelControl run in FloatButtonService (its test); these two start here. */
    @Test
    public void cameraAndChatControlsWorkWhenStarted() throws Exception {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        CameraViewControl camera = new CameraViewControl(app, wm);
        camera.hide();
        assertFalse(camera.isShown() || PrefsUtil.getBoolean2(app, "camera_status", true));
        camera.show();
        assertTrue(camera.isShown() && PrefsUtil.getBoolean2(app, "camera_status", false));

        ChatManager chatManager = FloatChat.liveChat("bsfloat");
        ChatViewControl chat = new ChatViewControl(app, wm);
        ChatMessage message = new ChatMessage();
        message.setSendName("viewer");
        message.setContent("hello");
        chatManager.onChatMessage(message);
        assertEquals(1, chat.floatchatListView.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        chat.floatchatFoldToggle.performClick();
        assertEquals(AppUtils.dpToPx(app, 290), ((WindowManager.LayoutParams) chat.getView().getLayoutParams()).height);
    }
}
