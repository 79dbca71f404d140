/*
 * Robolectric tests that drive the older screens end to end against TestBackend, which is reset
 * before each test. signedIn stores a created anchor's credentials in preferences so that screens
 * start as if logged in. Helpers from testutil.Screens click, type, read text, await conditions
 * and check started activities and dialogs. Tests that hold the monitor of the object
 * TestBackend.start() returns do so to hold back backend answers until after the splash timer. The
 * live test uses a local server socket as the RTMP push target and TestProsody as the chat room,
 * and switches wifi through the shadow ConnectivityManager.
 */
package com.garvator.bluesharkrec.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garvator.bluesharkrec.fragment.AccountFragment;
import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.view.EditAndSureToggleButton;
import com.garvator.bluesharkrec.view.floatview.ChatViewControl;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.view.TestSurfaceView;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import testutil.FloatChat;
import testutil.TestBackend;
import testutil.TestProsody;

/** The older (bs) screens, each started as the manifest declares it, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class BsScreensTest {
    /**
     * The Robolectric application, used for preference writes, system services and broadcast
     * checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the backend so accounts and settings from one test do not carry into the next.
        TestBackend.reset();
    }

    /** An anchor saved as a bs login saves it. */
    private String signedIn(String phone) {
        // Registers the anchor with password secret1; the returned id serves as room id, user id
        // and nickname suffix.
        String id = TestBackend.createAnchor(phone, "secret1");
        PrefsUtil.saveString(app, "username", phone);
        PrefsUtil.saveString(app, "password", "secret1");
        // A saved token lets WelcomeActivity log straight in; clearing it later sends the splash
        // to login instead.
        PrefsUtil.saveString(app, "token", TestBackend.token(phone));
        PrefsUtil.saveString(app, "roomId", id);
        PrefsUtil.saveString(app, "id", id);
        PrefsUtil.saveString(app, "nickName", "主播" + id);
        return id;
    }

    @Test
    public void welcomeOffersTheUpdateThenLogsTheSavedUserInElseOpensLogin() {
        signedIn("13800000016");
        // A non-forced version answer with a message, so the splash shows the update dialog with
        // that text.
        TestBackend.setVersion("0", "修复了若干问题", new byte[]{1});
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = dialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Confirming the dialog still carries on to the saved user's main screen.
        dialog.findViewById(R.id.ok).performClick();
        started(welcome, MainActivity.class);

        PrefsUtil.saveString(app, "token", null);
        // No message this time, so the splash just waits for its timer.
        TestBackend.setVersion("0", "", null);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two seconds of main-looper time lets the splash timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        started(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aVersionAnswerAfterTheTimerOpensLoginOnlyOnce() {
        WelcomeActivity welcome;
        synchronized (TestBackend.start()) { // the backend answers the version check only after the timer
            welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The timer fires while the version answer is still held back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        started(welcome, LoginActivity.class);
        // An array so the anonymous receiver can set the flag.
        boolean[] answered = new boolean[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                answered[0] = true;
            }
        }, new IntentFilter("ACTION_CHECKVERSION_SUCCESS"));
        // Waits until the late version answer has been broadcast.
        await(() -> answered[0]);
        // The late answer must not open a second screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void leavingTheSplashWithinTwoSecondsOpensNothing() {
        ActivityController<WelcomeActivity> controller;
        synchronized (TestBackend.start()) {
            controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Torn down inside the held block, before any answer arrives or the timer fires.
            controller.pause().stop().destroy();
        }
        // The timer's time passes only after destroy; nothing may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void loginOpensMainWhoseAccountRenamesUploadsAndLogsOut() throws Exception {
        signedIn("13800000017");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The saved phone number is filled in.
        assertEquals("13800000017", text(login, R.id.phoneEditView));
        type(login, R.id.passwordEditView, "wrong1");
        click(login, R.id.login);
        // A wrong password shows the error toast and stays on login.
        toast("用户名或密码错误");
        type(login, R.id.passwordEditView, "secret1");
        click(login, R.id.login);
        started(login, MainActivity.class);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main hosts AccountFragment in its account container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.account) instanceof AccountFragment);
        // The same image first opens the name for editing, then saves it.
        click(main, R.id.editNameImageView);
        type(main, R.id.nickname, "主播17");
        click(main, R.id.editNameImageView);
        // The saved nickname changes only once the backend has answered.
        await(() -> "主播17".equals(PrefsUtil.getString2(app, "nickName", null)));
        // A small temp jpeg serves as the avatar; the upload counts as done when the saved icon
        // URL contains /files/.
        File icon = File.createTempFile("icon", ".jpg");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        main.uploadHeader(Uri.fromFile(icon));
        await(() -> PrefsUtil.getString2(app, "icon", "").contains("/files/"));

        // The right title image asks to log out; the dialog's cancel-id button confirms it,
        // clearing the token and opening login.
        click(main, R.id.rightImage);
        dialog().findViewById(R.id.cancel).performClick();
        assertNull(PrefsUtil.getString2(app, "token", null));
        started(main, LoginActivity.class);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back twice: the first press leaves main open, the second finishes it.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void mainRestoredFromSavedStateIsBuiltAsANewOne() {
        signedIn("13800000021");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate goes through saved state; the fragment must still be the account one and the
        // live button must still work.
        MainActivity main = controller.recreate().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.account) instanceof AccountFragment);
        click(main, R.id.liveBtn);
        started(main, LiveActivity.class);
    }

    @Test
    public void aNicknamePastedTooLongIsCutToTheLimit() {
        signedIn("13800000022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.editNameImageView);
        // Twenty characters are typed and sixteen are kept.
        type(main, R.id.nickname, "abcdefghijklmnopqrst");
        assertEquals("abcdefghijklmnop", text(main, R.id.nickname));
    }

    @Test
    public void cancellingTheAvatarCropUploadsNothing() throws Exception {
        signedIn("13800000023");
        MediaScanner.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.portrait);
        // Take photo opens the camera; an OK result from it then requests the crop.
        clickText(dialog().getWindow().getDecorView(), main.getString(R.string.take_photo));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Cancelling the crop must not upload anything.
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null);
        File icon = File.createTempFile("icon", ".jpg"); // a later upload, answered after any the cancel made
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        main.uploadHeader(Uri.fromFile(icon));
        await(() -> PrefsUtil.getString2(app, "icon", "").contains("/files/"));
        // Exactly one set-icon broadcast: the one from the explicit upload, none from the
        // cancelled crop.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().startsWith("action_set_icon")).count());
    }

    @Test
    public void theEditToggleTellsItsListener() {
        EditAndSureToggleButton button = new EditAndSureToggleButton(app);
        boolean[] checked = new boolean[1];
        button.setOnCheckedChangeListener((view, isChecked) -> checked[0] = isChecked);
        // From unchecked, one toggle must report checked to the listener.
        button.toggle();
        assertTrue(checked[0]);
    }

    @Test
    public void inLandscapeTheInputOfAFloatChatLeftLowOpensAtTheTopFittedAboveTheKeyboard() throws Exception {
        // A live chat room for the float window, disconnected at the end.
        ChatManager live = FloatChat.liveChat("bsfloat");
        // A saved position 200 px down puts the window low.
        PrefsUtil.saveInt(app, "chatview_position_y", 200);
        ChatViewControl chat = new ChatViewControl(app, app.getSystemService(WindowManager.class));
        // true selects landscape.
        chat.setOrientation(true);
        chat.show();
        shadowOf(Looper.getMainLooper()).idle();
        View window = chat.getView();
        // Unfolds the window so the input field can be reached.
        window.findViewById(R.id.floatchatFoldToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        window.findViewById(R.id.floatchatEnterEditText).performClick();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // Opening the input moves the window to the top and gives it a height of 170 dp so it fits
        // above the keyboard.
        assertEquals(0, params.y);
        assertEquals(DensityUtil.dip2px(app, 170), params.height);
        live.disconnect();
    }

    @Test
    public void liveDataShowsTheUnsignedStatsThenAfterAPullTheSignedOnes() {
        signedIn("13800000018");
        // The backend's lastRank of 7 must appear in the last-rank field.
        TestBackend.start().set("13800000018", "lastRank", "7");
        // An unsigned anchor gets the unsigned layout first.
        PrefsUtil.saveBoolean(app, "signed", false);
        AccountLiveDataActivity data = Robolectric.buildActivity(AccountLiveDataActivity.class).setup().get();
        await(() -> text(data, R.id.living_time_sum).length() > 0);
        assertEquals("7", text(data, R.id.living_last_rank));
        // Lets pending main-looper work settle before the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The backend now reports the anchor as signed; only a refresh shows it.
        TestBackend.setSigned("13800000018", true);
        View layout = data.findViewById(R.id.layout);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at y 10 followed by moves to y 600 makes a downward drag that acts as a pull to
            // refresh.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 600, 0));
        }
        // The refresh saves the signed flag.
        await(() -> PrefsUtil.getBoolean2(app, "signed", false));
        AccountLiveDataActivity signed = Robolectric.buildActivity(AccountLiveDataActivity.class).setup().get();
        // A new screen shows the signed income view.
        await(() -> signed.findViewById(R.id.living_imcome_signed) != null && text(signed, R.id.living_time_sum).length() > 0);
        View titleBar = signed.findViewById(R.id.titleBar); // a tap on the title's back control
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            titleBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, 20, 0));
        }
        await(signed::isFinishing);
    }

    @Test
    public void roomSetupPicksAGameAndGoesLiveWherePushStealthWifiLossRetryAndStopWork() throws Exception {
        String id = signedIn("13800000019");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        await(() -> ("直播间" + id).equals(text(live, R.id.roomnameEditText)));
        assertEquals("英雄联盟", text(live, R.id.roomtagEditText));
        click(live, R.id.roomtagEditText);
        View tags = live.findViewById(R.id.right_drawer);
        await(() -> ((ViewGroup) tags).getChildCount() > 0);
        // Picking a game saves its id and shows its name in the tag field.
        clickText(tags, "王者荣耀");
        await(() -> "102".equals(PrefsUtil.getString2(app, "gameId", null)) && "王者荣耀".equals(text(live, R.id.roomtagEditText)));
        assertEquals("直播间" + id, text(live, R.id.roomnameEditText));
        assertEquals(id, PrefsUtil.getString2(app, "id", null));
        // The su button saves the super resolution.
        click(live, R.id.su);
        assertEquals("super", PrefsUtil.getString2(app, "room_resolution_radio", null));
        click(live, R.id.beginLiveBtn);
        started(live, LivingFragmentActivity.class);

        // A local server socket with a backlog of one plays the RTMP server; accept waits at most
        // five seconds.
        ServerSocket push = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        push.setSoTimeout(5000);
        // Points the push at that socket.
        PrefsUtil.saveString(app, "rtmp", "rtmp://127.0.0.1:" + push.getLocalPort() + "/live/" + id);
        TestProsody.start();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Wifi is connected before the living screen starts.
        wifi(connectivity, NetworkInfo.State.CONNECTED);
        ActivityController<LivingFragmentActivity> controller = Robolectric.buildActivity(LivingFragmentActivity.class).setup();
        LivingFragmentActivity living = controller.get();
        Bundle projection = new Bundle();
        // A projection result carrying a Binder under the media projection extra key lets capture
        // start.
        projection.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(living).receiveResult(shadowOf(living).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtras(projection));
        // The push connects; reading one byte proves that data flows.
        Socket pushed = push.accept();
        pushed.setSoTimeout(5000);
        InputStream in = pushed.getInputStream();
        assertTrue(in.read() >= 0);
        assertEquals("王者荣耀", text(living, R.id.gameTag));
        MultiUserChat viewer = TestProsody.join(id, "viewer|2b|1");
        // The viewer count must read 2 once the viewer has joined.
        await(() -> "2".equals(text(living, R.id.viewerNum)));
        viewer.sendMessage("hello streamer");
        ListView chat = living.findViewById(android.R.id.list);
        // The last chat row must hold the viewer's message.
        await(() -> chat.getAdapter().getCount() > 0
                && "hello streamer".equals(((ChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getContent()));

        // The mode button enters privacy mode, announced by a toast within a second.
        click(living, R.id.mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已进入隐私模式"));

        // Losing wifi stops the push and starts a service with DIALOG_TYPE 5.
        wifi(connectivity, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        while (in.read(new byte[1 << 16]) != -1) {
            // the push is stopped: the stream ends (a timeout would mean it still runs)
        }
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getIntExtra("DIALOG_TYPE", 0) == 5));
        // The retry broadcast reconnects, so a new accept receives data.
        app.sendBroadcast(new Intent("ACTION_PUSH_RETRY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(push.accept().getInputStream().read() >= 0);

        // Back opens the stop dialog; its cancel-id button ends the live and finishes the screen.
        living.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().findViewById(R.id.cancel).performClick();
        assertTrue(living.isFinishing());
        // The lifecycle is finished before the socket is closed.
        controller.pause().stop().destroy();
        push.close();
    }

    private static void wifi(ConnectivityManager connectivity, NetworkInfo.State state) {
        // Replaces the wifi network info with one in the given state, which connectivity checks
        // then read.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void settingAndTestScreensOpen() {
        // Setting must show its title bar, and TestActivity's content must be a TestSurfaceView.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(setting.findViewById(R.id.titleBar));
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        View content = ((android.view.ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof TestSurfaceView);
    }
}
