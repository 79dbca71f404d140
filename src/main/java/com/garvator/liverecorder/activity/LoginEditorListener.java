/*
 * Submits the login form from the keyboard.
 */
package com.garvator.liverecorder.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorListener
        implements TextView.OnEditorActionListener {
    LoginEditorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    final LoginActivity loginActivity;

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the Done action or on any key-down event, such as a hardware Enter. Returning
        // false leaves the event unconsumed, so the default editor handling still runs.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN))) {

            this.loginActivity.login();
        }
        return false;
    }
}
