/*
 * Runs one tick of ToastUtil's repeating toast: it shows the toast, schedules the next tick, and
 * cancels everything once the elapsed count passes the total.
 */
package com.garvator.liverecorder.util;

class ToastTickRunnable implements Runnable {
	final ToastUtil toastUtil;

	ToastTickRunnable(ToastUtil toastUtil) {
		this.toastUtil = toastUtil;
	}

	@Override
	public void run() {
		toastUtil.toast.show();
		toastUtil.handler.postDelayed(toastUtil.tickRunnable, toastUtil.intervalMs);
		// A total of 0 keeps the toast repeating until cancel is called.
		if (toastUtil.totalDuration == 0)
			return;

		if (toastUtil.elapsedTime <= toastUtil.totalDuration) {
			toastUtil.elapsedTime += toastUtil.intervalMs;
		} else {
			toastUtil.cancel();
		}
	}

}
