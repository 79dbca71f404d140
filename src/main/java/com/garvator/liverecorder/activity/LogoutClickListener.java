/*
 * Click handler that logs the user out through MainActivity.logout; MainActivity wires it to the
 * confirming button of the logout prompt.
 */
package com.garvator.liverecorder.activity;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    LogoutClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    final MainActivity mainActivity;

    public void onClick(View v) {
        this.mainActivity.logout();
    }
}
