package com.lanlabex.livepush.rtmp;

import android.media.MediaCodec;
import android.util.Log;

import com.lanlabex.livepush.AbstractLivePush;
import com.lanlabex.livepush.LivePushOptions;

import java.nio.ByteBuffer;

public class RtmpLivePushImpl extends AbstractLivePush {

	private static final int Event_None = 1000;
	private static final int Event_Start = 1001;
	private static final int Event_Stop = 1002;
	private static final int Event_NetError = 1003;

	private long m_nativeContext = 0;

	private int status = Event_None;
	static {
		System.loadLibrary("oezrtmplivepush");
	}

	public RtmpLivePushImpl() {
		nativeCreate();
	}

	@Override
	public boolean start() {
		nativeInitialize(pushOptions);
		boolean ret = nativeStart();
		this.setStatus(ret ? Event_Start : Event_NetError);
		return ret;
	}

	public void setNativeContext(long m_nativeContext) {
		this.m_nativeContext = m_nativeContext;
	}

	@Override
	public void stop() {
		nativeStop();
		setStatus(Event_Stop);
	}

	private void setStatus(int event) {
		status = event;
		if (livePushListener != null) {
			try {
				switch (event) {
				case Event_NetError:
					livePushListener.onNetError();
					break;
				case Event_Start:
					livePushListener.onStart();
					break;
				case Event_Stop:
					livePushListener.onStop();
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void writeAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		this.writeByteBuffer(buffer, bufferInfo, false);
	}

	@Override
	public void setStealthMode(boolean stealth) {
		nativeSetStealthMode(stealth);
	}

	@Override
	public void writeVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
		this.writeByteBuffer(buffer, bufferInfo, true);
	}

	private synchronized void writeByteBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info, boolean isVideo) {
		long pts = info.presentationTimeUs;
		byte[] data = new byte[info.size];
		buffer.get(data);
		if ((isVideo ? !writeVideo(data, data.length, pts) : !writeAudio(data, data.length, pts))) {
			if (status != Event_NetError) {
				setStatus(Event_NetError);
			}
		}
	}

	@Override
	public synchronized boolean writeVideo(byte[] data, int len, long pts) {
		return nativeWriteVideo(data, len, pts);
	}

	@Override
	public synchronized boolean writeAudio(byte[] data, int len, long pts) {
		return nativeWriteAudio(data, len, pts);
	}

	private void postEvent(int event, Object param) {
		Log.i("postEvent", " " + event);
	}

	private native void nativeCreate();

	private native void nativeInitialize(LivePushOptions opts);

	private native boolean nativeStart();

	private native void nativeStop();

	private native void nativeRelease();

	private native boolean nativeWriteVideo(byte[] buffer, int bufferLength, long pts);

	private native boolean nativeWriteAudio(byte[] buffer, int bufferLength, long pts);

	private native void nativeSetStealthMode(boolean stealth);

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		nativeRelease();
	}

}
