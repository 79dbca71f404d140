/*
 * Broadcast receiver that sets the owning ReceiverHelper's received flag on any intent it gets;
 * the flag is never reset here.
 */
package com.garvator.liverecorder.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {
    final ReceiverHelper owner;

    ActionReceiver(ReceiverHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.received = true;
    }
}
