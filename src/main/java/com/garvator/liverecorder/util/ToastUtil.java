/*
 * Keeps a Toast on screen longer than a single Toast allows by re-showing it every 2 seconds on
 * the main looper until a total duration passes. startTimer posts tickRunnable, which then
 * reschedules itself; cancel removes it, hides the toast and resets the count so the instance can
 * be reused. A null context leaves toast and handler null, so startTimer does nothing.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {

	private Context context = null;

	Toast toast = null;
	Handler handler = null;
	
	int totalDuration = 0, elapsedTime;
	final int intervalMs;
	
	public ToastUtil(Context context) {
		intervalMs = 2000;
		// elapsedTime starts at one interval. With duration 5000, the ticks at 0 s and 2 s raise
		// it to 4000 and then 6000. The tick at 4 s sees 6000 > 5000 and cancels, hiding the toast
		// it has just shown.
		elapsedTime = intervalMs;
		this.context = context;
		if (this.context != null) {
			handler = new Handler(this.context.getMainLooper());
			toast = Toast.makeText(this.context, "", Toast.LENGTH_LONG);
		}
	}
	
	public static void showToast(Context context, String message, int duration){
		ToastUtil toastUtil = new ToastUtil(context);
		toastUtil.setMessage(message);
		toastUtil.startTimer(duration);
	}

	public void setMessage(String message){
		if(toast != null){
			toast.setText(message);
		}
	}
	
	public void startTimer(int duration){
		totalDuration = duration;
		if(toast != null){
			handler.post(tickRunnable);
		}
	}
	
	// 每隔2秒重新显示一次Toast，直到超过总时长
	Runnable tickRunnable = new ToastTickRunnable(this);
	
	public void cancel(){
		handler.removeCallbacks(tickRunnable);
		toast.cancel();
		elapsedTime = intervalMs;
	}
	
}
