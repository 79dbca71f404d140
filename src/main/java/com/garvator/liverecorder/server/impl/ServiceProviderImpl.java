/*
 * One object serves as the provider, the game API, the live API and the endpoints, and each getter
 * returns this. Requests are built by params from the current config, so a new config applies from
 * the next request on. Plain form calls go through send, uploads build their params and call post
 * directly, and post parses the answer and routes it. Several methods only forward to another one.
 * The game list is a GET handled by GameListCallback, outside the envelope routing in post.
 */
package com.garvator.liverecorder.server.impl;

import com.garvator.liverecorder.application.LiveRecorderApplication;
import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.ServerConfig;
import com.garvator.liverecorder.server.api.GameApi;
import com.garvator.liverecorder.server.api.LiveApi;
import com.garvator.liverecorder.server.api.ServiceEndpoints;
import com.garvator.liverecorder.server.api.ServiceProvider;
import com.garvator.liverecorder.server.callback.GameListCallback;
import com.garvator.liverecorder.server.model.AuthStatus;
import com.garvator.liverecorder.server.model.AvatarInfo;
import com.garvator.liverecorder.server.model.BaseModel;
import com.garvator.liverecorder.server.model.ImRoomInfo;
import com.garvator.liverecorder.server.model.LiveStats;
import com.garvator.liverecorder.server.model.RoomDetail;
import com.garvator.liverecorder.server.model.VersionInfo;
import com.garvator.liverecorder.server.model.StreamerProfile;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.server.model.UserProfile;
import com.garvator.liverecorder.util.ApiUrls;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.JsonEntityMapper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Iterator;

/**
 * The service provider: every call is a request to ApiUrls (token appended as AppUtils.appendToken
 * does) whose {status, info, data} answer reaches the ApiCallback on the main thread: status -2
 * (login expired) goes to onErrorMessage, 0 (refused) to onError with the server's info, any other
 * to onSuccess with data mapped to the model.
 */
public class ServiceProviderImpl implements ServiceProvider, GameApi, LiveApi, ServiceEndpoints {
    /**
     * Created eagerly; getProvider hands it out typed as ServiceProvider.
     */
    private static final ServiceProviderImpl provider = new ServiceProviderImpl();
    /**
     * Starts as a default ServerConfig, so requests made before setConfig use its default
     * timeouts.
     */
    private ServerConfig config = new ServerConfig();

    public static ServiceProvider getProvider() {
        return provider;
    }

    @Override
    public ServerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(ServerConfig config) {
        // The whole config is replaced; requests already built keep the timeouts they were given.
        this.config = config;
    }

    @Override
    public GameApi getGameApi() {
        return this;
    }

    @Override
    public LiveApi getLiveApi() {
        return this;
    }

    @Override
    public ServiceEndpoints getEndpoints() {
        return this;
    }

    @Override
    public void refresh() {
        // Refreshing only requests the game list again.
        requestGameTags();
    }

    @Override
    public void requestGameTags() {
        // A GET whose answer goes to GameListCallback, not to post's status routing.
        x.http().get(params(ApiUrls.gameListUrl), new GameListCallback(LiveRecorderApplication.getInstance()));
    }

    @Override
    public void getRoomInfo(ApiCallback<RoomDetail> callback) {
        send(ApiUrls.userInfoUrl, RoomDetail.class, callback);
    }

    @Override
    public void checkVersion(String version, ApiCallback<VersionInfo> callback) {
        // "ostype" is always sent as the fixed string "1".
        send(ApiUrls.checkVersionUrl, VersionInfo.class, callback, "version", version, "ostype", "1");
    }

    @Override
    public void getRtmpInfo(String resolution, String network, ApiCallback<ImRoomInfo> callback) {
        // A null resolution is dropped by send, so the form then carries only network.
        send(ApiUrls.liveUrl, ImRoomInfo.class, callback, "resolution", resolution, "network", network);
    }

    @Override
    public void setRoomInfo(String roomName, String gameId, String notice, ApiCallback<Boolean> callback) {
        // Boolean calls report success with the data when it is a Boolean and with TRUE otherwise;
        // a refusal arrives as status 0 through onError.
        send(ApiUrls.saveInfoUrl, Boolean.class, callback, "roomName", roomName, "gameId", gameId, "notice", notice);
    }

    @Override
    public void updateRoomInfo(String roomName, String gameId, String notice, ApiCallback<Boolean> callback) {
        setRoomInfo(roomName, gameId, notice, callback);
    }

    @Override
    public void fetchLiveStats(String roomId, ApiCallback<LiveStats> callback) {
        send(ApiUrls.liveInfoUrl, LiveStats.class, callback, "roomId", roomId);
    }

    @Override
    public void fetchLivingStats(String roomId, ApiCallback<LiveStats> callback) {
        fetchLiveStats(roomId, callback);
    }

    @Override
    public void getAnchorInfo(ApiCallback<StreamerProfile> callback) {
        send(ApiUrls.becomeAnchorUrl, StreamerProfile.class, callback);
    }

