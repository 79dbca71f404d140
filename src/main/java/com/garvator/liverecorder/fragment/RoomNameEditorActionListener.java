/*
 * Handles keyboard actions on the room name field. Done, Next or Send hides the keyboard, unchecks
 * the room name toggle (which saves the room if it was checked) and consumes the action. Unlike
 * the announcement field, this listener also accepts Next.
 */
package com.garvator.liverecorder.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RoomNameEditorActionListener implements TextView.OnEditorActionListener {
    final LiveRoomConfigFragment roomFragment;

    RoomNameEditorActionListener(LiveRoomConfigFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_NEXT
                || id == EditorInfo.IME_ACTION_SEND) {
            roomFragment.inputMethodManager.hideSoftInputFromWindow(
                    roomFragment.roomNameEdit.getWindowToken(), 0);
            roomFragment.roomNameToggle
                    .setChecked(false);
            return true;
        }
        return false;
    }
}
