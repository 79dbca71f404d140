/*
 * Controls the touch panel, a 320x50dp overlay window opened at the floating point's saved
 * position. Its two buttons hide the panel and broadcast an action, and its three toggles
 * broadcast their state, with chat and self-mode also saved to preferences. Dragging goes through
 * an OnFloatViewTouchListener that calls back onUpdate, which moves the window and saves the
 * position under the point's keys. show() reloads the position and toggle states and picks an
 * opening animation by screen side.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.liverecorder.R;

public class TouchPanelControl extends AbstractFloatViewControl implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	

	/**
	 * Bound by id from the v_touchpanel layout through ButterKnife; initListener needs them bound
	 * first.
	 */
	@InjectView(R.id.touchPanelIcon)
	ImageView touchPanelIcon;
	@InjectView(R.id.touchPanelHome)
	ImageView touchPanelHome;
	@InjectView(R.id.touchPanelCameraToggle)
	ToggleButton touchPanelCameraToggle;
	@InjectView(R.id.touchPanelChatToggle)
	ToggleButton touchPanelChatToggle;
	@InjectView(R.id.touchPanelSelfModeToggle)
	ToggleButton touchPanelSelfModeToggle;
	
	public TouchPanelControl(Context context,WindowManager windowManager) {
		super(context,windowManager);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.v_touchpanel;
	}
	
	@Override
	protected void initView(){
		
	}
	
	@Override
	protected void initListener() {
		touchPanelIcon.setOnClickListener(this);
		touchPanelHome.setOnClickListener(this);
		touchPanelCameraToggle.setOnCheckedChangeListener(this);
		touchPanelChatToggle.setOnCheckedChangeListener(this);
		touchPanelSelfModeToggle.setOnCheckedChangeListener(this);
		//read from shared preferences
		boolean selfMode = PreferenceUtils.getBoolean(context, "selfmode", false);
		// Listeners are attached before this call, so restoring a saved true value on an unchecked
		// toggle fires onCheckedChanged, which sets the self-mode icon and broadcasts
		// ACTION_SELF_MODE_ON.
		touchPanelSelfModeToggle.setChecked(selfMode);
	}
	
	@Override
	public void addView() {
		int position_x = PreferenceUtils.getInt(context, "point_position_x", 0);
		int position_y = PreferenceUtils.getInt(context, "point_position_y", DensityUtil.dp2px(context, 200));
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
	    wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	    wmParams.width = DensityUtil.dp2px(context, 320);
	    wmParams.height = DensityUtil.dp2px(context, 50);
	    wmParams.format = PixelFormat.TRANSLUCENT;
	    wmParams.gravity = Gravity.TOP | Gravity.LEFT;
	    wmParams.x = position_x;
	    wmParams.y = position_y;
	    wmParams.windowAnimations = R.style.panel_animation_left;
	    windowManager.addView(layout, wmParams);  
	    // The panel passes itself as the update listener, so each drag step reaches onUpdate.
	    layout.setOnTouchListener(new OnFloatViewTouchListener(layout,wmParams,screenWidth,screenHeight,this));
	}

	@Override
	public View getView() {
		return layout;
	}

	@Override
	public void show() {
		int position_x = PreferenceUtils.getInt(context, "point_position_x", 0);
		int position_y = PreferenceUtils.getInt(context, "point_position_y", DensityUtil.dp2px(context, 200));
		WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) layout.getLayoutParams();
		wmParams.x = position_x;
	    wmParams.y = position_y;
	    // The side is chosen by comparing the saved x with half the screen width; e.g. on a
	    // 1080px-wide screen, x 600 is past 540 and uses the right-side animation.
	    if(position_x < screenWidth/2){
	    	wmParams.windowAnimations = R.style.panel_animation_left;
    	}else{
    		wmParams.windowAnimations = R.style.panel_animation_right;
    	}
	    // camera_status is read here but not written in this class; since listeners are already
	    // attached, a state change made here broadcasts its action just like a tap.
	    boolean status = PreferenceUtils.getBoolean(context, "camera_status", false);
	    touchPanelCameraToggle.setChecked(status);
	    boolean chatStatus = PreferenceUtils.getBoolean(context, "chat_status", true);
	    touchPanelChatToggle.setChecked(chatStatus);
		//read from shared preferences
		boolean selfMode = PreferenceUtils.getBoolean(context, "selfmode", false);
		touchPanelSelfModeToggle.setChecked(selfMode);
	    windowManager.updateViewLayout(layout, wmParams);
	    layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setOnClickListener(android.view.View.OnClickListener listener) {
	}

	@Override
	public void setOnTouchListener(android.view.View.OnTouchListener listener) {
	}

	@Override
	public void onUpdate(View v,WindowManager.LayoutParams layoutParams) {
		// Saved under the point's keys so the point and the next panel open at the last dragged
		// spot.
		PreferenceUtils.putInt(context, "point_position_x", layoutParams.x);
		PreferenceUtils.putInt(context, "point_position_y", layoutParams.y);
		windowManager.updateViewLayout(v,layoutParams);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.touchPanelIcon:
			hide();
			// Both buttons hide the panel first and then send a broadcast that carries only an
			// action, with no extras.
			context.sendBroadcast(new Intent("action_floatview_show_point"));
			break;
		case R.id.touchPanelHome:
			hide();
			context.sendBroadcast(new Intent("action_floatview_home"));
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		Intent intent;
		switch(id){
		case R.id.touchPanelCameraToggle:
			intent = new Intent("action_floatview_camera_toggle");
			intent.putExtra("isChecked", isChecked);
			context.sendBroadcast(intent);
			break;
		case R.id.touchPanelChatToggle:
			intent = new Intent("action_floatview_chat_toggle");
			intent.putExtra("isChecked", isChecked);
			context.sendBroadcast(intent);
			// Unlike the camera toggle, chat state is saved here, and show() restores it with a
			// default of true.
			PreferenceUtils.putBoolean(context, "chat_status", isChecked);
			break;
		case R.id.touchPanelSelfModeToggle:
			if(isChecked) {
				Drawable left = context.getResources().getDrawable(R.mipmap.ic_floatview_self_mode_on);
				// setCompoundDrawables uses the drawable's bounds as given, so they are set to its
				// minimum size first.
				left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
				touchPanelSelfModeToggle.setCompoundDrawables(left, null, null, null);
				PreferenceUtils.putBoolean(context,"selfmode",true);
				context.sendBroadcast(new Intent("ACTION_SELF_MODE_ON"));
			} else {
				Drawable left = context.getResources().getDrawable(R.mipmap.ic_floatview_self_mode_off);
				left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
				touchPanelSelfModeToggle.setCompoundDrawables(left,null,null,null);
				PreferenceUtils.putBoolean(context,"selfmode",false);
				context.sendBroadcast(new Intent("ACTION_SELF_MODE_OFF"));
			}
			break;
		}
	}
}
