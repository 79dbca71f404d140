/*
 * Forwards the keyboard's Done action on the nickname field to AccountFragment.submitNickname,
 * passing the field's current text. Both branches return false, so no editor action is ever
 * reported as consumed.
 */
package com.garvator.liverecorder.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AccountEditorActionListener implements TextView.OnEditorActionListener {
    final AccountFragment fragment;

    AccountEditorActionListener(AccountFragment accountFragment) {
        fragment = accountFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitNickname(fragment.nicknameEdit.getText().toString());
            return false;
        }
        return false;
    }
}
