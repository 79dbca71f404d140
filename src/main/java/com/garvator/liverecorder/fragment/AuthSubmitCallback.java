/*
 * Handles the reply to AnchorAuthFragment's verification submit. A server error message opens
 * login, and a throwable goes to the fragment's error handler. Success stores the applied flag,
 * shows a saved toast, hides loading and closes the activity.
 */
package com.garvator.liverecorder.fragment;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.util.AppConstants;
import com.garvator.liverecorder.util.LoginLauncher;
import com.garvator.liverecorder.util.PrefsUtil;

class AuthSubmitCallback implements ApiCallback<Boolean> {
    final AnchorAuthFragment anchorFragment;

    AuthSubmitCallback(AnchorAuthFragment fragment) {
        anchorFragment = fragment;
    }

    @Override
    public void onErrorMessage(String message) {
        LoginLauncher.launch(anchorFragment.context);
    }

    @Override
    public void onError(Throwable exception) {
        anchorFragment.handleError(exception);
    }

    @Override
    public void onSuccess(Boolean success) {
        PrefsUtil.saveBoolean(anchorFragment.context, AppConstants.actionAnchorApplied,true);
        anchorFragment.showToast(anchorFragment.context,"保存成功");
        anchorFragment.hideLoading();
        // By the time the reply arrives, the activity may already be detached or finishing.
        if(anchorFragment.getActivity()!=null && !anchorFragment.getActivity().isFinishing()){
            anchorFragment.getActivity().finish();
        }
    }
}
