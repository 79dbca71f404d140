/*
 * Background thread that works out how far a view must move to reach the nearer horizontal edge of
 * a bounding area. run computes the offset from the touch event. When the offset is non-zero, it
 * sends an "action_point_animation_start" broadcast with dx and dy extras.
 */
package com.garvator.liverecorder.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

public final class PointAnimationThread extends Thread {

    private View point;
    private MotionEvent event;
    private int boundWidth;
    private int boundHeight;
    private int dx, dy;

    public PointAnimationThread(final View point, int width, int height, MotionEvent event) {
        this.point = point;
        boundWidth = width;
        boundHeight = height;
        this.event = event;
    }

    @Override
    public void run() {
        super.run();
        computeOffset();
        // A view already touching an edge sends nothing.
        if (dx == 0 && dy == 0)
            return;
        Intent intent = new Intent("action_point_animation_start");
        intent.putExtra("dx", dx);
        intent.putExtra("dy", dy);
        point.getContext().sendBroadcast(intent);
    }

    public void computeOffset() {
        int width = point.getWidth();
        int height = point.getHeight();
        // Raw minus local coordinates gives the view's left edge on screen. Example: raw 500 and
        // local 20 give 480.
        int x1 = (int) (event.getRawX() - event.getX());
        int x2 = x1 + width;
        int y1 = (int) (event.getRawY() - event.getY());
        int y2 = y1 + height;

        // Example: left 480, width 100 and bound 1080 give gaps of 480 and 500. The smaller gap
        // wins, so dx becomes -480, moving the view to the left edge.
        int min = Math.min(x1, boundWidth - x2);
        if (x1 == min) {
            dx = -x1;
        } else if (boundWidth - x2 == min) {
            dx = boundWidth - x2;
        } else if (y1 == min) {
            dy = -y1;
        } else if (boundHeight - y2 == min) {
            dy = boundHeight - y2;
        }
    }
}
