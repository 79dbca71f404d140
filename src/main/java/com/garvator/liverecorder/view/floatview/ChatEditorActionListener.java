/*
 * Sends the chat input when the editor reports an Enter key press. A null event, any action id
 * other than IME_NULL, or a key that InputUtil does not treat as Enter is ignored. Returning false
 * lets the editor keep its default handling of the action.
 */
package com.garvator.liverecorder.view.floatview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvator.liverecorder.util.InputUtil;

class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final ChatFloatView chatFloatView;

    ChatEditorActionListener(ChatFloatView chatFloatView) {
        this.chatFloatView = chatFloatView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null) && (actionId == EditorInfo.IME_NULL) && (InputUtil.isEnterKey(actionId, event))) {
            chatFloatView.sendInput();
        }
        return false;
    }
}
