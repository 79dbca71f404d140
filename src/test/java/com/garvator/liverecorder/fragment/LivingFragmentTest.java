/*
 * Runs the live streaming screen, LivingFragmentActivity, against a TestProsody chat server on
 * localhost, with viewers and an admin joining the room as separate clients. Before building the
 * activity, setUp writes the prefs the screen reads: its chat address, room, viewer-count factors,
 * nickname, id and balance. tearDown destroys the activity unless a test already did. Chat events
 * reach the UI asynchronously, so the tests poll through await, awaitRow and awaitViewers, or they
 * advance the main looper's clock. Other tests feed ChatManager directly, broadcast a game-tag
 * change, start DialogService by hand, or click the screen's controls.
 */
package com.garvator.liverecorder.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.await;
import static testutil.Screens.text;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.LiveActivity;
import com.garvator.liverecorder.activity.LivingFragmentActivity;
import com.garvator.liverecorder.core.message.ChatMessage;
import com.garvator.liverecorder.service.DialogService;
import com.garvator.liverecorder.ui.ChatManager;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PrefsUtil;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.FloatChat;
import testutil.Screens;
import testutil.TestBackend;
import testutil.TestProsody;

@RunWith(RobolectricTestRunner.class)
public class LivingFragmentTest {
    private static int rooms;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The counter lives in a static field, so it is not reset with each test instance, and the
     * pre-increment makes successive instances use distinct rooms starting at room1.
     */
    private final String room = "room" + ++rooms;
    private ActivityController<LivingFragmentActivity> controller;
    private LivingFragmentActivity activity;

