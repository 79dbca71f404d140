/*
 * Countdown listener for RegisterActivity. It re-enables the code button once the countdown ends,
 * so the button can be pressed again.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.util.CountdownListener;

class VerifyCallback implements CountdownListener {

    final RegisterActivity activity;

    VerifyCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinished() {
        activity.codeButton.setEnabled(true);
    }
}
