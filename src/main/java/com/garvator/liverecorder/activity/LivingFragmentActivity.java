/*
 * Runs an active broadcast. getLayoutId reads the saved orientation and keeps the screen on;
 * onCreate goes fullscreen, registers a LivingStateReceiver and a Wi-Fi monitor. initListener
 * starts the floating-button service, builds push options from the saved RTMP address and
 * resolution, and starts recording with a client chosen by API level: on 21 and above one built on
 * a screen-capture projection, asked for first if missing, and on 18 to 20 a root-based client.
 * Losing Wi-Fi stops the client and shows a dialog; onDestroy undoes the receiver, monitor,
 * service and client. Stealth calls switch the client's stealth mode.
 */
package com.garvator.liverecorder.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lanlabex.livepush.AbstractRecordClient;
import com.lanlabex.livepush.LivePushListener;
import com.lanlabex.livepush.LivePushOptions;
import com.lanlabex.livepush.LollipopRecordClientImpl;
import com.lanlabex.livepush.RootRecordClientImpl;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseFragmentActivity;
import com.garvator.liverecorder.dialog.DialogServiceStarter;
import com.garvator.liverecorder.dialog.ScreenCaptureHelper;
import com.garvator.liverecorder.fragment.LivingFragment;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.WifiStateListener;
import com.garvator.liverecorder.server.WifiStateMonitor;
import com.garvator.liverecorder.service.FloatButtonService;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.util.StatusBarUtil;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;
import com.garvator.liverecorder.view.gamelist.StickyGridHeadersGridView;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;

public class LivingFragmentActivity extends BaseFragmentActivity implements WifiStateListener {
    private LivingFragment liveFragment;
    @ViewInject(R.id.right_drawer)
    StickyGridHeadersGridView gameListView;
    @ViewInject(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewInject(R.id.titleBar)
    RelativeLayout titleBar;
    private WifiStateMonitor wifiMonitor;
    ScreenCaptureHelper captureHelper;
    DialogServiceStarter recordController;
    Timer timer;
    TimerTask timerTask;
    private BroadcastReceiver receiver;
    /**
     * Set only by the two Wi-Fi callbacks below.
     */
    private boolean wifiConnected = true;
    /**
     * Defaults to landscape; getLayoutId may clear it, and it must be settled before initListener
     * copies it into pushOptions.
     */
    private boolean landscape = true;
    private LivePushOptions pushOptions;
    /**
     * Null until a client is created; below API 18 none ever is, so stop and stealth calls do
     * nothing there.
     */
    private AbstractRecordClient recordClient;
    /**
     * A single listener made with the activity and attached to each client startRecordClient
     * starts.
     */
    private LivePushListener pushListener = new LivePushStateListener(this);

    public LivingFragmentActivity() {
        this.receiver = new LivingStateReceiver(this);
    }

    @Override
    protected int getLayoutId() {
        // The default "horizontal" keeps landscape true; any other saved value sets it to false.
        String orientation = PrefsUtil.getString2(this, "room_screen_orientation", "horizontal");
        if (!"horizontal".equals(orientation)) {
            landscape = false;
        }
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.ac_living;
    }

    private void startFloatService() {
        startService(new Intent(this, FloatButtonService.class));
    }

    private void stopFloatService() {
        stopService(new Intent(this, FloatButtonService.class));
    }

    @Override
    protected void initView() {
        liveFragment = new LivingFragment();
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentManager.beginTransaction().replace(R.id.content_frame, liveFragment).commit();
        // Shared with the fragment; onWifiDisconnected also uses it to show its dialog.
        recordController = new DialogServiceStarter(this);
        liveFragment.setRecordController(recordController);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested and fullscreen set before super.onCreate, since window
        // features have to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered before setup and unregistered only in onDestroy, so the receiver covers the
        // whole life of the activity.
        registerReceivers();
        super.onCreate(savedInstanceState);
        // The transparent status bar applies only on API 19 and 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        }
        wifiMonitor = new WifiStateMonitor(this, this);
        wifiMonitor.register();
        // The layout may lack a title bar, so it is hidden only when present.
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SELF_MODE_OFF");
        intentFilter.addAction("ACTION_SELF_MODE_ON");
        intentFilter.addAction("action_get_gamelist_success");
        intentFilter.addAction("action_open_drawer");
        intentFilter.addAction("ACTION_ACTIVITY_FINISH");
        intentFilter.addAction("ACTION_PUSH_RETRY");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The capture helper exists only on API 21 and above; below that captureHelper stays
            // null.
            captureHelper = new ScreenCaptureHelper(this, this);
        }
        startFloatService();

        // Without saved values the resolution is "high" and the URL falls back to a fixed RTMP
        // address.
        String resolution = PrefsUtil.getString2(this, "room_resolution_radio", "high");
        String url = PrefsUtil.getString2(this, "rtmp", "rtmp://live.streamhost.example/live/test5316");
        pushOptions = new LivePushOptions(url, landscape, resolution);
        startRecording();
    }

