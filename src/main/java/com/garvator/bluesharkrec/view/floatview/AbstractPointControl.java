/*
 * Lighter base class for overlay controls: the constructor stores the context and window manager,
 * then calls initView and addView, with no inflation, view binding or screen size.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public abstract class AbstractPointControl implements FloatViewInterface {
	protected WindowManager windowManager;
	protected View layout;
	protected Context context;
	
	public AbstractPointControl(Context c,WindowManager w) {
		windowManager = w;
		context = c;
		initView();
		addView();
	}

	protected abstract void initView();

}
