/*
 * One shared listener with no per-view state, so the same instance can serve any number of views.
 */
package com.garvator.liverecorder.callback;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: the view dims while pressed. Returns false, so the click still fires.
 */
public class TouchListeners implements View.OnTouchListener {

    private static final TouchListeners instance = new TouchListeners();

    public static View.OnTouchListener getDefault() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down, up and cancel change alpha, so a finger dragged off the view keeps it dimmed
        // until up or cancel.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
        }
        return false;
    }
}
