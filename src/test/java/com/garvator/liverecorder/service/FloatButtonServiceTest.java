/*
 * Drives FloatButtonService, which shows floating windows: a small point, a touch panel, a chat
 * window and a camera window. Broadcasts from the test stand in for system and app events. The
 * main looper is idled after each one so the service's receivers and click handlers have run
 * before any assert. Windows are read from the shadow of the service's WindowManager and found by
 * a view id they contain, not by their order. The first test walks the whole flow against a
 * TestProsody room, and the second checks where the chat window sits in landscape.
 */
package com.garvator.liverecorder.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.LivingFragmentActivity;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PrefsUtil;

import java.time.Duration;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testutil.FloatChat;
import testutil.Screens;
import testutil.TestProsody;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FloatButtonService service;

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists every view currently added through the service's WindowManager; the list is empty once
     * the service has removed them all.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    /**
     * Returns the top-level window that holds childId, or null when no window holds it.
     */
    private View window(int childId) {
        for (View window : windows())
            if (window.findViewById(childId) != null) return window;
        return null;
    }

    private void click(View window, int id) {
        window.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeKeyShowsPointAndChatAndThePanelDrivesTheWindows() throws Exception {
        FloatChat.liveChat("float");
        MultiUserChat viewer = TestProsody.join("float", "viewer|2b|1");
        // Two occupants means the float chat and the viewer are both in the room before the
        // service is created.
        Screens.await(() -> viewer.getOccupantsCount() == 2);
        ServiceController<FloatButtonService> controller = Robolectric.buildService(FloatButtonService.class).create();
        service = controller.get();

        // The close-system-dialogs broadcast with reason "homekey" is what makes the service show
        // the point and chat windows.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        View point = service.pointView.getView();
        View chat = window(R.id.floatchatListView);
        assertTrue(point.isShown() && chat.isShown());
        send(new Intent("action_point_animation_start").putExtra("dx", 40));
        // The animation runs on the looper clock, so 200 ms are advanced before the point's x is
        // read; it should end at the dx that was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(40, ((WindowManager.LayoutParams) point.getLayoutParams()).x);

        point.performClick();
        View panel = window(R.id.touchPanelHome);
        assertTrue(panel.isShown());
        assertFalse(point.isShown());

        click(panel, R.id.touchPanelCameraToggle);
        View camera = window(R.id.cameraFloatView);
        assertTrue(camera.isShown());
        click(panel, R.id.touchPanelCameraToggle);
        assertFalse(camera.isShown());
        // After the third toggle the camera window is looked up again instead of reusing the
        // earlier view.
        click(panel, R.id.touchPanelCameraToggle);
        assertTrue(window(R.id.cameraFloatView).isShown());
        click(panel, R.id.touchPanelChatToggle);
        assertFalse(chat.isShown());
        click(panel, R.id.touchPanelChatToggle);
        assertTrue(chat.isShown());

        // The room's messages reach the floating chat, and what is sent there reaches the room.
        viewer.sendMessage("hello");
        ListView list = chat.findViewById(R.id.floatchatListView);
        Screens.await(() -> list.getAdapter().getCount() > 0
                && "hello".equals(((ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getContent()));
        // A paste does not keep later input from being decoded.
        EditText input = chat.findViewById(R.id.floatchatEnterEditText);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "hey"));
        input.onTextContextMenuItem(android.R.id.paste);
        // The bracketed hex code typed after a paste is turned into that code point, so the field
        // ends with the pasted text followed by a single character.
        input.append("[0x1f604]");
        assertEquals("hey" + new String(Character.toChars(0x1f604)), input.getText().toString());
        input.setText("hi all");
        chat.findViewById(R.id.floatchatSendBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Message heard;
        // Reads the viewer's messages until "hi all" arrives; nextMessage returns null after 5 s
        // with nothing, which ends the loop and fails the assert.
        do {
            heard = viewer.nextMessage(5000);
        } while (heard != null && !"hi all".equals(heard.getBody()));
        assertNotNull(heard);

        // The panel's icon folds it back into the point; clicking the point and then home hides
        // the panel and opens the live screen.
        click(panel, R.id.touchPanelIcon);
        assertTrue(point.isShown() && !panel.isShown());
        point.performClick();
        click(panel, R.id.touchPanelHome);
        assertFalse(panel.isShown());
        assertEquals(LivingFragmentActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The hide-all broadcast hides every window but does not remove it; removal comes from
        // destroying the service.
        send(new Intent("action_floatview_all_hide"));
        for (View window : windows())
            assertFalse(window.isShown());
        controller.destroy();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void inLandscapeTheInputOfAChatLeftLowMovesItToTheTopAtTheExpandedHeight() {
        // A saved y of 200 places the chat window low on the screen before it is first shown.
        PrefsUtil.saveInt(app, "chatview_position_y", 200);
        service = Robolectric.buildService(FloatButtonService.class).create().get();
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Changing the qualifiers alone does not reach the service, so onConfigurationChanged is
        // called by hand.
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());
        View chat = window(R.id.floatchatListView);
        click(chat, R.id.floatchatFoldToggle);
        chat.findViewById(R.id.floatchatEnterEditText).performClick();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) chat.getLayoutParams();
        // After unfolding and tapping the input, the window moves to y 0 at the 170 dp expanded
        // height.
        assertEquals(0, params.y);
        assertEquals(AppUtils.dpToPx(app, 170f), params.height);
    }
}
