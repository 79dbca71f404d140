/*
 * Drag handler for a floating window view. On press it records the raw screen position. On each
 * move it shifts the window's x/y by the distance moved since the last event and hands the changed
 * parameters to the supplied OnFloatViewUpdateListener, which applies them. The LayoutParams
 * object given to the constructor is changed in place and passed back to that listener on every
 * move.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class OnFloatViewTouchListener implements View.OnTouchListener,OnFloatViewUpdateListener{
	private Context context;
	private int screenWidth;
	private int screenHeight;
	private WindowManager.LayoutParams layoutParams;
	private OnFloatViewUpdateListener updateListener;
	private int lastX = 0,lastY=0;
	private GestureDetector gestureDetector;
	private View v;
	
	public OnFloatViewTouchListener(View v,WindowManager.LayoutParams layoutParams,int screenWidth, int screenHeight,OnFloatViewUpdateListener updateListener) {
		this.v = v;
		this.context = v.getContext();
		this.updateListener = updateListener;
		this.layoutParams = layoutParams;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are measured against the previous event, not the press, and lastX/lastY are
			// re-based below, so movement adds up step by step; e.g. press at rawX 100 and move to
			// 130 gives dx 30 and x goes from 40 to 70, then a move to 135 adds only 5.
			int dx = (int) event.getRawX() - lastX;  
            int dy = (int) event.getRawY() - lastY;  
            int left = v.getLeft() + dx;  
            int top = v.getTop() + dy;  
            int right = v.getRight() + dx;  
            int bottom = v.getBottom() + dy;  
  
            if (left < 0) {  
                left = 0;  
                right = left + v.getWidth();  
            }  
  
            if (right > screenWidth) {  
                right = screenWidth;  
                left = right - v.getWidth();  
            }  
  
            if (top < 0) {  
                top = 0;  
                bottom = top + v.getHeight();  
            }  
  
            if (bottom > screenHeight) {  
                bottom = screenHeight;  
                top = bottom - v.getHeight();  
            }  
            lastX = (int) event.getRawX();  
            lastY = (int) event.getRawY(); 
            layoutParams.x += dx;
            layoutParams.y += dy;
            onUpdate(v,layoutParams);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

	@Override
	public void onUpdate(View v,WindowManager.LayoutParams layoutParams) {
		updateListener.onUpdate(v, layoutParams);
	}
}
