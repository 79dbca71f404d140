/*
 * Sends a ShareContent to the Weibo client as a multi-part message and turns a Weibo user-info
 * JSON reply into a UserInfo. setup, which runs from the ShareBase constructor, creates the SSO
 * handler and registers the share API. send builds the message with fillMessage, reads the stored
 * access token and passes everything to shareApi.sendRequest together with a WeiboLoginListener.
 * handleUserInfo acts only after send has loaded a non-null token, and it then reports the profile
 * to callback.
 */
package com.garvator.liverecorder.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.socialize.model.ShareContent;
import com.garvator.liverecorder.socialize.model.UserInfo;

import org.json.JSONObject;

/**
 * @brief 微博分享
 */
public class WeiboShare extends ShareBase implements ShareSender {
    private static final String APPKEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    private static final String SCOPE = "all";

    /**
     * 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能
     */
    private Oauth2AccessToken accessToken;
    /**
     * 注意：SsoHandler 仅当 SDK 支持 SSO 时有效
     */
    private SsoHandler ssoHandler;
    /**
     * Created in setup and exposed through getShareApi so WeiboActivity can pass incoming intents
     * to handleWeiboResponse.
     */
    private IWeiboShareAPI shareApi;

    public WeiboShare(Activity activity) {
        super(activity);
    }

    @Override
    public void setup() {
        /**
         * 创建微博实例
         */
        AuthInfo authInfo = new AuthInfo(activity, APPKEY, REDIRECT_URL, SCOPE);
        ssoHandler = new SsoHandler(activity, authInfo);
        /**
         *创建微博分享接口实例
         */
        shareApi = WeiboShareSDK.createWeiboAPI(activity, APPKEY);
        shareApi.registerApp();
    }

    @Override
    public void send(ShareContent shareContent, ShareListener listener) {
        // Stored in ShareBase's shared listener field for later result callbacks rather than used
        // here.
        this.listener = listener;
        /**
         * 第三方应用发送请求消息到微博，唤起微博分享界面
         */
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        fillMessage(shareContent, weiboMessage);

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id, so two sends in the same
        // millisecond would share an id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(activity, APPKEY, REDIRECT_URL, SCOPE);
        // Sets the accessToken field that handleUserInfo checks. With no stored token, an empty
        // token string is passed.
        accessToken = TokenStore.readAccessToken(activity.getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        shareApi.sendRequest(activity, request, authInfo, token, new WeiboLoginListener(this));
    }

    /**
     * Builds three parts from one ShareContent: a text object with the description, a webpage
     * object with the title, description, URL and app name, and an image object. The image and the
     * webpage thumbnail both use the content's thumb, or the launcher icon when it has none, so
     * message.imageObject is always set.
     */
    private void fillMessage(ShareContent content, WeiboMultiMessage message) {
        TextObject textObject = new TextObject();
        textObject.text = content.getDescription();

        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID for each message identifies the webpage object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = content.getTitle();
        mediaObject.description = content.getDescription();

        ImageObject imageObject = new ImageObject();
        if (content.getThumb() != null) {
            Bitmap thumb = content.getThumb();
            mediaObject.setThumbImage(thumb);
            imageObject.setImageObject(thumb);
            message.imageObject = imageObject;

        } else {
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
            mediaObject.setThumbImage(thumb);
            imageObject.setImageObject(thumb);
            message.imageObject = imageObject;
        }
        mediaObject.actionUrl = content.getUrl();
        mediaObject.defaultText = activity.getString(R.string.app_name);
        message.textObject = textObject;
        message.mediaObject = mediaObject;
    }

    public IWeiboShareAPI getShareApi() {
        return shareApi;
    }

    /**
     * Accepts only a JSONObject, and only after send has loaded a token; any other input is
     * ignored without a callback.
     */
    public void handleUserInfo(Object res) {
        JSONObject userJson = null;
        if (null != accessToken) {
            if (null != res && res instanceof JSONObject) {
                userJson = (JSONObject) res;
            }
        }

        if (null != userJson) {
            try {
                UserInfo userInfo = new UserInfo();
                // getString throws when a key is missing, so a reply without any one of id,
                // profile_image_url, name or gender produces no UserInfo and only a printed stack
                // trace.
                userInfo.setId(userJson.getString("id"));
                userInfo.setHeadpic(userJson.getString("profile_image_url"));
                userInfo.setNickname(userJson.getString("name"));
                String sex = userJson.getString("gender");
                // The gender maps to "0" only when it equals 女 and to "1" for any other value,
                // including an empty one; type "2" is set on every profile built here.
                userInfo.setSex(sex.equals("女") ? "0" : "1");
                userInfo.setType("2");
                // Without a callback the parsed profile is discarded.
                if (null != callback) {
                    callback.onUserInfo(userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
