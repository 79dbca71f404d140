/*
 * Tests the room setup screen an anchor passes through before going live. Each test creates an
 * anchor, keeps the room id the backend returns and signs in. A helper builds the screen and waits
 * until the room name shows that id. The tests cover changing the tag, orientation and
 * announcement and starting the live screen, plus refusals for an empty name, a forbidden room and
 * a room already live. A last test checks that a session answer which arrives after the screen
 * closed still opens login.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.*;

import android.os.Looper;
import android.view.ViewGroup;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.PrefsUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private static final String ANCHOR = "13900000004";
    private String roomId;

    @Before
    public void setUp() {
        TestBackend.reset();
        // The room id feeds both the expected room name and the expected suffix of the stored push
        // URL.
        roomId = TestBackend.createAnchor(ANCHOR, "secret1");
        signIn(ANCHOR, "secret1");
    }

    /** The room setup screen once it shows the room the backend keeps. */
    private LiveActivity start() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The default name is the fixed prefix plus the room id, so the wait also proves the
        // backend's room was loaded.
        await(() -> ("直播间" + roomId).equals(text(live, R.id.roomnameEditText)));
        return live;
    }

    @Test
    public void roomIsSetUpAndBeginLiveOpensTheLiveScreen() {
        LiveActivity live = start();
        assertEquals("英雄联盟", text(live, R.id.roomtagEditText));
        click(live, R.id.roomtagEditText);
        ViewGroup tags = live.findViewById(R.id.right_drawer);
        // The tag drawer fills asynchronously; each poll advances the main looper by 20 ms until
        // the drawer has children.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return tags.getChildCount() > 0;
        });
        clickText(tags, "王者荣耀");
        await(() -> "王者荣耀".equals(text(live, R.id.roomtagEditText)));

        click(live, R.id.vertical);
        click(live, R.id.su);
        // The announcement is emptied on purpose: on start the screen fills in its default welcome
        // text, which the assertion below checks.
        type(live, R.id.annoucementEditText, "");
        click(live, R.id.beginLiveBtn);
        started(live, LivingFragmentActivity.class);
        // The chosen orientation and the push URL are stored in preferences for the live screen to
        // read.
        assertEquals("vertical", PrefsUtil.getString2(live, "room_screen_orientation", null));
        assertTrue(PrefsUtil.getString2(live, "rtmp", "").endsWith("/" + roomId));
        assertEquals("欢迎来到我的直播间，喜欢就点击关注吧", text(live, R.id.annoucementEditText));

        // A fresh setup screen over the same backend room must be able to start another live.
        LiveActivity next = start(); // the next live, once this one has ended
        click(next, R.id.beginLiveBtn);
        started(next, LivingFragmentActivity.class);
    }

    @Test
    public void anEmptyNameIsRefusedAndAForbiddenOrLiveRoomDoesNotStart() {
        LiveActivity live = start();
        type(live, R.id.roomnameEditText, "");
        click(live, R.id.beginLiveBtn);
        toast(live.getString(R.string.roomname_warning));

        // Online state "2" makes start refuse with the forbidden toast; state "1" makes the screen
        // finish without opening anything.
        TestBackend.setOnline(ANCHOR, "2");
        click(start(), R.id.beginLiveBtn);
        toast(live.getString(R.string.living_fobidden_warning));

        TestBackend.setOnline(ANCHOR, "1");
        LiveActivity again = start();
        click(again, R.id.beginLiveBtn);
        await(again::isFinishing);
        // Proves the finishing screen started no live screen.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionAnsweredAfterTheScreenClosedOpensLogin() {
        // Issuing a new token for the anchor makes the app's stored token stale.
        TestBackend.token(ANCHOR); // a login elsewhere ends the app's session
        LiveActivity live;
        // Holding the monitor that start() returns keeps the backend's reply back until the screen
        // has run through destroy, so the reply meets a closed screen.
        synchronized (TestBackend.start()) { // the backend answers once the screen has closed
            live = Robolectric.buildActivity(LiveActivity.class).setup().pause().stop().destroy().get();
        }
        started(live, LoginActivity.class);
    }
}
