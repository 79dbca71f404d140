/*
 * Contract shared by the floating windows: each adds itself to the window manager, shows, hides,
 * reports its visibility and exposes its root view.
 */
package com.garvator.liverecorder.view.floatview;

import android.view.View;

public interface FloatWindow {
    void hide();
    void show();
    boolean isVisible();
    void addToWindow();
    View getView();
}
