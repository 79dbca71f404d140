// Stand-in for the livepush library (not served by any registry): a record client drives the project's
// RtmpLivePushImpl; in place of the device's screen and audio encoders it hands the push one plain
// numbered video and audio sample every 100 ms while running.
package com.lanlabex.livepush;

import android.media.MediaCodec;

import com.lanlabex.livepush.rtmp.RtmpLivePushImpl;

import java.nio.ByteBuffer;

public abstract class AbstractRecordClient {
	private final LivePushOptions options;
	private LivePushListener listener;
	private AbstractLivePush livePush;
	private volatile Thread sampler;

	protected AbstractRecordClient(LivePushOptions options) {
		this.options = options;
	}

	public void setLivePushListener(LivePushListener listener) {
		this.listener = listener;
	}

	public void init() {
		livePush = new RtmpLivePushImpl();
		livePush.setPushOptions(options);
		livePush.setLivePushListener(listener);
	}

	public boolean start() {
		if (!livePush.start()) {
			return false;
		}
		sampler = new Thread(new Runnable() {
			public void run() {
				for (int n = 0; sampler == Thread.currentThread(); n++) {
					writeSample(true, n);
					writeSample(false, n);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		sampler.start();
		return true;
	}

	private void writeSample(boolean video, int n) {
		byte[] data = ((video ? "video " : "audio ") + n).getBytes();
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		info.set(0, data.length, n * 100000L, 0);
		if (video) {
			livePush.writeVideoSample(ByteBuffer.wrap(data), info);
		} else {
			livePush.writeAudioSample(ByteBuffer.wrap(data), info);
		}
	}

	public void stop() {
		Thread running = sampler;
		sampler = null;
		if (running != null) {
			running.interrupt();
			try {
				running.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		livePush.stop();
	}

	public void setStealthMode(boolean stealth) {
		livePush.setStealthMode(stealth);
	}
}