    final void startRecording() {
        // API 21 and above goes through the projection route; 18 to 20 builds the root client
        // right away; below 18 nothing starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startLollipopRecord();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            recordClient = new RootRecordClientImpl(pushOptions);
            startRecordClient();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        wifiMonitor.unregister();
        stopFloatService();
        stopRecordClient();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as the capture-permission result. On OK the data goes to the
        // helper and startLollipopRecord runs again, which builds the client if the helper now has
        // a projection or asks again if not; any other result shows the permission dialog.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                captureHelper.onActivityResult(requestCode, resultCode, data);
                startLollipopRecord();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * The dialog cannot be closed by tapping outside and is 300 dp wide. Its positive "sure to
     * cancel" button uses ExitDialogClickListener and its negative "apply again" button
     * DialogCloseListener, both holding the same actions object.
     */
    private void showPermissionDialog() {
        DialogActions actions = CustomDialog.create(LivingFragmentActivity.this);
        DialogBuilder builder = actions.setContentLayout(R.layout.ly_dialog_textview).asBuilder();
        builder.setStyle(R.style.DialogCenterSmall).setTitle(getString(R.string.no_record_right_warning));
        builder.setPositiveButton(getString(R.string.sure_to_cancel), new ExitDialogClickListener(this, actions));
        builder.setNegativeButton(getString(R.string.apply_again), new DialogCloseListener(this, actions));
        builder.setCanceledOnTouchOutside(false).setWidth(AppUtils.dpToPx(this, 300.0F)).asShower().show();
    }

    /**
     * Synchronized on the activity, like startRecordClient. Below API 21 the helper is null and
     * nothing happens; with no projection yet it only asks for capture and the client is built
     * later, from onActivityResult.
     */
    private synchronized void startLollipopRecord() {
        if (captureHelper != null) {
            if (captureHelper.getProjection() == null) {
                captureHelper.requestCapture();
            } else {
                recordClient = new LollipopRecordClientImpl(pushOptions, captureHelper.getProjection(), this);
                startRecordClient();
            }
        }
    }

    private synchronized void startRecordClient() {
        // The listener is attached before init and start so it is in place for whatever those
        // calls report.
        if (recordClient != null) {
            recordClient.setLivePushListener(pushListener);
            recordClient.init();
            recordClient.start();
        }
    }

    /**
     * Stops the client but keeps the reference; it is called when Wi-Fi drops and in onDestroy.
     */
    final void stopRecordClient() {
        if (recordClient != null) {
            recordClient.stop();
        }
    }

    /**
     * 开始隐身
     */
    final void startStealth() {
        // Stealth is switched on at once, and a PrivacyModeRunnable runs 500 ms later on a Handler
        // bound to the calling thread's looper.
        setStealth(true);
        new Handler().postDelayed(new PrivacyModeRunnable(this), 500);
    }

    private void setStealth(boolean enable) {
        if (recordClient != null) {
            recordClient.setStealthMode(enable);
        }
    }

    /**
     * 结束隐身
     */
    final void stopStealth() {
        setStealth(false);
    }

    final void refreshGameList() {
        // Asks the game API to refresh its list.
        ApiHub.getGameApi().refresh();
    }

    @Override
    public void onWifiConnected() {
        Logger.info("onWifiConnected");
        wifiConnected = true;
    }

    @Override
    public void onWifiDisconnected() {
        Logger.info("onWifiDisconnected");
        wifiConnected = false;
        // Recording stops and the shared controller shows dialog 5; a later reconnect only sets
        // the flag and does not restart the client.
        stopRecordClient();
        recordController.showDialog(5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed: it shows the fragment's stop dialog when there is one, and it
        // never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (liveFragment != null) {
                liveFragment.showStopDialog();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
