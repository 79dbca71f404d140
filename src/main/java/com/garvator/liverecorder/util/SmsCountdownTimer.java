package com.garvator.liverecorder.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the seconds left on the button; at the end puts its label back and tells the listener.
 */
class SmsCountdownTimer extends CountDownTimer {

	private final SmsCountdown countdown;
	private final TextView textView;
	private final CharSequence label;

	SmsCountdownTimer(SmsCountdown countdown, long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.countdown = countdown;
		this.textView = textView;
		this.label = textView.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		textView.setText(label);
		countdown.listener.onCountdownFinished();
	}
}
