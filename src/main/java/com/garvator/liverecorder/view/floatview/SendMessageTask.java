/*
 * Delayed send posted by ChatFloatView.sendInput: it sends the text captured when the task was
 * created, then clears the input field.
 */
package com.garvator.liverecorder.view.floatview;

class SendMessageTask implements Runnable {
    final ChatFloatView chatFloatView;
    final String message;

    SendMessageTask(ChatFloatView chatFloatView,String message) {
        this.chatFloatView = chatFloatView;
        this.message = message;
    }

    @Override
    public void run() {
        chatFloatView.sendText(message);
        chatFloatView.inputEdit.setText("");
    }
}
