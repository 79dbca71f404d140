/*
 * Disables a TextView and runs a 60-second countdown on it, ticking every 990 ms through
 * SmsCountdownTimer, which receives this object and the view.
 */
package com.garvator.liverecorder.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCountdown {

	CountdownListener listener;
	private TextView textView;
	private CountDownTimer timer;
	
	public SmsCountdown(TextView textView) {
		this.textView = textView;
		// 60秒倒计时
		timer = new SmsCountdownTimer(this, 60000L, 990L, textView);
	}

	/** 禁用按钮并开始倒计时 */
	public void start() {
		textView.setEnabled(false);
		timer.start();
	}

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}

}
