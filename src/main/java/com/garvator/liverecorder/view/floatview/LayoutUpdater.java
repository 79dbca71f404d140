/*
 * Callback through which a drag listener hands updated window params to the owner that applies
 * them to the window manager.
 */
package com.garvator.liverecorder.view.floatview;

import android.view.View;
import android.view.WindowManager;

public interface LayoutUpdater {
    void updateViewLayout(View view, WindowManager.LayoutParams layoutParams);
}
