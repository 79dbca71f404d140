/*
 * Shows a camera preview in a small overlay window that a touch listener lets the user drag. The
 * window is 120×90 dp in landscape and 90×120 dp in portrait. initView opens the camera during
 * construction, every show opens it again, and hide releases it and drops the manager. The preview
 * starts in surfaceCreated, or in show when the surface is already valid, with rotation 0 in
 * landscape and 90 in portrait. Both paths write camera_status true and hide writes false.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import butterknife.InjectView;

import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.util.PreferenceUtil;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.ui.CameraManager;
import com.garvator.liverecorder.util.Logger;

public class CameraViewControl extends AbstractFloatViewControl implements android.view.SurfaceHolder.Callback{

	private CameraManager cameraManager;
	@InjectView(R.id.cameraFloatView)
	SurfaceView cameraFloatView;
	private SurfaceHolder surfaceHolder;
	
	/**
	 * Recomputed from the current configuration in initView, show and surfaceCreated. addView
	 * sizes the first window from the value initView stored, because it also runs inside the super
	 * constructor.
	 */
	private boolean isLandscape = false;
	public CameraViewControl(Context c, WindowManager w) {
		super(c, w);
	}

	@Override
	protected void initView() {
		initCamera();
		
		isLandscape = context.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE;
		Logger.i("isLandscape:"+isLandscape);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.v_camera_floatview;
	}

	@Override
	public void addView() {
		// The window is TYPE_TOAST with FLAG_NOT_FOCUSABLE, so it never takes key input. LEFT|TOP
		// gravity at 0,0 pins it to the top-left corner.
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		wmParams.type = LayoutParams.TYPE_TOAST;
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		if(isLandscape){
			wmParams.width = DensityUtil.dip2px(context, 120);
			wmParams.height = DensityUtil.dip2px(context,90);
		}else{
			wmParams.width = DensityUtil.dip2px(context, 90);
			wmParams.height = DensityUtil.dip2px(context,120);
		}
		wmParams.format = PixelFormat.TRANSPARENT;
		wmParams.gravity = Gravity.LEFT|Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.windowAnimations = R.style.point_animation;
		windowManager.addView(layout, wmParams);
		// The listener gets this same wmParams object and the screen size, and reports each change
		// back through onUpdate.
		layout.setOnTouchListener(new OnFloatViewTouchListener(layout,wmParams, screenWidth, screenHeight,this));
	}

	@Override
	public View getView() {
		return layout;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
	}
	
	@Override
	public void show() {
		super.show();
		isLandscape = context.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE;
		// hide sets cameraManager to null, so a show after a hide builds a new manager before
		// reopening the camera.
		if(cameraManager==null){
			cameraManager = new CameraManager();
		}
		cameraManager.openCamera(1);
		// initCamera sets surfaceHolder during construction and nothing clears it, so this branch
		// runs on every show.
		if(surfaceHolder!=null){
			LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
			Surface surface = surfaceHolder.getSurface();
			if(isLandscape){
				// Preview rotation is 0 in landscape and 90 in portrait; window size follows the
				// same choice. A surface destroyed by hide is missing or not valid yet; surfaceCreated starts it.
				if(surface!=null && surface.isValid()) cameraManager.startPreview(surfaceHolder,0);
				layoutParams.width = DensityUtil.dip2px(context, 120);
				layoutParams.height = DensityUtil.dip2px(context,90);
			}else{
				if(surface!=null && surface.isValid()) cameraManager.startPreview(surfaceHolder,90);
				layoutParams.width = DensityUtil.dip2px(context, 90);
				layoutParams.height = DensityUtil.dip2px(context,120);
			}
			PreferenceUtil.putBoolean(context, "camera_status", true);
			// Applies the size chosen by orientation, so a rotation between hide and show resizes
			// the window.
			windowManager.updateViewLayout(layout, layoutParams);
		}
	}

	@Override
	public void hide() {
		// The layout goes to GONE first. The null check keeps a second hide from releasing again
		// or rewriting the preference.
		super.hide();
		if(cameraManager!=null){
			cameraManager.releaseCamera();
			cameraManager=null;
			PreferenceUtil.putBoolean(context, "camera_status", false);
		}
	}

	@Override
	public void onUpdate(View layout, LayoutParams wmParams) {
		windowManager.updateViewLayout(layout, wmParams);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Called on a layout pass once the SurfaceView has a surface: first after addView, and
		// again when a hidden layout becomes visible. show creates cameraManager before it
		// returns, so the manager is set by the time this runs.
		surfaceHolder = holder;
		isLandscape = context.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE;
		if(isLandscape){
			cameraManager.startPreview(holder,0);
		}else{
			cameraManager.startPreview(holder,90);
		}
		PreferenceUtil.putBoolean(context, "camera_status", true);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Runs from initView inside the super constructor, after ButterKnife has bound
	 * cameraFloatView. It registers this class for surface callbacks before the window is added.
	 */
	private void initCamera() {
		if(cameraManager==null){
			cameraManager = new CameraManager();
		}
		surfaceHolder = cameraFloatView.getHolder();
		// Push buffers are needed for camera preview on old Android versions and are ignored on
		// newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
		surfaceHolder.addCallback(this);  
        cameraManager.openCamera(1);
	}

}
