/*
 * Keyboard-action counterpart of SendClickListener for the chat field. On done, send, next or a
 * plain Enter key (IME_NULL), non-empty text is sent, the dialog is dismissed and enterToggle is
 * unchecked, the same steps the send button takes.
 */
package com.garvator.liverecorder.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class SendEditorActionListener implements TextView.OnEditorActionListener {
    final LivingFragment livingFragment;

    final EditText editText;

    final Dialog dialog;

    SendEditorActionListener(LivingFragment livingFragment, EditText editText, Dialog dialog) {
        this.livingFragment = livingFragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isSend = false;
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_NEXT) {
            isSend = true;
            String chatMsg = editText.getText().toString();
            if (!TextUtils.isEmpty(chatMsg)) {
                livingFragment.sendChatMessage(chatMsg);
            }
            dialog.dismiss();
            livingFragment.enterToggle.setChecked(false);
        }
        // True consumes the handled actions; any other action returns false and gets the field's
        // default handling.
        return isSend;
    }
}
