/*
 * Handles keyboard actions on LiveRoomConfigFragment's announcement field. Done or Send hides the
 * keyboard and unchecks the announcement toggle; if the toggle was checked, the fragment's toggle
 * listener then saves the room.
 */
package com.garvator.liverecorder.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AnnouncementEditorActionListener implements TextView.OnEditorActionListener {
    final LiveRoomConfigFragment roomFragment;

    AnnouncementEditorActionListener(LiveRoomConfigFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_SEND) {
            roomFragment.inputMethodManager.hideSoftInputFromWindow(
                    roomFragment.announcementEdit.getWindowToken(), 0);
            roomFragment.announcementToggle
                    .setChecked(false);
            // Returning true consumes the action. Any other action returns false, so its default
            // handling still runs.
            return true;
        }
        return false;
    }
}
