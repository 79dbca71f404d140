/*
 * Routes a click on the error dialog's positive button to DialogService.openLiveActivity, the same
 * path the back key takes.
 */
package com.garvator.liverecorder.service;

import android.view.View;

/**
 * 点击事件监听
 */
class DialogClickListener implements View.OnClickListener {
    final DialogService service;

    DialogClickListener(DialogService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.openLiveActivity();
    }
}
