/*
 * Tests the guide screen's routing and the login form. A good login opens home and stores the
 * password and a non-empty token. A login opened with an id extra, as another screen asks for a
 * re-login, comes up with the stored phone, finishes after success and opens nothing. Bad input is
 * refused in a fixed order ending with the server's error for a wrong password.
 */
package com.garvator.liverecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.*;

import android.content.Intent;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Resets the backend so the known phone and password are the only account state.
        TestBackend.reset();
    }

    @Test
    public void guideOpensLoginOrRegister() {
        LoginGuildActivity guide = Robolectric.buildActivity(LoginGuildActivity.class).setup().get();
        click(guide, R.id.login);
        started(guide, LoginActivity.class);
        click(guide, R.id.tv_register_guild);
        started(guide, RegisterActivity.class);
    }

    @Test
    public void goodInputLogsInAndOpensHomeOrReturnsToTheAskingScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneEditView, TestBackend.PHONE);
        type(login, R.id.passwordEditView, TestBackend.PASSWORD);
        click(login, R.id.login);
        started(login, MainActivity.class);
        assertEquals(TestBackend.PASSWORD, PrefsUtil.getString2(login, "password", null));
        // Only the token's presence is checked, as its value comes from the backend.
        assertTrue(PrefsUtil.getString2(login, "token", "").length() > 0);

        // A re-login asked by another screen (LoginLauncher's id) goes back to it.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("id", -99)).setup().get();
        // The phone field is filled from what the previous login stored.
        assertEquals(TestBackend.PHONE, text(again, R.id.phoneEditView));
        type(again, R.id.passwordEditView, TestBackend.PASSWORD);
        click(again, R.id.login);
        // Login answers asynchronously, so the test waits for the screen to finish.
        await(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void badInputIsRefusedAndAWrongPasswordShowsTheServersError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in order: empty phone, a phone that is not eleven digits, empty password,
        // then a wrong password that the backend refuses.
        click(login, R.id.login);
        toast("请输入用户名");
        type(login, R.id.phoneEditView, "12345");
        click(login, R.id.login);
        toast("请输入正确的手机号码");
        type(login, R.id.phoneEditView, TestBackend.PHONE);
        click(login, R.id.login);
        toast("请输入密码");
        type(login, R.id.passwordEditView, "654321");
        click(login, R.id.login);
        toast("用户名或密码错误");
        // A refused login must not open home.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
