/*
 * Asks DialogService to show a dialog by starting it with an intent whose "DIALOG_TYPE" extra
 * carries the requested type; the type is passed through unchecked.
 */
package com.garvator.liverecorder.dialog;

import android.content.Context;
import android.content.Intent;

import com.garvator.liverecorder.core.ContextHolder;
import com.garvator.liverecorder.service.DialogService;

public class DialogServiceStarter extends ContextHolder {

    public DialogServiceStarter(Context context) {
        super(context);
    }

    public void showDialog(int dialogType) {
        Intent intent = new Intent(context, DialogService.class);
        intent.putExtra("DIALOG_TYPE", dialogType);
        context.startService(intent);
    }
}
