package com.garvator.liverecorder.activity;

import android.text.TextUtils;

import com.garvator.liverecorder.fragment.OnTagSelectedListener;

class AnchorAuthInputListener
        implements OnTagSelectedListener {
    AnchorAuthInputListener(AnchorAuthActivity anchorAuthActivity) {
        this.anchorAuthActivity = anchorAuthActivity;
    }

    final AnchorAuthActivity anchorAuthActivity;

    public void onTagSelected(String tag, String tagId) {
        if ((this.anchorAuthActivity.walletFragment != null) &&
                (!TextUtils.isEmpty(tag))) {
            this.anchorAuthActivity.walletFragment.onTagSelected(tag, tagId);
        }
    }
}
