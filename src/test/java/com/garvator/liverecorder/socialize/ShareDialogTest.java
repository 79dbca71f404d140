package com.garvator.liverecorder.socialize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.LiveActivity;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Screens;
import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's main looper does not run posted work by itself; idling it runs everything
     * queued so far, so results posted by click handlers are visible to the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the share dialog from the room setup screen and taps a target. */
    private void share(LiveActivity activity, int target) {
        activity.findViewById(R.id.shareBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        idle();
    }

    @Test
    public void sharesTheSavedRoomToWeiboAndWeChat() throws Exception {
        String phone = "13900000014";
        String id = TestBackend.createAnchor(phone, "123456");
        Screens.signIn(phone, "123456");
        // The first test stores a chat address; the second stores none and expects no share to
        // start.
        PrefsUtil.saveString(app, "imUrl", "127.0.0.1");
        String guid = PrefsUtil.getString2(app, "roomGuid", "");
        // The guid is read with default "", so if it is missing (length 0) the test fails here
        // rather than in the objectId check below.
        assertEquals(32, guid.length());
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Room info comes back from the backend on HTTP threads; createAnchor names the room "直播间"
        // plus the user id, so this waits until that name has been stored.
        Screens.await(() -> ("直播间" + id).equals(PrefsUtil.getString2(app, "room_name", "")));

        share(activity, R.id.weibo);
        String url = ShareDialog.getInstance().getEntity().getUrl();
        // The ampersands on both sides require id and objectId to be middle parameters of the
        // query, not its first or last.
        assertTrue(url, url.startsWith(System.getProperty("liverecorder.baseUrl") + "/mobile/settings/share.html?")
                && url.contains("&id=" + id + "&") && url.contains("&objectId=" + guid + "&"));
        // The Weibo stub's sendRequest answers by starting the sending activity's own class again,
        // single-top, with error code 0; passing that intent to newIntent delivers the answer,
        // after which the screen must finish and toast success.
        ActivityController<WeiboActivity> weibo = Robolectric.buildActivity(WeiboActivity.class,
                shadowOf(activity).getNextStartedActivity()).create();
        weibo.newIntent(shadowOf(weibo.get()).getNextStartedActivity());
        assertTrue(weibo.get().isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        for (int target : new int[]{R.id.weixin, R.id.friends}) {
            share(activity, target);
            // These follow the stub's scene constants: 0 is WXSceneSession for a chat, 1 is
            // WXSceneTimeline for moments.
            assertEquals(target == R.id.weixin ? 0 : 1, ShareDialog.getInstance().getEntity().getScene());
            // Counted before the answer screen is created, so the test can require exactly one new
            // toast per share.
            int toasts = ShadowToast.shownToastCount();
            // The WeChat stub answers sendReq by starting the app's wxapi.WXEntryActivity with
            // ERR_OK; building that activity from the intent replays the answer.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                    shadowOf(activity).getNextStartedActivity()).create().get();
            idle();
            assertTrue(entry.isFinishing());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withNoChatAddressStoredNothingIsShared() {
        TestBackend.createAnchor("13900000115", "123456");
        Screens.signIn("13900000115", "123456");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Builds the entity and shows the dialog directly, instead of through the share button.
        ShareDialog.getInstance().buildEntity(activity);
        ShareDialog.getInstance().show(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.weibo).performClick();
        idle();
        // No activity was started, so the Weibo tap ended before any share request was sent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
