/*
 * Handles the server's reply to MainActivity's authentication-status check. It maps the status
 * string onto MainActivity.authStatus, attaches the audit details, and then opens the application
 * form or shows the result dialog. A server error message sends the user to the login screen, and
 * a thrown error goes to the activity's exception handler.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.server.model.AuthStatus;
import com.garvator.liverecorder.util.AuditStatus;
import com.garvator.liverecorder.util.DebugLog;
import com.garvator.liverecorder.util.LoginLauncher;

class AnchorVerifyCallback implements ApiCallback<AuthStatus> {
    AnchorVerifyCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    final MainActivity mainActivity;

    public void onErrorMessage(String message) {
        // A server error message is treated as a lost session, so the login screen is launched
        // with mode 0.
        LoginLauncher.launch(this.mainActivity, 0);
    }

    public void onError(Throwable ex) {
        this.mainActivity.handleException(ex);
    }

    public void onSuccess(AuthStatus verifyEntity) {
        DebugLog.logDebug("verifyEntity:" + verifyEntity);
        String status = verifyEntity.getStatus();
        // A status string that matches none of the three values leaves authStatus as it was. That
        // value starts as UNKNOWN.
        if (AuditStatus.CHECKING.getValue().equals(status)) {
            this.mainActivity.authStatus = AuditStatus.CHECKING;
        } else if (AuditStatus.PASS.getValue().equals(status)) {
            this.mainActivity.authStatus = AuditStatus.PASS;
        } else if (AuditStatus.REJECT.getValue().equals(status)) {
            this.mainActivity.authStatus = AuditStatus.REJECT;
        }
        // The details are stored on the enum constant itself, so showAuthDialog can read them
        // through the status it receives.
        this.mainActivity.authStatus.setAuditInfo(verifyEntity);
        // UNKNOWN means no result was recognised, so the user is sent to apply. Any known result
        // is shown in the dialog.
        switch (this.mainActivity.authStatus) {
            case UNKNOWN:
                this.mainActivity.openActivity(AnchorAuthActivity.class);
                break;
            case CHECKING:
            case PASS:
            case REJECT:
                this.mainActivity.showAuthDialog(this.mainActivity.authStatus);


                break;
        }
    }
}
