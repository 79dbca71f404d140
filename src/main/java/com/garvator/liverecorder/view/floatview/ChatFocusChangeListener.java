/*
 * Expands the chat window for the keyboard on the input's first focus gain, provided the window is
 * not 160 dp tall and the expanded flag is set. It then removes itself, so later focus changes do
 * nothing and later taps go through ChatClickListener.
 */
package com.garvator.liverecorder.view.floatview;

import android.view.View;

import com.garvator.liverecorder.util.AppUtils;

class ChatFocusChangeListener implements View.OnFocusChangeListener {
    final ChatFloatView chatFloatView;

    ChatFocusChangeListener(ChatFloatView chatFloatView) {
        this.chatFloatView = chatFloatView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            if(chatFloatView.view.getHeight()!=AppUtils.dpToPx(chatFloatView.context,160f)){
                if(chatFloatView.expanded){
                    chatFloatView.expand();
                }
            }
            chatFloatView.inputEdit.setOnFocusChangeListener(null);
        }
    }
}
