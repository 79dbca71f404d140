/*
 * Receives the result broadcast for a WeixinShare and maps its TAG_RESPONSE_CODE extra onto the
 * owner's listener and callback.
 */
package com.garvator.liverecorder.socialize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class WeixinShareReceiver extends BroadcastReceiver {

    final WeixinShare owner;

    WeixinShareReceiver(WeixinShare owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistered on the first broadcast, so each registration made by setup delivers at most
        // one result.
        owner.activity.unregisterReceiver(owner.receiver);
        String tag = intent.getStringExtra("TAG_RESPONSE_CODE");
        // Tags match ignoring case; a missing or empty tag, or any tag other than TAG_SHARE or
        // TAG_CANCEL, reports nothing. TAG_SHARE reports success, and TAG_CANCEL reports a cancel
        // and then an auth failure, each only if set.
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equalsIgnoreCase("TAG_SHARE")) {
                if(owner.listener != null){
                    owner.listener.onShareSuccess();
                }
            } else if (tag.equalsIgnoreCase("TAG_CANCEL")) {
                if(owner.listener != null){
                    owner.listener.onShareCancel();
                }
                if(owner.callback != null) {
                    owner.callback.onAuthFailed();
                }
            }

        }
    }
}
