/*
 * Button handler for a dialog on the live recording screen: it closes the dialog, releases the
 * capture helper if one exists, and starts recording again.
 */
package com.garvator.liverecorder.activity;

import android.view.View;

import com.garvator.liverecorder.view.dialog.DialogActions;

class DialogCloseListener
        implements View.OnClickListener {
    DialogCloseListener(LivingFragmentActivity livingFragmentActivity, DialogActions dialog) {
        this.livingActivity = livingFragmentActivity;
        this.dialog = dialog;
    }

    final LivingFragmentActivity livingActivity;
    final DialogActions dialog;

    public void onClick(View v) {
        this.dialog.dismiss();
        // The old capture is released before recording restarts; the null check covers a screen
        // where no capture helper was created.
        if (this.livingActivity.captureHelper != null)
            this.livingActivity.captureHelper.release();
        this.livingActivity.startRecording();
    }
}
