/*
 * Runnable that shows the privacy mode notice as a toast on the live recording screen.
 */
package com.garvator.liverecorder.activity;

class PrivacyModeRunnable implements Runnable {
    final LivingFragmentActivity livingActivity;

    PrivacyModeRunnable(LivingFragmentActivity activity) {
        this.livingActivity = activity;
    }

    public void run() {
        this.livingActivity.showToast("您已进入隐私模式\t\t\t\n您所做的任何操作都不会呈现给观众");
    }
}
