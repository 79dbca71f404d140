/*
 * Gesture callbacks for the floating Point button: a press records the raw touch position into the
 * point's lastX/lastY, a scroll marks the point as needing alignment and pushes its layout to the
 * window, and a fling starts an animation thread at once and clears that mark.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garvator.liverecorder.ui.PointAnimationThread;

class FloatBtnGestureListener implements GestureDetector.OnGestureListener {

	final Point point;
	
	FloatBtnGestureListener(Point point) {
		this.point = point;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		point.lastX = (int) e.getRawX();  
		point.lastY = (int) e.getRawY();  
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		point.needAligned = true;
		point.updateView();
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		new PointAnimationThread(point,point.screenWidth,point.screenHeight,e2).start();
		point.needAligned = false;
		return true;
	}
}
