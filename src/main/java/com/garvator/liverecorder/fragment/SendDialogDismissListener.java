/*
 * Unchecks LivingFragment's enterToggle whenever the send dialog is dismissed by any route, so
 * showSendDialog opens it again on the next tap.
 */
package com.garvator.liverecorder.fragment;

import android.content.DialogInterface;

class SendDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final LivingFragment livingFragment;

    SendDialogDismissListener(LivingFragment livingFragment) {
        this.livingFragment = livingFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        livingFragment.enterToggle.setChecked(false);
    }
}
