/*
 * Calls the app's API layer directly against the reset TestBackend and checks both the mapped
 * models and the error routes. Each request is given a Result callback. call() waits in await
 * until one of its three methods has fired, and ok() also asserts that neither error route was
 * taken. The login test moves the saved token through valid, superseded and cleared states to
 * reach the message route of both APIs. The avatar test uploads a file and downloads it again.
 */
package com.garvator.liverecorder.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testutil.Screens.await;

import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.AuthStatus;
import com.garvator.liverecorder.server.model.AvatarInfo;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Consumer;

import testutil.Screens;
import testutil.TestBackend;

/** The app's provider: an answer mapped to its model, a file sent, and the envelope's error paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiHubTest {

    /**
     * Records whichever callback fires; each method sets done last, and call() polls done.
     */
    static class Result<T> implements ApiCallback<T> {
        T value;
        Throwable error;
        String message;
        boolean done;

        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        public void onErrorMessage(String message) {
            this.message = message;
            done = true;
        }

        public void onError(Throwable exception) {
            error = exception;
            done = true;
        }
    }

    /**
     * Returns only after one of the callback's methods has run.
     */
    static <T> Result<T> call(Consumer<ApiCallback<T>> request) {
        Result<T> result = new Result<>();
        request.accept(result);
        await(() -> result.done);
        return result;
    }

    static <T> T ok(Consumer<ApiCallback<T>> request) {
        Result<T> result = call(request);
        assertNull(result.error);
        assertNull(result.message);
        return result.value;
    }

    /**
     * Reads the whole body at url; used to fetch the uploaded icon back.
     */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void loginGivesTheUserAndTokenErrorsGoToTheirPaths() throws Exception {
        Result<UserInfo> wrong = call(cb -> ApiHub.getLiveApi().login(TestBackend.PHONE, "wrong", cb));
        // A wrong password arrives through onError, and ErrorMessages turns that exception into
        // the text the user sees.
        assertEquals("用户名或密码错误", ErrorMessages.getErrorMessage(wrong.error, null));
        UserInfo user = ok(cb -> ApiHub.getLiveApi().login(TestBackend.PHONE, TestBackend.PASSWORD, cb));
        // Saving the user makes its token the one the following requests use; the next lines
        // supersede it and then clear it.
        AppUtils.saveUserInfo(user);
        assertEquals(TestBackend.PHONE, user.userName);
        assertNotNull(user.userId);
        assertEquals("", ok((ApiCallback<AuthStatus> cb) -> ApiHub.getLiveApi().fetchAuthStatus(cb)).getStatus());
        TestBackend.token(TestBackend.PHONE); // a login elsewhere expires the saved token
        assertNotNull(call((ApiCallback<AuthStatus> cb) -> ApiHub.getLiveApi().fetchAuthStatus(cb)).message);
        // With no token at all, the game API also answers through onErrorMessage.
        PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "token", null);
        assertNotNull(call((ApiCallback<RoomDetail> cb) -> ApiHub.getGameApi().getRoomInfo(cb)).message);
    }

    @Test
    public void anAvatarFileIsSent() throws Exception {
        Screens.signIn(TestBackend.PHONE, TestBackend.PASSWORD);
        File icon = new File(LiveRecorderApplication.getInstance().getCacheDir(), "icon.jpg");
        // The payload holds a zero byte and a CR LF pair, so any change to binary content or line
        // endings in transit fails the array comparison.
        Files.write(icon.toPath(), new byte[]{1, 2, 3, 0, 13, 10});
        AvatarInfo avatar = ok(cb -> ApiHub.getLiveApi().uploadIcon(icon, cb));
        assertArrayEquals(new byte[]{1, 2, 3, 0, 13, 10}, get(avatar.icon));
    }
}
