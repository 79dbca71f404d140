/*
 * Colours the status bar: through the window on API 21 and above, by making the bar translucent
 * and painting a padded wrapper behind it on API 19–20, and not at all on older versions.
 * wrapWithStatusBar and wrapWithStatusBarColor wrap content in a new FrameLayout and remember it.
 * setStatusBarColor must therefore follow one of them to have a layout to recolour on API 19–20.
 */
package com.garvator.liverecorder.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garvator.liverecorder.R;

/**
 * 状态栏
 */
public class StatusBarUtil {

	/**
	 * Holds only the last wrapper built; setStatusBarColor recolours that one.
	 */
	private static FrameLayout wrapperLayout;
	private static final int DEFAULT_STATUS_BAR_COLOR = Color.parseColor("#292f35");
	
	@TargetApi(21)
	public static void applyStatusBar(Activity act, View statusBarLayout, int statusBarColor, boolean forceFillStatusBar) {
        if (Build.VERSION.SDK_INT >= 21) {
        	// -1 means keep the current colour. It is also the int value of opaque white, so white
        	// cannot be set this way.
        	if(statusBarColor != -1){
                act.getWindow().setStatusBarColor(statusBarColor);
        	}
        }else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
        	int tempStatusBarColor = statusBarColor;
        	if(statusBarColor == -1) tempStatusBarColor = DEFAULT_STATUS_BAR_COLOR;
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (statusBarLayout == null) return;
            // With forceFillStatusBar, content starts at the top, under the bar; otherwise it is
            // pushed down by the bar height. setStatusBarColor always forces fill.
            if (statusBarLayout != null && forceFillStatusBar) {
            	statusBarLayout.setPadding(0, 0, 0, 0);
            } else {
            	statusBarLayout.setPadding(0, getStatusBarHeight(act), 0, 0);
            }
            statusBarLayout.setBackgroundColor(tempStatusBarColor);
        }
    }
	
	public static View wrapWithStatusBar(Activity act, View view){
		return wrapWithStatusBarColor(act, view, act.getResources().getColor(R.color.cl_main_color_normal));
	}
	
	public static View wrapWithStatusBarColor(Activity act, View view, int statusBarColor) {
		wrapperLayout = new FrameLayout(view.getContext());
		wrapperLayout.addView(view);
		applyStatusBar(act, wrapperLayout, statusBarColor, false);
		return wrapperLayout;
	}

	public static void setStatusBarColor(Activity act,int color){
		applyStatusBar(act, wrapperLayout, color, true);
	}
	
	/**
	 * Reads the system dimen "status_bar_height" and returns 0 if that resource is absent.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(
					resourceId);
		}
		return statusBarHeight;
	}
	
}
