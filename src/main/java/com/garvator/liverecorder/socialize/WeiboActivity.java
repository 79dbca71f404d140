/*
 * Hosts a Weibo share. onCreate gets a Weibo sender from SocializeManager and sends the entity
 * that ShareDialog built. The Weibo client's reply comes back through onNewIntent, which hands it
 * to the SDK so that onResponse runs. The activity finishes on any response, whenever it restarts,
 * or three seconds after the listener reports success.
 */
package com.garvator.liverecorder.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.garvator.liverecorder.socialize.model.ShareContent;

/**
 * @brief 微博分享
 */
public class WeiboActivity extends Activity implements IWeiboHandler.Response {
    ShareSender shareSender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept in a field because onNewIntent casts it to WeiboShare to reach the share API.
        shareSender = SocializeManager.getInstance().createHandler(2, this);

        ShareContent content = ShareDialog.getInstance().getEntity();
        // With no entity, nothing is sent and the activity stays open.
        if (content != null)
            shareSender.send(content, new WeiboFinishListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        //来接收微博客户端返回的数据；执行成功，返回 true，并调用
        //IWeiboHandler.Response#onResponse；失败返回 false，不调用上述回调
        ((WeiboShare) shareSender).getShareApi().handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Every response closes the activity; only code 0 adds a success toast, and all other
        // codes close it silently.
        finish();
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs when this stopped activity becomes visible again, so returning to it
        // closes it.
        super.onRestart();
        finish();
    }
}
