/*
 * Floating image button shown as its own window. Each touch event goes first through onTouch,
 * which updates the layout parameters on moves and handles release. It then goes to a
 * GestureDetector whose FloatBtnGestureListener shares this button's lastX, lastY and needAligned
 * fields. The scroll callback applies the moved parameters through updateView, and a release after
 * a drag starts a PointAnimationThread. The screen size is read once from the default display when
 * the view is set up.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.ui.PointAnimationThread;
import com.garvator.liverecorder.util.Logger;

public class Point extends ImageButton implements View.OnTouchListener{
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private GestureDetector gestureDetector;
	/**
	 * Screen size in pixels, filled by getScreenParams and also read directly by the gesture
	 * listener.
	 */
	int screenWidth,screenHeight;
	int lastX = 0,lastY=0;
	/**
	 * Set by a scroll and cleared on release or fling; while it is set, the release is consumed so
	 * no click fires.
	 */
	boolean needAligned = false;
	private Context context;
	
	public Point(Context context,WindowManager.LayoutParams layoutParams) {
		super(context);
		this.context = context;
		initView(layoutParams);
	}
	
	public Point(Context context){
		super(context);
		this.context = context;
		initView(layoutParams);
	}
	
	private void initView(WindowManager.LayoutParams layoutParams){
		this.layoutParams = layoutParams;
		getScreenParams();
		setImageResource(R.mipmap.ic_floatview_icon);
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(context, new FloatBtnGestureListener(this));
		setBackgroundResource(R.color.transparent);
	}

	public Point(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Point(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public int getScreenWidth(){
		return screenWidth;
	}
	
	public int getScreenHeight(){
		return screenHeight;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// After a drag, the release starts the alignment thread and returns true before the
			// gesture detector runs, so neither the button's click nor the detector's fling sees
			// this release.
			if(needAligned){
				new PointAnimationThread(this,screenWidth,screenHeight,event).start();
			}
			if(needAligned){
				needAligned = false;
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// lastX/lastY are first set by the gesture listener's onDown, because the press case
			// above does nothing and the detector only sees the press after this switch.
			int dx = (int) event.getRawX() - lastX;  
            int dy = (int) event.getRawY() - lastY;  
            int left = view.getLeft() + dx;  
            int top = view.getTop() + dy;  
            int right = view.getRight() + dx;  
            int bottom = view.getBottom() + dy;  
  
            if (left < 0) {  
                left = 0;  
                right = left + view.getWidth();  
            }  
  
            if (right > screenWidth) {  
                right = screenWidth;  
                left = right - view.getWidth();  
            }  
  
            if (top < 0) {  
                top = 0;  
                bottom = top + view.getHeight();  
            }  
  
            if (bottom > screenHeight) {  
                bottom = screenHeight;  
                top = bottom - view.getHeight();  
            }  
            lastX = (int) event.getRawX();  
            lastY = (int) event.getRawY(); 
            // x/y take the raw finger position; the window itself moves only when the detector's
            // scroll callback calls updateView after this switch.
            layoutParams.x = lastX;
            layoutParams.y = lastY;
			break;
		default:
			break;
		}
		return gestureDetector.onTouchEvent(event);
	}
	
	private void getScreenParams(){
		DisplayMetrics metric = new DisplayMetrics();
		windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels;
		screenWidth = metric.widthPixels;
	}
	
	final void updateView(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			if(isAttachedToWindow()){
				windowManager.updateViewLayout(this, layoutParams);
			}else{
				Logger.w("isAttachedToWindow : false");
			}
		}else{
			windowManager.updateViewLayout(this, layoutParams);
		}
	}
	
}
