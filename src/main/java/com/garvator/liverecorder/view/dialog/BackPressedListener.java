/*
 * Callback a CustomDialog runs after its default back-press handling has finished.
 */
package com.garvator.liverecorder.view.dialog;

public interface BackPressedListener {
    void onBackPressed();
}
