/*
 * Content-side view of DialogController; asBuilder() switches the same object to its builder view.
 */
package com.garvator.liverecorder.view.dialog;

import android.view.View;

public interface DialogActions {

    DialogActions setContentView(View contentView);

    DialogActions dismiss();

    DialogActions setContentLayout(int layoutResId);

    DialogBuilder asBuilder();

    boolean isShowing();
}
