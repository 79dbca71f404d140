/*
 * Send-button handler for the dialog from LivingFragment.showSendDialog. Non-empty text goes to
 * sendChatMessage and empty text is dropped; either way the dialog closes and enterToggle is
 * unchecked, so the next tap reopens the dialog.
 */
package com.garvator.liverecorder.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class SendClickListener implements View.OnClickListener {

    final  LivingFragment livingFragment;

    final  EditText editText;

    final  Dialog dialog;

    SendClickListener(LivingFragment livingFragment, EditText editText, Dialog dialog) {
        this.livingFragment = livingFragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String chatMsg = editText.getText().toString();
        if(!TextUtils.isEmpty(chatMsg)) {
            livingFragment.sendChatMessage(chatMsg);
        }
        dialog.dismiss();
        livingFragment.enterToggle.setChecked(false);
    }
}
