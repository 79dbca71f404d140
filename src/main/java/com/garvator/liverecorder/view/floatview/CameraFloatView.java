/*
 * Small draggable window showing the front camera preview. onInit runs inside the base
 * constructor, opens the camera and registers for surface callbacks, and surfaceCreated then
 * starts the preview with rotation 0 in landscape or 90 in portrait. hide releases the camera and
 * drops the manager, and show reopens it and restarts the preview when the surface is still valid.
 * Each start or release records camera_status in preferences, and drag moves reach the window
 * through updateViewLayout.
 */
package com.garvator.liverecorder.view.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.ui.CameraManager;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;

import org.xutils.view.annotation.ViewInject;

public class CameraFloatView extends BaseFloatView implements SurfaceHolder.Callback {

    @ViewInject(R.id.cameraFloatView)
    SurfaceView surfaceView;
    private CameraManager cameraManager;
    private SurfaceHolder surfaceHolder;
    /**
     * Set in onInit and used by addToWindow during the base constructor, after which this
     * initializer resets it to false; that is why show and surfaceCreated read the orientation
     * again.
     */
    private boolean landscape = false;

    public CameraFloatView(Context context, WindowManager windowManager) {
        super(context, windowManager);
    }

    @Override
    protected void onInit() {
        initSurface();
        landscape = context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
        Logger.debug("isLandscape:"+landscape);
    }

    @Override
    protected void onBindViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_camera_floatview;
    }

    @Override
    public void addToWindow() {
        WindowManager.LayoutParams layoutSizeParams = new WindowManager.LayoutParams();
        // TYPE_TOAST with FLAG_NOT_FOCUSABLE lets the preview float on top without the window ever
        // taking key focus.
        layoutSizeParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutSizeParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Landscape gives a 120×90 dp window and portrait gives 90×120 dp; at density 2 that is
        // 240×180 px or 180×240 px.
        if(landscape){
            layoutSizeParams.width = AppUtils.dpToPx(context, 120f);
            layoutSizeParams.height = AppUtils.dpToPx(context, 90f);
        }else{
            layoutSizeParams.width = AppUtils.dpToPx(context, 90f);
            layoutSizeParams.height = AppUtils.dpToPx(context, 120f);
        }
        layoutSizeParams.format = PixelFormat.TRANSLUCENT;
        layoutSizeParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutSizeParams.x = 0;
        layoutSizeParams.y = 0;
        layoutSizeParams.windowAnimations = R.style.point_animation;
        windowManager.addView(view, layoutSizeParams);
        // The drag listener shares this params object and reports each move back through
        // updateViewLayout below.
        view.setOnTouchListener(new DragTouchListener(view,layoutSizeParams,screenWidth,screenHeight,this));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void show() {
        super.show();
        landscape = context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
        // hide releases the camera and drops the camera manager, so every show may need a new
        // CameraManager and reopens the camera.
        if(cameraManager == null){
            cameraManager = new CameraManager();
        }
        cameraManager.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // While the surface exists, surfaceCreated is not called again, so preview restarts here;
        // a surface destroyed by hide is missing or not valid yet and surfaceCreated starts it.
        // Rotation is 0 in landscape and 90 in portrait, matching the window's aspect.
        if(surfaceHolder!=null){
            Surface surface = surfaceHolder.getSurface();
            WindowManager.LayoutParams layoutSizeParams = (WindowManager.LayoutParams) view.getLayoutParams();
            if(landscape){
                if(surface != null && surface.isValid()) cameraManager.startPreview(surfaceHolder, 0);
                layoutSizeParams.width = AppUtils.dpToPx(context, 120f);
                layoutSizeParams.height = AppUtils.dpToPx(context, 90f);
            }else{
                if(surface != null && surface.isValid()) cameraManager.startPreview(surfaceHolder, 90);
                layoutSizeParams.width = AppUtils.dpToPx(context, 90f);
                layoutSizeParams.height = AppUtils.dpToPx(context, 120f);
            }
            PrefsUtil.saveBoolean(context,"camera_status",true);
            windowManager.updateViewLayout(view,layoutSizeParams);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if(cameraManager != null){
            cameraManager.releaseCamera();
            cameraManager = null;
            PrefsUtil.saveBoolean(context, "camera_status", false);
        }
    }

    @Override
    public void updateViewLayout(View view, WindowManager.LayoutParams layoutParams) {
        // Only applies the dragged position; unlike the chat window, the camera window's position
        // is not saved.
        windowManager.updateViewLayout(view,layoutParams);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the live holder so that a later show can restart the preview on it.
        surfaceHolder=holder;
        landscape = context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
        if(landscape){
            cameraManager.startPreview(holder,0);
        }else{
            cameraManager.startPreview(holder,90);
        }
        PrefsUtil.saveBoolean(context, "camera_status", true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void initSurface() {
        if(cameraManager==null){
            cameraManager = new CameraManager();
        }
        surfaceHolder = surfaceView.getHolder();
        // Push buffers are required for camera preview on old platform versions, and newer
        // versions ignore this setting.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        // The camera opens here, before the surface exists; the preview waits for surfaceCreated.
        cameraManager.openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
}
