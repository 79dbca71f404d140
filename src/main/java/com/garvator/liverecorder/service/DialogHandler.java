/*
 * Receives the delayed messages DialogService posts and passes each message's what code to
 * showErrorDialog on the thread of the looper it was created with.
 */
package com.garvator.liverecorder.service;

import android.os.Handler;
import android.os.Message;

/**
 * Dialog的处理类
 */
class DialogHandler extends Handler {
    final DialogService service;

    DialogHandler(DialogService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.showErrorDialog(msg.what);
    }
}
