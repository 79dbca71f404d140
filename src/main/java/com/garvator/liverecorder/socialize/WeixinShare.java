/*
 * Sends a web page to Weixin through the Tencent SDK. setup must run before send, because it
 * creates and registers the API object that send uses. setup also registers a WeixinShareReceiver
 * for broadcasts whose action is the simple name of WXEntryActivity. send stores the listener,
 * builds a webpage message from a ShareContent and sends it. The receiver later reports the result
 * to that stored listener.
 */
package com.garvator.liverecorder.socialize;

import android.app.Activity;
import android.content.IntentFilter;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.socialize.model.ShareContent;
import com.garvator.liverecorder.wxapi.WXEntryActivity;

public class WeixinShare extends ShareBase implements ShareSender {
    /**
     * Created once and reused by later setup calls; it unregisters itself on its first broadcast,
     * so each setup registers it again.
     */
    WeixinShareReceiver receiver;
    private IWXAPI api;

    public WeixinShare(Activity activity) {
        super(activity);
    }

    @Override
    public void setup() {
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", true);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        if (receiver == null) {
            receiver = new WeixinShareReceiver(this);
        }
        activity.registerReceiver(receiver, new IntentFilter(WXEntryActivity.class.getSimpleName()));
    }

    @Override
    public void send(ShareContent content, ShareListener listener) {
        // Stored before the install check, so that check and the receiver both report to this
        // listener.
        this.listener = listener;
        // The check only reports an unavailable app; the request below is still built and sent.
        checkWeixinInstalled(api);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.getUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.getTitle();
        msg.description = content.getDescription();
        msg.setThumbImage(content.getThumb());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 shares to a chat session; any other value, such as 1, goes to the timeline.
        req.scene = content.getScene() == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private void checkWeixinInstalled(IWXAPI api) {
        // Available only when Weixin is installed and supports the API; otherwise an error is
        // shown, then the listener's cancel and the callback's auth-failed run, each only if set.
        boolean isAvailable = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!isAvailable) {
            showError(new Exception(activity.getString(R.string.socialize_weixin_install)));
            if (listener != null) {
                listener.onShareCancel();
            }
            if (callback != null) {
                callback.onAuthFailed();
            }
        }
    }

}