    /**
     * Sends the profile's text fields; photoPaths[i] (when not empty) is uploaded as part pic(i+1).
     */
    @Override
    public void submitAuth(StreamerProfile params, String[] photoPaths, ApiCallback<Boolean> callback) {
        // Built through params, so token and timeouts match every other request.
        RequestParams request = params(ApiUrls.becomeAnchorSaveUrl);
        JSONObject fields = JsonEntityMapper.toJson(params);
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only String-valued fields become form fields; numbers, booleans, nested objects and
            // JSON nulls are skipped.
            if (fields.opt(key) instanceof String) {
                request.addBodyParameter(key, fields.optString(key));
            }
        }
        // A null photoPaths sends no pictures. Numbering follows the array index: {"a.jpg", "",
        // "c.jpg"} sends pic1 and pic3 but no pic2.
        for (int i = 0; photoPaths != null && i < photoPaths.length; i++) {
            if (photoPaths[i] != null && !photoPaths[i].isEmpty()) {
                request.addBodyParameter("pic" + (i + 1), new File(photoPaths[i]));
            }
        }
        post(request, Boolean.class, callback);
    }

    @Override
    public void uploadIcon(File file, ApiCallback<AvatarInfo> callback) {
        RequestParams request = params(ApiUrls.infoIcoUrl);
        // The file goes as one multipart part named "icon".
        request.addBodyParameter("icon", file);
        post(request, AvatarInfo.class, callback);
    }

    @Override
    public void sendCode(String phone, ApiCallback<Boolean> callback) {
        // "telphone" is the key as the server form spells it.
        send(ApiUrls.mtUrl, Boolean.class, callback, "telphone", phone);
    }

    @Override
    public void login(String username, String password, ApiCallback<UserInfo> callback) {
        send(ApiUrls.liveLoginUrl, UserInfo.class, callback, "username", username, "password", password);
    }

    /**
     * The login that follows a registration.
     */
    @Override
    public void register(String username, String password, ApiCallback<UserInfo> callback) {
        login(username, password, callback);
    }

    /**
     * Only the name is sent; the server needs neither of the other two values.
     */
    @Override
    public void updateNickname(String nickName, String arg2, String arg3, ApiCallback<Boolean> callback) {
        send(ApiUrls.infoSaveUrl, Boolean.class, callback, "nickName", nickName);
    }

    @Override
    public void fetchAuthStatus(ApiCallback<AuthStatus> callback) {
        send(ApiUrls.applicationStatusUrl, AuthStatus.class, callback);
    }

    @Override
    public void register(String phone, String password, String code, ApiCallback<UserProfile> callback) {
        // Unlike the three-argument register, this one posts to registerUrl with a code and maps
        // the answer to UserProfile.
        send(ApiUrls.registerUrl, UserProfile.class, callback, "telphone", phone, "password", password, "code", code);
    }

    @Override
    public String getAgreementUrl() {
        return ApiUrls.agreementUrl;
    }

    @Override
    public String getIntegralRuleUrl() {
        return ApiUrls.integralRuleUrl;
    }

    private RequestParams params(String url) {
        // Timeouts are read from config each time, so the latest setConfig applies.
        RequestParams request = new RequestParams(AppUtils.appendToken(LiveRecorderApplication.getInstance(), url));
        request.setConnectTimeout(config.getConnectTimeout());
        request.setReadTimeout(config.getReadTimeout());
        return request;
    }

    /**
     * Posts the name/value pairs (null values left out) as a form.
     */
    private <T> void send(String url, Class<?> model, ApiCallback<T> callback, String... namesAndValues) {
        RequestParams request = params(url);
        // Arguments are read in pairs, names at even indexes and values at odd ones; the count
        // must be even or namesAndValues[i + 1] runs past the end.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // A null value drops its name, while an empty string is still sent; ("roomId", null)
            // posts an empty form.
            if (namesAndValues[i + 1] != null) {
                request.addBodyParameter(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        post(request, model, callback);
    }

    private <T> void post(RequestParams request, final Class<?> model, final ApiCallback<T> callback) {
        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String body) {
                Object data;
                int status;
                String info;
                try {
                    // A body that is not JSON, or has no integer status, goes to onError with the
                    // JSONException before any routing.
                    JSONObject envelope = new JSONObject(body);
                    status = envelope.getInt("status");
                    // info falls back to "msg", and to an empty string when both keys are missing.
                    info = envelope.optString("info", envelope.optString("msg"));
                    data = envelope.opt("data");
                } catch (JSONException e) {
                    callback.onError(e);
                    return;
                }
                // Status is checked before any mapping, so a -2 or 0 answer never reaches
                // onSuccess, even when it carries data.
                if (status == -2) {
                    callback.onErrorMessage(info);
                } else if (status == 0) {
                    callback.onError(new Exception(info));
                } else if (model == Boolean.class) {
                    // Only a real JSON Boolean passes through as it is; a missing value or the
                    // string "false" counts as TRUE. ApiManager.Answer treats FALSE as a failure.
                    callback.onSuccess((T) (data instanceof Boolean ? data : Boolean.TRUE));
                } else {
                    // Data that is not an object, such as an array or a missing field, reaches the
                    // mapper as null. The casts are unchecked, so model must be a BaseModel
                    // subclass matching the callback's T.
                    callback.onSuccess((T) JsonEntityMapper.fromJson((Class<? extends BaseModel>) model,
                            data instanceof JSONObject ? (JSONObject) data : null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures such as timeouts or I/O errors reach the callback's onError
                // as they are.
                callback.onError(ex);
            }

            // A cancelled request reports nothing to the callback.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
