/*
 * Drives the signed-in home screen under Robolectric against the in-process TestBackend, which
 * setUp resets before each test so accounts and tokens do not carry over between tests. Each test
 * signs in through Screens, builds MainActivity to its resumed state, then clicks, types and reads
 * views, started intents and toasts to check where the screen routes and what it stores. The tests
 * cover four areas: the live buttons for a plain user and for an anchor, a rebuild from saved
 * state, logout with the double back press, and the account card's nickname edit and avatar
 * upload.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.*;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A second account, created by the tests that need an anchor; TestBackend.PHONE is the plain
     * user whose live buttons lead to AnchorAuthActivity.
     */
    private static final String ANCHOR = "13900000002";

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /**
     * The sign-in has to come first so the saved login is in place when setup() takes the activity
     * through create, start and resume.
     */
    private static MainActivity home(String phone, String password) {
        signIn(phone, password);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void liveButtonsRouteByAnchorState() {
        MainActivity main = home(TestBackend.PHONE, TestBackend.PASSWORD);
        click(main, R.id.liveBtn);
        started(main, AnchorAuthActivity.class);
        click(main, R.id.liveDataBtn);
        started(main, AnchorAuthActivity.class);

        // Once the user is an anchor, the same two buttons route to the live screens: a fresh
        // sign-in as ANCHOR replaces the saved login, and a new MainActivity is built.
        TestBackend.createAnchor(ANCHOR, "secret1");
        main = home(ANCHOR, "secret1");
        click(main, R.id.liveBtn);
        started(main, LiveActivity.class);
        click(main, R.id.liveDataBtn);
        started(main, AccountLiveDataActivity.class);
    }

    @Test
    public void aHomeRecreatedFromSavedStateIsSetUpAgain() {
        signIn(TestBackend.PHONE, TestBackend.PASSWORD);
        // recreate() destroys the activity and rebuilds it from its saved instance state, so the
        // click below checks that the rebuilt instance routes like a fresh one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        click(main, R.id.liveBtn);
        started(main, AnchorAuthActivity.class);
    }

    @Test
    public void logoutAsksThenOpensLoginAndBackTwiceLeaves() {
        MainActivity main = home(TestBackend.PHONE, TestBackend.PASSWORD);
        click(main, R.id.rightImage);
        // In this dialog the cancel button carries out the logout: it clears the token, starts
        // LoginActivity and finishes the screen.
        dialog().findViewById(R.id.cancel).performClick();
        started(main, LoginActivity.class);
        assertNull(PrefsUtil.getString2(main, "token", null));
        assertTrue(main.isFinishing());

        // A new home screen is needed because the previous one is finishing; the first back press
        // only shows the toast, and the second finishes.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.logout_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void accountCardShowsTheProfileRenamesAndUploadsTheAvatar() throws IOException {
        String id = TestBackend.createAnchor(ANCHOR, "secret1");
        MediaScanner.install();
        MainActivity main = home(ANCHOR, "secret1");
        assertEquals("用户0002", text(main, R.id.nickname));
        assertEquals(id, text(main, R.id.roomId));

        click(main, R.id.editNameImageView);
        // Twenty characters are typed and sixteen are kept, so the field caps the nickname at 16.
        type(main, R.id.nickname, "abcdefghijklmnopqrst");
        assertEquals("abcdefghijklmnop", text(main, R.id.nickname));
        // A name with a space is refused when saved; a name without one is accepted and written to
        // the nickname pref.
        type(main, R.id.nickname, "小 王");
        click(main, R.id.editNameImageView);
        toast("昵称不能有空格");
        click(main, R.id.editNameImageView);
        type(main, R.id.nickname, "小王");
        click(main, R.id.editNameImageView);
        toast("昵称修改成功");
        assertEquals("小王", PrefsUtil.getString2(main, "nickName", null));

        // The pick sheet's camera, then the crop; the cropped picture goes up and becomes the icon.
        click(main, R.id.portrait);
        clickText(dialog().getWindow().getDecorView(), main.getString(R.string.take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // Answering the camera request with RESULT_OK makes the screen start the crop request
        // next, with its output set to the fixed file under /sdcard.
        shadowOf(main).receiveResult(camera.intent, MainActivity.RESULT_OK, new Intent());
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("file:///sdcard/temp_portrait.jpg", crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        // The crop writes there on a device; here the cropped picture is a temp file.
        File cropped = File.createTempFile("crop", ".jpg");
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        // The upload runs asynchronously, so await polls until the saved icon holds the path the
        // backend returns.
        main.uploadAvatar(Uri.fromFile(cropped));
        await(() -> PrefsUtil.getString2(main, "icon", "").contains("/files/"));
    }
}
