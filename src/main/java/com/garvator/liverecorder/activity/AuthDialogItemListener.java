/*
 * Reacts to a tap in the authentication result dialog, where the position is compared with each
 * audit status's int value. A pass clears the pending flag, marks the user as an anchor and starts
 * live. A reject reopens the application form. The dialog is dismissed in every case.
 */
package com.garvator.liverecorder.activity;

import android.view.View;

import com.garvator.liverecorder.callback.ItemClickListener;
import com.garvator.liverecorder.util.AppConstants;
import com.garvator.liverecorder.util.AuditStatus;
import com.garvator.liverecorder.util.PrefsUtil;

class AuthDialogItemListener implements ItemClickListener {

    AuthDialogItemListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    final MainActivity mainActivity;

    @Override
    public void onItemClick(View view, int position, Object obj) {
        if (position == AuditStatus.PASS.getIntValue()) {
            // Clearing the per-user pending flag means the next live button press starts live
            // directly instead of checking status again.
            PrefsUtil.saveBoolean(this.mainActivity, AppConstants.actionAnchorApplied, false);
            PrefsUtil.saveBoolean(this.mainActivity, "IS_ANCHOR", true);
            this.mainActivity.startLive();
        } else if (position == AuditStatus.REJECT.getIntValue()) {
            this.mainActivity.openActivity(AnchorAuthActivity.class);
        }
        // A CHECKING result also reaches this line, so a pending result only closes the dialog.
        this.mainActivity.authDialog.dismiss();

    }
}
