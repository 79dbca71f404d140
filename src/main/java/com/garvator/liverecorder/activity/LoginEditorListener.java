package com.garvator.liverecorder.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorListener
        implements TextView.OnEditorActionListener {
    LoginEditorListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    final LoginActivity loginActivity;

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == 6) || ((event != null) && (event.getAction() == 0))) {

            this.loginActivity.login();
        }
        return false;
    }
}
