/*
 * Moves a floating window with the finger. ACTION_DOWN records the raw screen position, and each
 * ACTION_MOVE adds the change since the last event to the window's x and y. It then hands the
 * params to the LayoutUpdater, which applies them and may also save them.
 */
package com.garvator.liverecorder.view.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class DragTouchListener implements View.OnTouchListener,LayoutUpdater {

    private int lastRawX = 0;
    private int lastRawY = 0;
    private Context context;
    /**
     * The same params object the window was added with, changed in place on every move.
     */
    private WindowManager.LayoutParams layoutParams;
    private int screenWidth;
    private int screenHeight;
    private View view;
    private LayoutUpdater listener;

    public DragTouchListener(View floatView, WindowManager.LayoutParams layoutSizeParams, int screenWidth, int screenHeight,LayoutUpdater listener) {
        this.view = floatView;
        this.context = floatView.getContext();
        this.listener = listener;
        this.layoutParams = layoutSizeParams;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // The deltas are incremental. For example, a touch down at rawX 100 followed by
                // moves to 130 and 125 gives dx 30 and then -5, taking x from 20 to 50 to 45.
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;

                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                int right = v.getRight() + dx;
                int bottom = v.getBottom() + dy;

                int width = v.getWidth();
                int height = v.getHeight();
                if (left < 0) {
                    left = 0;
                    right = width + left;
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - width;
                }

                if (top < 0) {
                    top = 0;
                    bottom = height + top;
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - height;
                }

                // Resetting the last position on each move keeps the next delta relative to this
                // event rather than to the start of the touch.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                layoutParams.x += dx;
                layoutParams.y += dy;
                updateViewLayout(v,layoutParams);
                break;
        }
        // Returning false lets the view's own onTouchEvent still run after this listener.
        return false;
    }

    @Override
    public void updateViewLayout(View v, WindowManager.LayoutParams layoutParams) {
        listener.updateViewLayout(v,layoutParams);
    }
}
