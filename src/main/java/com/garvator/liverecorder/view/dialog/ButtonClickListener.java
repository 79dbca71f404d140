/*
 * Wraps a dialog button click. The controller first gets the chance to auto-dismiss the dialog,
 * and then the caller's listener runs, so a null listener simply closes the dialog.
 */
package com.garvator.liverecorder.view.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final DialogController controller;
    final View.OnClickListener listener;

    ButtonClickListener(DialogController controller, View.OnClickListener dialogListener) {
        this.controller = controller;
        this.listener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        controller.onButtonClicked();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
