package com.garvator.liverecorder.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.callback.ChatCallback;
import com.garvator.liverecorder.server.model.AuthStatus;
import com.garvator.liverecorder.server.model.AvatarInfo;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.server.model.RoomInfo;
import com.garvator.liverecorder.server.model.StreamerProfile;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.server.model.UserProfile;
import com.garvator.liverecorder.server.service.RegisterService;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PrefsUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import testutil.TestBackend;

/** Each API family through ApiHub to the replacement backend, and the error paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiHubTest {

    static class Result<T> implements ChatCallback<T> {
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

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T> Result<T> call(Consumer<ChatCallback<T>> request) throws InterruptedException {
        Result<T> result = new Result<>();
        request.accept(result);
        await(() -> result.done);
        return result;
    }

    static <T> T ok(Consumer<ChatCallback<T>> request) throws InterruptedException {
        Result<T> result = call(request);
        assertNull(result.error);
        assertNull(result.message);
        return result.value;
    }

    static UserInfo login(String phone, String password) throws InterruptedException {
        UserInfo user = ok(cb -> ApiHub.getLiveApi().login(phone, password, cb));
        AppUtils.saveUserInfo(user);
        return user;
    }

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
    public void versionCheckOffersAFileToDownloadAndPagesAreServed() throws Exception {
        assertEquals("", ok((ChatCallback<RoomInfo> cb) -> ApiHub.getGameApi().checkVersion("1.0", cb)).getUrl());
        byte[] apk = "apk bytes".getBytes();
        TestBackend.setVersion("1", "新版本", apk);
        RoomInfo version = ok(cb -> ApiHub.getGameApi().checkVersion("1.0", cb));
        assertEquals("1", version.getForceUpdate());
        assertEquals("新版本", version.getMessage());
        File target = new File(LiveRecorderApplication.getInstance().getCacheDir(), "update.apk");
        RequestParams params = new RequestParams(version.getUrl());
        params.setSaveFilePath(target.getAbsolutePath());
        File[] saved = new File[1];
        boolean[] finished = new boolean[1];
        x.http().get(params, new Callback.CommonCallback<File>() {
            public void onSuccess(File result) {
                saved[0] = result;
            }

            public void onError(Throwable ex, boolean isOnCallback) {
            }

            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
                finished[0] = true;
            }
        });
        await(() -> finished[0]);
        assertArrayEquals(apk, Files.readAllBytes(saved[0].toPath()));
        assertTrue(new String(get(ApiHub.getEndpoints().getAgreementUrl()), "UTF-8").contains("<html>"));
        assertTrue(new String(get(ApiHub.getEndpoints().getIntegralRuleUrl()), "UTF-8").contains("<html>"));
    }

    @Test
    public void loginGivesTheUserAndTokenErrorsGoToTheirPaths() throws Exception {
        Result<UserInfo> wrong = call(cb -> ApiHub.getLiveApi().login(TestBackend.PHONE, "wrong", cb));
        assertEquals("用户名或密码错误", ErrorMessages.getErrorMessage(wrong.error, null));
        UserInfo user = login(TestBackend.PHONE, TestBackend.PASSWORD);
        assertEquals(TestBackend.PHONE, user.userName);
        assertNotNull(user.userId);
        assertEquals("", ok((ChatCallback<AuthStatus> cb) -> ApiHub.getLiveApi().fetchAuthStatus(cb)).getStatus());
        TestBackend.token(TestBackend.PHONE); // a login elsewhere expires the saved token
        assertNotNull(call((ChatCallback<AuthStatus> cb) -> ApiHub.getLiveApi().fetchAuthStatus(cb)).message);
        PrefsUtil.saveString(LiveRecorderApplication.getInstance(), "token", null);
        assertNotNull(call((ChatCallback<RoomDetail> cb) -> ApiHub.getGameApi().getRoomInfo(cb)).message);
    }

    @Test
    public void registerNeedsTheSmsCodeAndANewPhone() throws Exception {
        String phone = "13912345678";
        assertTrue(ok((ChatCallback<Boolean> cb) -> ApiHub.getLiveApi().sendCode(phone, cb)));
        String code = TestBackend.smsCode(phone);
        String bad = code.equals("000000") ? "111111" : "000000";
        assertNotNull(call((ChatCallback<UserProfile> cb) -> RegisterService.getInstance().getRegisterApi().register(phone, "secret1", bad, cb)).error);
        assertNotNull(ok((ChatCallback<UserProfile> cb) -> RegisterService.getInstance().getRegisterApi().register(phone, "secret1", code, cb)));
        assertNotNull(ok((ChatCallback<UserInfo> cb) -> ApiHub.getLiveApi().register(phone, "secret1", cb)).token);
        ok((ChatCallback<Boolean> cb) -> ApiHub.getLiveApi().sendCode(TestBackend.PHONE, cb));
        Result<UserProfile> again = call(cb -> RegisterService.getInstance().getRegisterApi()
                .register(TestBackend.PHONE, "secret1", TestBackend.smsCode(TestBackend.PHONE), cb));
        assertEquals("该手机号已注册", again.error.getMessage());
    }

    @Test
    public void avatarUploadIsServedAndRenameIsChecked() throws Exception {
        login(TestBackend.PHONE, TestBackend.PASSWORD);
        File icon = new File(LiveRecorderApplication.getInstance().getCacheDir(), "icon.jpg");
        Files.write(icon.toPath(), new byte[]{1, 2, 3, 0, 13, 10});
        AvatarInfo avatar = ok(cb -> ApiHub.getLiveApi().uploadIcon(icon, cb));
        assertArrayEquals(new byte[]{1, 2, 3, 0, 13, 10}, get(avatar.icon));
        assertFalse(ok((ChatCallback<Boolean> cb) -> ApiHub.getLiveApi().updateNickname("a b", null, "0", cb)));
        assertTrue(ok((ChatCallback<Boolean> cb) -> ApiHub.getLiveApi().updateNickname("主播", null, "0", cb)));
        assertEquals("主播", login(TestBackend.PHONE, TestBackend.PASSWORD).nickName);
    }

    @Test
    public void anchorApplicationIsSubmittedReviewedAndGivesARoom() throws Exception {
        login(TestBackend.PHONE, TestBackend.PASSWORD);
        StreamerProfile profile = ok(cb -> ApiHub.getLiveApi().getAnchorInfo(cb));
        assertEquals(TestBackend.PHONE, profile.getTelephone());
        profile.setRealName("张三");
        profile.setIdentityCard("110101199003077777");
        profile.setExpirationTime("2030-01-01");
        profile.setRoomName("张三的房间");
        profile.setGameId(profile.getGameList().get(0).getGameId());
        assertNotNull(call((ChatCallback<Boolean> cb) -> ApiHub.getLiveApi().submitAuth(profile, null, cb)).error);
        String[] photos = new String[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(LiveRecorderApplication.getInstance().getCacheDir(), "pic" + i + ".jpg").getPath();
            Files.write(new File(photos[i]).toPath(), new byte[]{(byte) i});
        }
        assertTrue(ok((ChatCallback<Boolean> cb) -> ApiHub.getLiveApi().submitAuth(profile, photos, cb)));
        assertEquals("0", ok((ChatCallback<AuthStatus> cb) -> ApiHub.getLiveApi().fetchAuthStatus(cb)).getStatus());
        TestBackend.reject(TestBackend.PHONE, "照片不清晰");
        AuthStatus rejected = ok(cb -> ApiHub.getLiveApi().fetchAuthStatus(cb));
        assertEquals("2", rejected.getStatus());
        assertEquals("照片不清晰", rejected.getReason());
        assertArrayEquals(new byte[]{2}, get(ok((ChatCallback<StreamerProfile> cb) -> ApiHub.getLiveApi().getAnchorInfo(cb)).getPic3()));
        TestBackend.pass(TestBackend.PHONE);
        assertEquals("1", ok((ChatCallback<AuthStatus> cb) -> ApiHub.getLiveApi().fetchAuthStatus(cb)).getStatus());
        assertFalse(login(TestBackend.PHONE, TestBackend.PASSWORD).roomId.isEmpty());
        assertEquals("张三的房间", ok((ChatCallback<RoomDetail> cb) -> ApiHub.getGameApi().getRoomInfo(cb)).roomName);
    }

    @Test
    public void roomGamesLiveAndStatistics() throws Exception {
        TestBackend.createAnchor("13700000001", "secret1");
        String roomId = login("13700000001", "secret1").roomId;
        assertTrue(ok((ChatCallback<Boolean> cb) -> ApiHub.getGameApi().updateRoomInfo("新房间", "301", "公告", cb)));
        RoomDetail room = ok(cb -> ApiHub.getGameApi().getRoomInfo(cb));
        assertEquals("我的世界", room.gameName);
        assertEquals("0", room.online);
        assertNotNull(call((ChatCallback<Boolean> cb) -> ApiHub.getGameApi().setRoomInfo("新房间", "999", "", cb)).error);
        ApiHub.getGameApi().requestGameTags();
        List<Intent> sent = shadowOf(LiveRecorderApplication.getInstance()).getBroadcastIntents();
        await(() -> !sent.isEmpty());
        assertEquals("action_get_gamelist_success", sent.get(0).getAction());
        assertTrue(new JSONArray(sent.get(0).getStringExtra("entity")).length() > 0);
        ImRoomInfo im = ok(cb -> ApiHub.getGameApi().getRtmpInfo("2", "2", cb));
        assertTrue(im.rtmp.endsWith("/" + roomId));
        assertEquals(roomId + "@" + im.imConference, im.getRoomAddress());
        Integer.parseInt(im.imPort);
        assertEquals("1", ok((ChatCallback<RoomDetail> cb) -> ApiHub.getGameApi().getRoomInfo(cb)).online);
        TestBackend.setSigned("13700000001", true);
        LiveStats stats = ok(cb -> ApiHub.getGameApi().fetchLivingStats(roomId, cb));
        assertEquals("1", stats.monthValidDays);
        assertEquals("1", stats.type);
    }
}
