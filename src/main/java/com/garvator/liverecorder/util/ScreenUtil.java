/*
 * Screen helpers: testing whether a touch falls inside a view in screen coordinates, plus the
 * display metrics and the screen width.
 */
package com.garvator.liverecorder.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class ScreenUtil {

	/** 触点（屏幕坐标）是否落在view内 */
	public static boolean isTouchInView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Raw coordinates are relative to the screen, so subtracting the view's screen position
		// gives view coordinates; the right and bottom edges count as outside.
		float x = ev.getRawX() - location[0], y = ev.getRawY() - location[1];
		return x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight();
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Activity activity) {
		return getDisplayMetrics(activity).widthPixels;
	}
}
