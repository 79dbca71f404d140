/*
 * Listens for one broadcast action and records whether it has arrived. The constructor registers
 * an ActionReceiver on the context, which sets received, and unregister removes it. Callers poll
 * isReceived.
 */
package com.garvator.liverecorder.dialog;

import android.content.Context;
import android.content.IntentFilter;

public class ReceiverHelper extends BaseDialog {

    private ActionReceiver receiver;
    boolean received;

    public ReceiverHelper(Context context, String action) {
        super(context);
        register(action);
    }

    public void register(String action) {
        receiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter(action);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public boolean isReceived() {
        return received;
    }
}
