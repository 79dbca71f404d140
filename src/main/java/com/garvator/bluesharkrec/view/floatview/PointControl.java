/*
 * Controls the floating Point window. It loads a saved position from preferences, adds a 50dp
 * toast-type overlay window at that spot, and can show, hide or rebuild it. updateView removes and
 * re-adds the window, reapplying the stored click listener to the new Point. startPointAnimation
 * slides a copy of the button in a temporary overlay, then moves the real window by the same
 * offset and saves the result. The point_position_x/y keys are shared with the touch panel.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.view.floatview.Point;

public class PointControl extends AbstractPointControl{
	Point point;
	
	private int position_x,position_y;
	private View.OnClickListener listener;
	
	public PointControl(Context context,WindowManager windowManager){
		super(context,windowManager);
	}
	
	@Override
	protected void initView(){
		// When nothing is saved, the default position is the left edge, 200dp from the top.
		position_x = PreferenceUtils.getInt(context, "point_position_x", 0);
		position_y = PreferenceUtils.getInt(context, "point_position_y", DensityUtil.dp2px(context, 200));
	}
	
	@Override
	public void addView() {
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;  
	    wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
	    wmParams.width = DensityUtil.dp2px(context, 50);
	    wmParams.height = DensityUtil.dp2px(context, 50);
	    wmParams.format = PixelFormat.TRANSLUCENT;
	    // Top-left gravity makes x and y offsets from the screen's top-left corner, matching the
	    // values saved in preferences.
	    wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		
	    wmParams.x = position_x;
	    wmParams.y = position_y;
	    wmParams.windowAnimations = R.style.point_animation;
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	    	wmParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN;  
	    }
	    
	    point = new Point(context,wmParams);
	    windowManager.addView(point, wmParams);  
	}

	@Override
	public View getView() {
		return point;
	}

	@Override
	public void show() {
		point.setVisibility(View.VISIBLE);
		// The position is read again because dragging the touch panel or an alignment animation
		// may have saved a new one since addView.
		int position_x = PreferenceUtils.getInt(context, "point_position_x", 0);
		int position_y = PreferenceUtils.getInt(context, "point_position_y", DensityUtil.dp2px(context, 200));
		// The window's current layout parameters are edited and reapplied with updateViewLayout to
		// move it.
		WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) point.getLayoutParams();
		wmParams.x = position_x;
	    wmParams.y = position_y;
	    windowManager.updateViewLayout(point, wmParams);
	}

	@Override
	public boolean isShown() {
		return point.isShown();
	}

	@Override
	public void hide() {
		if(point.getVisibility()!=View.GONE){
			point.setVisibility(View.GONE);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// Kept so updateView can attach it to the replacement Point; if no Point exists yet it is
		// only stored.
		this.listener = listener;
		if(point!=null){
			point.setOnClickListener(listener);
		}
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
	}

	@Override
	public void updateView() {  
		// The old window is removed and the field cleared before initView reloads the saved
		// position and addView builds a fresh Point there.
		if(point!=null){
			windowManager.removeView(point);
			point = null;
		}
        initView();  
        addView();  
        if(point!=null){
        	point.setOnClickListener(listener);
        }
    }

	public int getVisibility(){
		return point.getVisibility();
	}
	
	public void startPointAnimation(final int dx,final int dy){
		final FrameLayout layer = new FrameLayout(context);
		WindowManager.LayoutParams layerParams = new WindowManager.LayoutParams();
		layerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layerParams.format = PixelFormat.TRANSLUCENT;
		layerParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	    	layerParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN;  
	    }
		
		windowManager.addView(layer, layerParams);
		final Point layerPoint = new Point(context,layerParams);
		// The copy gets the real button's size and is placed by margins at the real window's x/y
		// inside the layer, so the animation starts where the button sits.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(point.getWidth(), point.getHeight());
		WindowManager.LayoutParams pointParams = (WindowManager.LayoutParams) point.getLayoutParams();
		params.leftMargin = pointParams.x;
		params.topMargin = pointParams.y;
		params.rightMargin = point.getScreenWidth() - pointParams.x;
		params.bottomMargin = point.getScreenHeight() - pointParams.y;
		
		layerPoint.setLayoutParams(params);
		layer.addView(layerPoint, params);
        
        // Moves the copy by dx,dy pixels over 150ms, speeding up as it goes; e.g. a button at x
        // 400 with dx -400 slides to the left edge.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,TranslateAnimation.ABSOLUTE, dx,TranslateAnimation.ABSOLUTE, 0.0f,TranslateAnimation.ABSOLUTE, dy);
        ta.setDuration(150);
        ta.setInterpolator(new AccelerateInterpolator());
        final WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) (point.getLayoutParams());
        ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Hiding the real button while the copy moves keeps only one button visible.
				point.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The real window is moved by the same offset and the result saved, so show() and
				// the touch panel open at the aligned spot; then the real button reappears and the
				// temporary layer is removed.
				wmParams.x += dx;
				wmParams.y += dy;
				PreferenceUtils.putInt(context, "point_position_x", wmParams.x);
				PreferenceUtils.putInt(context, "point_position_y", wmParams.y);
				windowManager.updateViewLayout(PointControl.this.point,wmParams);
				point.setVisibility(View.VISIBLE);
				windowManager.removeView(layer);
			}
		});
        layerPoint.startAnimation(ta);
        Logger.i("align animation start: dx:"+dx+" dy:"+dy);
	}
	
	
}
