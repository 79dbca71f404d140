/*
 * Tap handler for the chat input: when the window is at its open 290 dp height and the view's
 * expanded flag is set, it resizes the window to fit above the keyboard through expand. At any
 * other height a tap does nothing.
 */
package com.garvator.liverecorder.view.floatview;

import android.view.View;

import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.Logger;

class ChatClickListener implements View.OnClickListener {
    final ChatFloatView chatFloatView;

    ChatClickListener(ChatFloatView chatFloatView) {
        this.chatFloatView = chatFloatView;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("onClick");
        int h=chatFloatView.view.getHeight();
        if(h==AppUtils.dpToPx(chatFloatView.context,290f)){
            if(chatFloatView.expanded){
                chatFloatView.expand();
            }
        }
    }
}
