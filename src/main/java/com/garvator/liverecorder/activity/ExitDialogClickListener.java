/*
 * Button handler that dismisses the given dialog and then finishes the live recording activity,
 * leaving that screen.
 */
package com.garvator.liverecorder.activity;

import android.view.View;

import com.garvator.liverecorder.view.dialog.DialogActions;

class ExitDialogClickListener implements View.OnClickListener {
    final LivingFragmentActivity livingActivity;
    final DialogActions dialog;

    ExitDialogClickListener(LivingFragmentActivity activity, DialogActions dialog) {
        this.livingActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first so it is not left showing over an activity that is finishing.
        dialog.dismiss();
        livingActivity.finish();
    }
}
