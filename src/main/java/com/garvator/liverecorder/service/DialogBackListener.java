/*
 * Routes a physical back press on the error dialog to DialogService.openLiveActivity, which
 * reopens the live screen and stops the service.
 */
package com.garvator.liverecorder.service;

import com.garvator.liverecorder.view.dialog.BackPressedListener;

/**
 * 监听物理返回键
 */
class DialogBackListener implements BackPressedListener {
    final DialogService service;

    DialogBackListener(DialogService service) {
        this.service = service;
    }

    @Override
    public void onBackPressed() {
        service.openLiveActivity();
    }
}
