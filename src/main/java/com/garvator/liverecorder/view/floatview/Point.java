/*
 * Floating icon button that follows the finger across the screen and starts a PointAnimationThread
 * when released. onTouch writes each MOVE position into the window params and then passes every
 * event to a GestureDetector. The detector's listener records the touch start, marks a drag and
 * pushes the params to the window manager on scroll, and starts the animation on fling. A release
 * after a drag starts the animation in onTouch instead.
 */
package com.garvator.liverecorder.view.floatview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.ui.PointAnimationThread;
import com.garvator.liverecorder.util.Logger;

public class Point extends ImageButton implements View.OnTouchListener{
	private WindowManager.LayoutParams layoutParams;
	private Context context;
	private WindowManager windowManager;
	int screenWidth;
	int screenHeight;
	int lastRawX = 0;
	int lastRawY = 0;
	private GestureDetector gestureDetector;
	boolean dragging = false;

	/**
	 * Only this constructor calls setup; the attribute-set constructors leave the params, window
	 * manager and gesture detector null.
	 */
	public Point(Context context,WindowManager.LayoutParams params) {
		super(context);
		this.context = context;
		setup(params);
	}
	
	private void setup(WindowManager.LayoutParams params){
		layoutParams = params;
		getScreenParams();
		setImageResource(R.mipmap.ic_floatview_icon);
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(context, new PointGestureListener(this));
		setBackgroundResource(R.color.transparent);
	}

	public Point(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Point(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			int dx = rawX - lastRawX;
			int dy = rawY - lastRawY;
			int left = v.getLeft() + dx;
			int top = v.getTop() + dy;
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;
			int width = v.getWidth();
			int height = v.getHeight();
			if (left < 0) {
				left = 0;
				right = width + left;
			}
			if (right > screenWidth) {
				right = screenWidth;
				left = right - width;
			}
			if (top < 0) {
				top = 0;
				bottom = height + top;
			}

			if (bottom > screenHeight) {
				bottom = screenHeight;
				top = bottom - height;
			}
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			// The raw finger position becomes the window origin directly, so the icon's top-left
			// corner follows the finger. The params reach the window when the gesture detector's
			// onScroll calls updateLayout for this same event.
			layoutParams.x = lastRawX;
			layoutParams.y = lastRawY;
			break;
		case MotionEvent.ACTION_UP:
			// A drag ends here: the animation starts and the event is consumed before the gesture
			// detector sees it, so onFling is not reached for that release.
			if(dragging){
				new PointAnimationThread(this, screenWidth,
						screenHeight, event).start();
			}
			if(dragging){
				dragging = false;
				return true;
			}
			break;
		}
		// This also covers ACTION_DOWN, which reaches PointGestureListener.onDown to record the
		// start position.
		return gestureDetector.onTouchEvent(event);
	}

	private void getScreenParams() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		this.windowManager = windowManager;
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
		screenWidth = outMetrics.widthPixels;

	}

	final void updateLayout(){
		// isAttachedToWindow exists from API 19; below that the update is made without this check.
		if(Build.VERSION.SDK_INT>=19&&!isAttachedToWindow()){
			Logger.warn("isAttachedToWindow : false");
			return;
		}
		windowManager.updateViewLayout(this,
				layoutParams);
	}
	
	
}
