/*
 * Button handler that only dismisses the dialog it was given; MainActivity attaches it to the
 * cancel button of the logout confirmation.
 */
package com.garvator.liverecorder.activity;

import android.view.View;

import com.garvator.liverecorder.view.dialog.DialogActions;

class DialogCancelListener implements View.OnClickListener {
    DialogCancelListener(MainActivity mainActivity, DialogActions dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    final MainActivity mainActivity;
    final DialogActions dialog;

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
