/*
 * Receives WeChat's answer through its launch intent, turns it into a broadcast and finishes.
 * onCreate hands the intent to the WeChat API, which calls back onResp on this activity. onResp
 * broadcasts an intent whose action is this class's simple name, with TAG_SHARE on success and
 * TAG_CANCEL otherwise.
 */
package com.garvator.liverecorder.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @brief 微信回调
 * Opened by WeChat with its answer; passes the result on to WeixinShareReceiver and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        // Dispatches the answer to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(WXEntryActivity.class.getSimpleName());
        // Any error code other than ERR_OK, a user cancel included, is reported as TAG_CANCEL.
        intent.putExtra("TAG_RESPONSE_CODE", resp.errCode == BaseResp.ErrCode.ERR_OK ? "TAG_SHARE" : "TAG_CANCEL");
        sendBroadcast(intent);
        // Closes at once so no screen of its own stays on top.
        finish();
    }
}
