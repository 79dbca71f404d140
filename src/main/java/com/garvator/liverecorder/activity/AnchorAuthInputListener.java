/*
 * Forwards a tag chosen in a tag picker to the anchor authentication form, so the form's game
 * field shows the selection.
 */
package com.garvator.liverecorder.activity;

import android.text.TextUtils;

import com.garvator.liverecorder.fragment.TagSelectListener;

class AnchorAuthInputListener
        implements TagSelectListener {
    AnchorAuthInputListener(AnchorAuthActivity anchorAuthActivity) {
        this.anchorAuthActivity = anchorAuthActivity;
    }

    final AnchorAuthActivity anchorAuthActivity;

    public void onTagSelected(String tag, String tagId) {
        // The update is skipped when the form fragment is not attached or the tag text is null or
        // empty; tagId is passed on unchecked.
        if ((this.anchorAuthActivity.authFragment != null) &&
                (!TextUtils.isEmpty(tag))) {
            this.anchorAuthActivity.authFragment.updateGame(tag, tagId);
        }
    }
}
