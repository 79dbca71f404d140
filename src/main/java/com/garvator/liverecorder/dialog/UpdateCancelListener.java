/*
 * Negative-button handler for the update download dialog. It cancels the running download if one
 * was started, then finishes the host activity whenever version info is present.
 */
package com.garvator.liverecorder.dialog;

import android.app.Activity;
import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
    final UpdateDialog owner;

    UpdateCancelListener(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.downloadTask != null) {
            owner.downloadTask.cancel();
        }
        if (owner.versionInfo != null) {
            ((Activity) owner.context).finish();
        }
    }
}
