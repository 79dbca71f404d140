/*
 * Gesture callbacks for Point. onDown stores the touch start, and onScroll marks a drag and
 * applies the params that Point.onTouch has already set. onFling starts the animation from the
 * release event and ends the drag.
 */
package com.garvator.liverecorder.view.floatview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garvator.liverecorder.ui.PointAnimationThread;

class PointGestureListener implements GestureDetector.OnGestureListener {
    final Point point;

    PointGestureListener(Point point) {
        this.point = point;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        point.lastRawX = (int) e.getRawX();
        point.lastRawY = (int) e.getRawY();
        // This false becomes Point.onTouch's result for ACTION_DOWN, so the button's own touch
        // handling still runs.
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        point.dragging = true;
        point.updateLayout();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        new PointAnimationThread(point,point.screenWidth,
                point.screenHeight, e2).start();
        point.dragging = false;
        return true;
    }
}
