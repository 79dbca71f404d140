/*
 * Measures the screen once at construction and compares it with a view's visible window frame to
 * tell whether the soft keyboard covers part of the screen. It remembers the first positive
 * keyboard height it sees.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class KeyboardHelper {

    private Context context;
    private int screenHeight;
    private int keyboardHeight;
    private int screenWidth;
    private float density;

    public KeyboardHelper(Context context) {
        this.context = context;
        initMetrics();
    }

    private void initMetrics() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Read only here, so later size changes, such as rotation, are not picked up.
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
        density = outMetrics.density;
        Logger.d("height:"+screenHeight+" width:"+screenWidth+" density:"+density);
    }

    /**
     * Returns 1 when the visible frame reaches the display bottom (keyboard hidden), else 0. The
     * height is recorded once it is positive, minus 30 px: a 1920 screen with bottom 1100 gives 790.
     */
    public int checkKeyboardState(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleBottom = r.bottom;
        if (visibleBottom == screenHeight) {
            return 1;
        } else {
            // 键盘高度为0
            if (keyboardHeight <= 0) {
                // Measured only while no positive height is stored. A frame bottom within 30 px of
                // the screen bottom gives a negative value; for example, 1900 on a 1920 screen
                // gives -10, so the next call measures again.
                keyboardHeight = screenHeight - visibleBottom-30;
            }
            return 0;
        }
    }

    public int getKeyboardHeight() {
        // Clamps such negative values to 0 for callers.
        return keyboardHeight < 0 ? 0 : keyboardHeight;
    }
}
