/*
 * Runs a service that owns the app's floating overlays: a point marker, a touch panel, a camera
 * preview and a chat window, all attached through the shared windowManager. On API 16 and later it
 * also runs in the foreground with a notification. Views are created lazily; showPoint, showCamera
 * and showChat call show only on views that already exist, whereas showPanel always calls show.
 * FloatActionReceiver is registered in onCreate and unregistered in onDestroy, and it drives most
 * of the show and hide calls, while tapping the point swaps it for the panel. Orientation changes
 * re-lay the visible windows, and onDestroy removes every view that was created.
 */
package com.garvator.liverecorder.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.garvator.bluesharkrec.view.floatview.PointControl;
import com.garvator.bluesharkrec.view.floatview.TouchPanelControl;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.LivingFragmentActivity;
import com.garvator.liverecorder.view.floatview.CameraFloatView;
import com.garvator.liverecorder.view.floatview.ChatFloatView;
import com.garvator.liverecorder.view.floatview.FloatWindow;
import com.garvator.liverecorder.view.floatview.Point;

/**
 * @brief 跳转标记service
 */
public class FloatButtonService extends Service implements View.OnClickListener {

    /**
     * Package-visible so FloatActionReceiver can start the point animation; null until showPoint
     * has run once.
     */
    PointControl pointView;
    private ChatFloatView chatView;
    private TouchPanelControl panelView;
    private FloatWindow cameraView;
    public WindowManager windowManager;
    /**
     * Tracks the current orientation so that chat windows shown later are expanded in landscape
     * and collapsed in portrait.
     */
    private boolean landscape = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // All overlay views share this manager, and onDestroy uses it to remove them.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        registerActionReceiver();

        // Notification.Builder.build needs API 16; below that level the service is not promoted to
        // the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startForegroundNotification();
    }

    /**
     * Notification id 1 identifies the foreground notification; tapping it brings
     * LivingFragmentActivity to the front.
     */
    private void startForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        Intent nfIntent = new Intent(this, LivingFragmentActivity.class);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0));
        builder.setSmallIcon(R.mipmap.ic_floatview_icon);
        builder.setTicker("录屏启动");
        builder.setContentTitle("蓝鲨录");
        builder.setContentText("点击进入");
        startForeground(1, builder.build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Updated first so that the chat window re-shown below uses the new orientation.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The camera and chat windows are cycled through hide and show only when visible, so
        // windows that were hidden stay hidden.
        if (cameraView != null && cameraView.isVisible()) {
            cameraView.hide();
            cameraView.show();
        }
        if (chatView != null && chatView.isVisible()) {
            chatView.hide();
            chatView.setExpanded(landscape);
            chatView.show();
        }
        // The panel is closed on rotation rather than redrawn. The point is either refreshed in
        // place or shown again, so after a rotation the marker is visible whenever it has been
        // created.
        if (panelView != null && panelView.isShown()) {
            panelView.hide();
        }
        if (pointView != null) {
            if (pointView.isShown()) {
                pointView.updateView();
            } else {
                pointView.show();
            }
        }
    }

    /**
     * 1、取消注册
     * 2、销毁所有view
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁所有view
        if (windowManager != null) {
            if (pointView != null) {
                windowManager.removeView(pointView.getView());
            }
            if (panelView != null) {
                windowManager.removeView(panelView.getView());
            }
            if (cameraView != null) {
                windowManager.removeView(cameraView.getView());
            }
            if (chatView != null) {
                windowManager.removeView(chatView.getView());
            }
        }
        unregisterActionReceiver();
    }

    /**
     * Only an existing point is shown here. A new PointControl is just created and given this
     * service as its click listener, so taps on it reach onClick.
     */
    public void showPoint() {
        if (pointView == null) {
            pointView = new PointControl(this, windowManager);
            pointView.setOnClickListener(this);
        } else {
            pointView.show();
        }
    }

    public void hidePoint() {
        if (pointView != null)
            pointView.hide();
    }

    public void showPanel() {
        if (panelView == null) {
            panelView = new TouchPanelControl(this, windowManager);
        }
        // Also right after creation, so the toggles show the stored camera and chat states.
        panelView.show();
    }

    public void hidePanel() {
        if (panelView != null)
            panelView.hide();
    }

    final void showCamera() {
        if (cameraView == null) {
            cameraView = new CameraFloatView(this, windowManager);
        } else {
            cameraView.show();
        }
    }

    public void hideCamera() {
        if (cameraView != null)
            cameraView.hide();
    }

    /**
     * setExpanded runs for both new and existing chat windows so they match the current
     * orientation.
     */
    final void showChat() {
        if (chatView == null) {
            chatView = new ChatFloatView(this, windowManager);
        } else {
            chatView.show();
        }
        chatView.setExpanded(landscape);
    }

    public void hideChat() {
        if (chatView != null)
            chatView.hide();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onClick(View view) {
        // Only a Point view triggers a change: the panel opens and the point hides.
        if (view instanceof Point) {
            showPanel();
            hidePoint();
        } else {
            switch (view.getId()) {
            }
        }
    }

    /**
     * Built during field initialization, before onCreate registers it.
     */
    private BroadcastReceiver actionReceiver = new FloatActionReceiver(this);

    /**
     * 注册广播接收器
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        //移动point的广播
        filter.addAction("action_point_animation_start");
        //是否显示摄像头悬浮窗的广播
        filter.addAction("action_floatview_camera_toggle");
        //是否显示聊天悬浮框的广播
        filter.addAction("action_floatview_chat_toggle");
        //设置point动画移动位置广播
        filter.addAction("action_point_animation_start");
        //设置广播接收,接收主页键、recentapps键广播
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //设置显示point标记广播
        filter.addAction("action_floatview_show_point");
        //设置隐藏所有悬浮窗广播
        filter.addAction("action_floatview_all_hide");
        //主頁广播
        filter.addAction("action_floatview_home");
        // Broadcasts are delivered on the main thread, which is also where the overlay views are
        // touched.
        registerReceiver(actionReceiver, filter);
    }

    /**
     * 取消注册
     */
    private void unregisterActionReceiver() {
        // Must pair with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(actionReceiver);
    }
}
