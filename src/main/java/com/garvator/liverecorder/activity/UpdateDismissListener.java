/*
 * Back-press handler for the update dialog shown by WelcomeActivity. It dismisses the dialog
 * first, then lets the activity either finish or go on to auto-login, based on its forceUpdate
 * flag.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.view.dialog.BackPressedListener;
import com.garvator.liverecorder.view.dialog.DialogActions;

class UpdateDismissListener implements BackPressedListener {

    final WelcomeActivity activity;
    final DialogActions dialog;

    UpdateDismissListener(WelcomeActivity activity,DialogActions dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBackPressed() {
        dialog.dismiss();
        activity.finishOrAutoLogin(activity.forceUpdate);
    }
}
