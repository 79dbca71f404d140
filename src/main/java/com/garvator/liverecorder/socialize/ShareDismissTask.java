/*
 * Runnable that ShareDialog posts two seconds after opening the Weibo screen; it holds a reference
 * to that dialog.
 */
package com.garvator.liverecorder.socialize;

class ShareDismissTask implements Runnable {
    final ShareDialog shareDialog;

    ShareDismissTask(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void run() {
    }
}
