/*
 * Caches a chat row's message TextView so recycled rows skip findViewById.
 */
package com.garvator.liverecorder.ui;

import android.widget.TextView;

class MessageViewHolder {

	final ChatMessageAdapter adapter;
	TextView messageText;

	MessageViewHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