    /** The live screen opened with the chat address as saveRtmpInfo and the login save it. */
    @Before
    public void setUp() {
        // The loop reads these key/value pairs two at a time. imPort is the port
        // TestProsody.start() returns, and multipleNumber 10 with baseNumber 5 set the viewer
        // counts asserted below.
        String[] prefs = {"imUrl", "127.0.0.1", "imPort", "" + TestProsody.start(), "imRoom", room,
                "imConference", TestProsody.CONFERENCE, "multipleNumber", "10", "baseNumber", "5",
                "nickName", "streamer", "id", "1a", "bi", "10"};
        for (int i = 0; i < prefs.length; i += 2) {
            PrefsUtil.saveString(app, prefs[i], prefs[i + 1]);
        }
        controller = Robolectric.buildActivity(LivingFragmentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // aJoinSeenAsTheLiveEndsIsDropped destroys the activity itself, so the controller is only
        // stepped down when the activity is still alive.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls until the list's last row has this sender and content; an empty adapter counts as not
     * there yet.
     */
    private void awaitRow(String sender, String content) {
        ListView list = activity.findViewById(android.R.id.list);
        await(() -> {
            int count = list.getAdapter().getCount();
            ChatMessage last = count == 0 ? null : (ChatMessage) list.getAdapter().getItem(count - 1);
            return last != null && sender.equals(last.getSendName()) && content.equals(last.getContent());
        });
    }

    private void awaitViewers(String count) {
        await(() -> count.equals(text(activity, R.id.viewerNum)));
    }

    @Test
    public void chatShowsMessagesGiftsAndViewerCounts() throws Exception {
        // The nickname is a name, an id and a third field separated by |; join returns this client
        // so the test can send from it and leave.
        MultiUserChat viewer = TestProsody.join(room, "viewer|2b|1");
        // With these factors the count reads 25 with the streamer and this viewer in the room, 35
        // once the admin also joins, and 25 again after the viewer leaves.
        awaitViewers("25");
        viewer.sendMessage("hello streamer");
        awaitRow("viewer", "hello streamer");

        // Text from the send dialog goes out to the room and comes back as a row under the
        // streamer nickname set in setUp.
        activity.findViewById(R.id.enterImageView).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        ((TextView) send.findViewById(R.id.content)).setText("hello viewers");
        send.findViewById(R.id.sendBtn).performClick();
        awaitRow("streamer", "hello viewers");

        MultiUserChat admin = TestProsody.join(room, "admin|0|1");
        awaitViewers("35");
        // A type 4 message from the admin is a gift: giftNum 5 added to the balance of 10 gives
        // 15, which is shown and saved to the bi pref.
        admin.sendMessage("{\"type\":4,\"giftId\":\"00000000000000000000000000000001\",\"giftNum\":5,\"sendName\":\"viewer\",\"sendUid\":\"2b\"}");
        await(() -> "15".equals(text(activity, R.id.xiamiNum)));
        assertEquals("15", PrefsUtil.getString2(app, "bi", null));
        ListView list = activity.findViewById(android.R.id.list);
        // The list draws its new row on the main looper, so 100 ms are advanced before the last
        // child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("viewer 送给主播5个xiami", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.message)).getText().toString());
        viewer.leave();
        awaitViewers("25");
    }

    @Test
    public void forbidCommandShowsTheDialogAndGoesBackToTheRoomSetup() throws Exception {
        MultiUserChat admin = TestProsody.join(room, "admin|0|1");
        awaitViewers("25");
        // A type 3 command from the admin starts DialogService with DIALOG_TYPE 3.
        admin.sendMessage("{\"type\":3}");
        Intent[] started = new Intent[1];
        // Each getNextStartedService call takes one intent off the queue, so the poll keeps taking
        // them until DialogService's appears; the one-slot array lets the lambda hand that intent
        // out.
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                && DialogService.class.getName().equals(started[0].getComponent().getClassName()));
        assertEquals(3, started[0].getIntExtra("DIALOG_TYPE", 0));

        // Robolectric records started services but does not run them, so the service is built from
        // the captured intent; 10 s of looper time let it show its dialog.
        Robolectric.buildService(DialogService.class, started[0]).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Dialog dialog = Screens.dialog();
        assertEquals(app.getString(R.string.live_error_forbid), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Confirming the dialog finishes the live screen and starts LiveActivity.
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(LiveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheAdminsMessagesActAsCommands() throws Exception {
        String gift = "{\"type\":4,\"giftId\":\"00000000000000000000000000000001\",\"giftNum\":%d,\"sendName\":\"viewer\",\"sendUid\":\"2b\"}";
        // The gift of 7 from adminfan must be ignored while the admin's 5 applies, so the total
        // reaches 15 rather than 17 or 22.
        TestProsody.join(room, "adminfan|0|2").sendMessage(String.format(gift, 7));
        TestProsody.join(room, "admin|0|1").sendMessage(String.format(gift, 5));
        await(() -> !"10".equals(text(activity, R.id.xiamiNum)));
        assertEquals("15", text(activity, R.id.xiamiNum));
    }

    @Test
    public void aCoinGiftToAFreshChatAddsToTheStoredBalance() throws Exception {
        // A separate chat on another room, apart from the activity's own room, still adds the gift
        // to the saved balance of 10.
        ChatManager chat = FloatChat.liveChat(room + "b");
        TestProsody.join(room + "b", "admin|0|1").sendMessage("{\"type\":4,\"giftId\":\"00000000000000000000000000000001\",\"giftNum\":5,\"sendName\":\"viewer\",\"sendUid\":\"2b\"}");
        await(() -> !"10".equals(PrefsUtil.getString2(app, "bi", null)));
        assertEquals("15", PrefsUtil.getString2(app, "bi", null));
        chat.disconnect();
    }

    @Test
    public void aLongChatKeepsItsLast400Messages() {
        // The 600 messages go straight into the ChatManager singleton without the server; only the
        // newest 400 remain, so index 399 holds message 599 and messages 0 to 199 are dropped.
        for (int i = 0; i < 600; i++) {
            ChatMessage message = new ChatMessage();
            message.setSendName("viewer");
            message.setContent("hello " + i);
            ChatManager.getInstance().onChatMessage(message);
        }
        assertEquals(400, ChatManager.getInstance().getMessages().size());
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals("hello 599", ((ChatMessage) list.getAdapter().getItem(399)).getContent());
    }

    @Test
    public void aJoinSeenAsTheLiveEndsIsDropped() throws Exception {
        TestProsody.join(room, "viewer|2b|1");
        awaitViewers("25");
        TestProsody.join(room, "viewer2|3c|1");
        // Parks the test thread for half a second so the second join reaches the client around the
        // time the live screen is destroyed; the test passes if destruction still completes.
        LockSupport.parkNanos(500_000_000L);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void gameTagChangeDuringTheLiveSavesTheGameAndKeepsTheUserId() {
        // Signing in as a new anchor replaces the id pref from setUp with the anchor's id, and the
        // game change must leave it that way.
        String id = TestBackend.createAnchor("13800000051", "secret51");
        Screens.signIn("13800000051", "secret51");
        PrefsUtil.saveString(app, "room_name", "直播间" + id);
        // The game pick arrives as a broadcast with a name and an id; the screen shows the name
        // and saves the id as gameId.
        app.sendBroadcast(new Intent("action_select_game_tag").putExtra("name", "王者荣耀").putExtra("id", "102"));
        await(() -> "王者荣耀".equals(text(activity, R.id.gameTag)));
        assertEquals("102", PrefsUtil.getString2(app, "gameId", null));
        assertEquals(id, PrefsUtil.getString2(app, "id", null));
    }

    @Test
    public void dialogServiceShowsNothingForStopAndTheTextForOtherErrors() {
        // DIALOG_TYPE 2 shows no dialog even after 10 s of looper time, while DIALOG_TYPE 6 sent
        // to the same service shows the generic error text.
        DialogService service = Robolectric.buildService(DialogService.class,
                new Intent(app, DialogService.class).putExtra("DIALOG_TYPE", 2)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(ShadowDialog.getLatestDialog());
        service.onStartCommand(new Intent(app, DialogService.class).putExtra("DIALOG_TYPE", 6), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.live_error_other),
                ((TextView) Screens.dialog().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void controlsHideAndFoldTheChatTogglePushAndTheDrawer() {
        ListView list = activity.findViewById(android.R.id.list);
        View drawer = activity.findViewById(R.id.slidingdrawer);
        View mode = activity.findViewById(R.id.mode);
        // The chat switch hides the list with INVISIBLE, which keeps its space in the layout, and
        // a second tap shows it again.
        activity.findViewById(R.id.chatSwitchImageView).performClick();
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(app.getString(R.string.chat_close_toast), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.chatSwitchImageView).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        // The fold toggle switches the list height between 150 dp and 270 dp.
        assertEquals(AppUtils.dpToPx(app, 150), list.getLayoutParams().height);
        activity.findViewById(R.id.chatFoldToggleButton).performClick();
        assertEquals(AppUtils.dpToPx(app, 270), list.getLayoutParams().height);
        activity.findViewById(R.id.chatFoldToggleButton).performClick();
        assertEquals(AppUtils.dpToPx(app, 150), list.getLayoutParams().height);

        activity.findViewById(R.id.messageSwitchImageView).performClick();
        // The first tap on the push switch reports push on, and the second reports push off.
        assertEquals(app.getString(R.string.push_open_toast), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.messageSwitchImageView).performClick();
        assertEquals(app.getString(R.string.push_close_toast), ShadowToast.getTextOfLatestToast());

        // Opening the drawer by its handle hides the mode view once 1 s of animation time has run.
        // A tap on the live layout then hides the drawer and brings mode back, and another tap
        // shows the drawer again.
        activity.findViewById(R.id.handle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, mode.getVisibility());
        activity.findViewById(R.id.livingLayout).performClick();
        assertEquals(View.INVISIBLE, drawer.getVisibility());
        assertEquals(View.VISIBLE, mode.getVisibility());
        activity.findViewById(R.id.livingLayout).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
    }
}
