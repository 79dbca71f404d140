/*
 * Callback receiving a dragged floating view and its updated window layout parameters.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.view.View;
import android.view.WindowManager;

public interface OnFloatViewUpdateListener {
	void onUpdate(View v,WindowManager.LayoutParams layoutParams);
}
