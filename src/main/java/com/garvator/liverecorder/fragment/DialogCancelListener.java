/*
 * Cancel-button listener for the dialog built in LivingFragment.showStopDialog: a click dismisses
 * the DialogActions it was given and does nothing else, so the stream keeps running.
 */
package com.garvator.liverecorder.fragment;

import android.view.View;

import com.garvator.liverecorder.view.dialog.DialogActions;

class DialogCancelListener implements View.OnClickListener {
    final LivingFragment livingFragment;

    final DialogActions dialogBuilder;

    DialogCancelListener(LivingFragment livingFragment, DialogActions dialogBuilder) {
        this.livingFragment = livingFragment;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        dialogBuilder.dismiss();
    }
}
