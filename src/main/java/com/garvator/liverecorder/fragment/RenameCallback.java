/*
 * Routes the result of the nickname update to AccountFragment: true calls onRenameSuccess and
 * false calls onRenameFailed. A server error message opens the login screen and its text is
 * ignored; a thrown error goes to the fragment's handleError.
 */
package com.garvator.liverecorder.fragment;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.util.LoginLauncher;

class RenameCallback implements ApiCallback<Boolean> {
    final AccountFragment fragment;

    RenameCallback(AccountFragment accountFragment) {
        fragment = accountFragment;
    }

    @Override
    public void onErrorMessage(String message) {
        LoginLauncher.launch(fragment.context);
    }

    @Override
    public void onError(Throwable throwable) {
        fragment.handleError(throwable);
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            fragment.onRenameSuccess();
        } else {
            fragment.onRenameFailed();
        }
    }
}
