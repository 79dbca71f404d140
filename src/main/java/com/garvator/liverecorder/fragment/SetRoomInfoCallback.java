/*
 * Receives the result of LivingFragment.sendRoomUpdate and, on success, applies the chosen game
 * stored on the fragment by LivingGameTagReceiver.
 */
package com.garvator.liverecorder.fragment;

import com.garvator.liverecorder.callback.ApiCallback;
import com.garvator.liverecorder.util.LoginLauncher;
import com.garvator.liverecorder.util.PrefsUtil;

class SetRoomInfoCallback implements ApiCallback<Boolean> {
    final LivingFragment livingFragment;

    SetRoomInfoCallback(LivingFragment livingFragment) {
        this.livingFragment = livingFragment;
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        // The message text is not shown; the user is sent to login instead.
        LoginLauncher.launch(livingFragment.context);
    }

    @Override
    public void onError(Throwable error) {
        livingFragment.handleError(error);
    }

    @Override
    public void onSuccess(Boolean data) {
        // Only a true result with a game name updates the tag label and stores the name and
        // gameId, which initData shows on the next start; false changes nothing.
        if(data) {
            if(livingFragment.gameName != null) {
                livingFragment.gameTagView.setText(livingFragment.gameName);
                PrefsUtil.saveString(livingFragment.context, "name", livingFragment.gameName);
                PrefsUtil.saveString(livingFragment.context, "gameId", livingFragment.gameId);
            }
        }
    }
}
