// Stand-in for the livepush library (not served by any registry): the base of the project's
// RtmpLivePushImpl.
package com.lanlabex.livepush;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public abstract class AbstractLivePush {
	protected LivePushOptions pushOptions;
	protected LivePushListener livePushListener;

	public void setPushOptions(LivePushOptions pushOptions) {
		this.pushOptions = pushOptions;
	}

	public void setLivePushListener(LivePushListener livePushListener) {
		this.livePushListener = livePushListener;
	}

	public abstract boolean start();

	public abstract void stop();

	public abstract void writeAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

	public abstract void writeVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

	public abstract void setStealthMode(boolean stealth);

	public abstract boolean writeVideo(byte[] data, int len, long pts);

	public abstract boolean writeAudio(byte[] data, int len, long pts);
}
