/*
 * Confirm-button listener for AnchorAuthFragment's exit dialog. A click finishes the host activity
 * without submitting anything.
 */
package com.garvator.liverecorder.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AnchorAuthFragment anchorFragment;

    CancelClickListener(AnchorAuthFragment fragment) {
        anchorFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        anchorFragment.getActivity().finish();
    }
}
