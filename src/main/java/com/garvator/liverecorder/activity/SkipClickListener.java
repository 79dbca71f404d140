/*
 * Click handler for WelcomeActivity that skips straight to the auto-login step by calling its
 * autoLogin.
 */
package com.garvator.liverecorder.activity;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    SkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autoLogin();
    }
}
