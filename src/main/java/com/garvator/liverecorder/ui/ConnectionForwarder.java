/*
 * Adapts StreamController callbacks to ChatManager's dialog controller. stop shows dialog 2 and
 * release shows dialog 3; start and gift events are ignored.
 */
package com.garvator.liverecorder.ui;

import com.garvator.liverecorder.room.api.StreamController;
import com.garvator.liverecorder.core.message.ChatMessage;

class ConnectionForwarder implements StreamController {

	final ChatManager manager;

	ConnectionForwarder(ChatManager manager) {
		this.manager = manager;
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {
		// Requires ChatManager.setController to have been called, since manager.controller is read
		// here.
		manager.controller.showDialog(2);
	}

	@Override
	public void release() {
		manager.controller.showDialog(3);
	}

	@Override
	public void onGift(ChatMessage chatMessage) {

	}
}
