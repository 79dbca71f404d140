/*
 * Base for a floating window that builds its own content: the constructor stores the window
 * manager and context, then calls onInit before addToWindow, with no layout inflation or screen
 * measurement.
 */
package com.garvator.liverecorder.view.floatview;

import android.content.Context;
import android.view.WindowManager;

public abstract class BaseFloatWindow implements FloatWindow {
    protected WindowManager windowManager;
    protected Context context;
    public BaseFloatWindow(Context context,WindowManager windowManager){
        this.windowManager = windowManager;
        this.context = context;
        onInit();
        addToWindow();
    }

    protected abstract void onInit();
}
