/*
 * Checks where the splash screen goes after its version check against the reset TestBackend. With
 * no newer version, a saved login leads to MainActivity and no login leads to LoginGuildActivity.
 * With a version set, a dialog shows the backend's notes. Version "0" can be passed over, while
 * version "1" hides the cancel button so the only choice left is to download.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garvator.liverecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    private static WelcomeActivity start() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void withoutUpdateTheSavedUserLogsInElseTheGuideOpens() {
        WelcomeActivity welcome = start();
        started(welcome, LoginGuildActivity.class);
        assertTrue(welcome.isFinishing());

        signIn(TestBackend.PHONE, TestBackend.PASSWORD);
        started(start(), MainActivity.class);
    }

    @Test
    public void anUpdateCanBeSkippedOrDownloadedAndAForcedOneOnlyDownloaded() {
        // On this dialog, ok skips the update and the guide opens, while cancel starts the
        // download.
        TestBackend.setVersion("0", "修复了若干问题", new byte[]{1, 2, 3});
        WelcomeActivity welcome = start();
        Dialog dialog = dialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        started(welcome, LoginGuildActivity.class);

        start();
        dialog().findViewById(R.id.cancel).performClick();
        // The file the answer names is fetched and refused: it is no package of this app.
        toast("下载失败");

        // Clearing the toasts means the failure check below can only pass on a toast shown after
        // this point.
        ShadowToast.reset();
        TestBackend.setVersion("1", "必须更新", new byte[]{1, 2, 3});
        start();
        dialog = dialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        toast("下载失败");
    }
}
