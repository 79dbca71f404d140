/*
 * Reports share results from the weixin and friends sends back through ShareDialog: success and
 * cancel each show a toast and hide the host activity's loading indicator, in opposite orders.
 */
package com.garvator.liverecorder.socialize;

class ShareDialogListener implements ShareListener {
    final ShareDialog shareDialog;

    ShareDialogListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onShareSuccess() {
        shareDialog.showToast("分享完成");
        shareDialog.hideHostLoading();
    }

    @Override
    public void onShareCancel() {
        shareDialog.hideHostLoading();
        shareDialog.showToast("取消分享");
    }
}
