/*
 * Callback a countdown calls once its time has run out.
 */
package com.garvator.liverecorder.util;

/** 倒计时结束 */
public interface CountdownListener {
	void onCountdownFinished();
}
