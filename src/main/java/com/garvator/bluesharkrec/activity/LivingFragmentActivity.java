/*
 * Runs a live screen broadcast: it shows LivingFragment full screen, starts a floating button
 * service and picks a record client by API level. From Lollipop it uses a MediaProjection client,
 * which first needs the user's capture consent via onActivityResult; on API 18–20 it uses a root
 * client. The client pushes to the url and resolution saved in preferences. A receiver registered
 * in onCreate handles the rest through broadcasts: toggling a tag drawer, switching stealth mode,
 * retrying the push or finishing. Wi-Fi loss and push errors are reported through
 * DialogServiceStarter dialogs, and onDestroy unregisters everything and stops the push.
 */
package com.garvator.bluesharkrec.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.lanlabex.livepush.AbstractRecordClient;
import com.lanlabex.livepush.LivePushListener;
import com.lanlabex.livepush.LivePushOptions;
import com.lanlabex.livepush.LollipopRecordClientImpl;
import com.lanlabex.livepush.RootRecordClientImpl;
import com.garvator.bluesharkrec.base.BaseFragmentActivity;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.util.DensityUtil;
import com.garvator.bluesharkrec.util.PreferenceUtils;
import com.garvator.bluesharkrec.fragment.LivingFragment;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.dialog.DialogServiceStarter;
import com.garvator.liverecorder.server.WifiStateListener;
import com.garvator.liverecorder.server.WifiStateMonitor;
import com.garvator.liverecorder.service.FloatButtonService;
import com.garvator.liverecorder.ui.TagListAdapter;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.StatusBarUtil;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;
import com.garvator.liverecorder.view.gamelist.StickyGridHeadersGridView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Timer;
import java.util.TimerTask;

public class LivingFragmentActivity extends BaseFragmentActivity implements WifiStateListener {
    private LivingFragment livingFragment;
    private WifiStateMonitor networkHelper;

    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.right_drawer)
    StickyGridHeadersGridView rightDrawer;
    @InjectView(R.id.titleBar)
    RelativeLayout titleBar;

    /**
     * Updated by the Wi-Fi callbacks; it is true until the monitor reports a disconnect.
     */
    private boolean isConnected = true;
    /**
     * Cleared by getLayoutID when the orientation preference is anything but 'horizontal', then
     * read into LivePushOptions by initData.
     */
    private boolean isLandscape = true;
    /**
     * Stays null below API 18, and on Lollipop and later until capture consent is granted;
     * publish, stopPush and setStealthMode each do nothing while it is null.
     */
    private AbstractRecordClient abstractRecordClient;
    private LivePushOptions livePushOptions;
    /**
     * Request code that routes the capture consent result back to onActivityResult.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Once granted it is kept, so later lollipopPublish calls and push retries reuse it without
     * asking the user again.
     */
    private MediaProjection mMediaProjection;
    DialogServiceStarter liveDialogControl;

    @Override
    protected int getLayoutID() {
        // With the default 'horizontal' the stream stays landscape; any other stored value, for
        // example 'vertical', sets isLandscape to false.
        String orientation = PreferenceUtils.getString(this, "room_screen_orientation", "horizontal");
        if (!"horizontal".equals(orientation)) {
            isLandscape = false;
        }
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.ac_living;
    }

    private void startFloatService() {
        Intent intent = new Intent(this, FloatButtonService.class);
        startService(intent);
    }

    private void stopFloatService() {
        Intent intent = new Intent(this, FloatButtonService.class);
        stopService(intent);
    }

    @Override
    protected void initView() {
        livingFragment = new LivingFragment();
        // The manager is fetched on demand if it has not been set yet, before the fragment
        // replaces whatever is in content_frame.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentManager.beginTransaction().replace(R.id.content_frame, livingFragment).commit();
        // The fragment shares this dialog starter, which the activity also uses for Wi-Fi loss and
        // push error dialogs.
        liveDialogControl=new DialogServiceStarter(LivingFragmentActivity.this);
        livingFragment.setDialogControl(liveDialogControl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so the no-title and
        // fullscreen setup comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered with the activity context, not LocalBroadcastManager, and unregistered in
        // onDestroy.
        registerReceiver();
        super.onCreate(savedInstanceState);
        // Only on KitKat (API 19–20) is the status bar made transparent here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        }
        // The activity is its own WifiStateListener, so it gets the connect and disconnect
        // callbacks until onDestroy unregisters the monitor.
        networkHelper = new WifiStateMonitor(this, this);
        networkHelper.register();
        // Hidden so the broadcast has the whole screen; the null check covers a binding that did
        // not set the field.
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }



    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Each of these actions has a branch in receiver below.
        filter.addAction("ACTION_SELF_MODE_OFF");
        filter.addAction("ACTION_SELF_MODE_ON");
        filter.addAction("action_get_gamelist_success");
        filter.addAction("action_open_drawer");
        filter.addAction("ACTION_ACTIVITY_FINISH");
        filter.addAction("ACTION_PUSH_RETRY");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {
        super.initData();
        startFloatService();
        // Unset preferences fall back to 'high' and a built-in default url; isLandscape must
        // already hold the orientation when the options are built.
        String resolution = PreferenceUtils.getString(LivingFragmentActivity.this, "room_resolution_radio", "high");
        String rtmpUrl = PreferenceUtils.getString(LivingFragmentActivity.this, "rtmp", "rtmp://live.example/live/test5316");
        livePushOptions =new LivePushOptions(rtmpUrl, isLandscape, resolution);
        // On Lollipop and later this may first open the system capture consent screen instead of
        // publishing at once.
        initRecordClient();
    }

    TimerTask task;
    Timer timer;

    private void test() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // 5: network error dialog
                liveDialogControl.showDialog(5);
            }
        };

        timer.schedule(task, 1000 * 30, 1000 * 10);
    }

    final void initRecordClient() {
        // API 21+ uses MediaProjection and API 18–20 the root-based client; below API 18 no client
        // is created, so nothing is pushed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lollipopPublish();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            abstractRecordClient = new RootRecordClientImpl(livePushOptions);
            publish();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown follows setup: receiver, Wi-Fi monitor, float service, then the push itself.
        unregisterReceiver(receiver);
        networkHelper.unregister();
        stopFloatService();
        stopPush();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On success the projection is stored and lollipopPublish runs again, now taking its
        // publishing branch; other request codes are ignored.
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK) {
                mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, intent);
                lollipopPublish();
            } else {
                // A denial or cancel leads to a dialog that offers to quit or ask again.
                showScreenRecordWarningDialog();
            }
        }
    }

    private void showScreenRecordWarningDialog() {
        // The positive button finishes the activity and the negative one asks for consent again;
        // touches outside cannot dismiss the dialog, so the user must pick one.
        final DialogActions builder = CustomDialog.create(this);
        DialogBuilder configBuilder = builder.setContentLayout(R.layout.layout_dialog_textview).asBuilder();
        configBuilder.setStyle(R.style.DialogCenterSmall).setTitle(getString(R.string.no_record_right_warning));
        configBuilder.setPositiveButton(getString(R.string.sure_to_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        LivingFragmentActivity.this.finish();
                    }
                });
        configBuilder.setNegativeButton(getString(R.string.apply_again),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        applyForScreenRecordRight();
                    }
                });
        configBuilder.setCanceledOnTouchOutside(false).setWidth(DensityUtil.dp2px(this, 300.0F)).asShower()
                .show();
    }

    final void applyForScreenRecordRight() {
        // Asks only while no projection is held, so no second consent screen opens once access has
        // been granted.
        if (mMediaProjection == null) {
            startActivityForResult(
                    mMediaProjectionManager.createScreenCaptureIntent(),
                    REQUEST_MEDIA_PROJECTION);
        }
    }

    /**
     * Synchronized on the activity, like publish. A call without a projection only launches the
     * consent screen; publishing happens on the call made from onActivityResult.
     */
    private synchronized void lollipopPublish() {
        if (mMediaProjectionManager == null)
            mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mMediaProjection == null) {
            startActivityForResult(
                    mMediaProjectionManager.createScreenCaptureIntent(),
                    REQUEST_MEDIA_PROJECTION);
        } else {
            abstractRecordClient = new LollipopRecordClientImpl(livePushOptions, mMediaProjection, this);
            publish();
        }
    }

    private synchronized void publish() {
        // The listener is attached before init and start, so callbacks raised by those calls are
        // delivered.
        if (abstractRecordClient != null) {
            abstractRecordClient.setLivePushListener(livePushListener);
            abstractRecordClient.init();
            abstractRecordClient.start();
        }
    }

    final void stopPush() {
        if (abstractRecordClient != null) {
            // The field is not cleared, so a later retry replaces the stopped client through
            // initRecordClient.
            abstractRecordClient.stop();
        }
    }

    final void pausePush() {
        // Stealth mode is switched on at once, while the notice toast is posted 500 ms later on
        // the current thread's looper.
        setStealthMode(true);
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("您已进入隐私模式\t\t\t\n您所做的任何操作都不会呈现给观众");
            }
        }, 500);
    }

    private void setStealthMode(boolean isStealth) {
        if (abstractRecordClient != null) {
            abstractRecordClient.setStealthMode(isStealth);
        }
    }

    final void resumePush() {
        setStealthMode(false);
    }

    final void getGameList() {
        ApiManager.getInstance().getTags();
    }

    @Override
    public void onWifiConnected() {
        Logger.debug("onWifiConnected");
        isConnected = true;
    }

    @Override
    public void onWifiDisconnected() {
        Logger.debug("onWifiDisconnected");
        // Losing Wi-Fi stops the push and shows dialog 5; reconnecting only updates the flag and
        // does not restart the push.
        isConnected = false;
        stopPush();
        liveDialogControl.showDialog(5);
    }

    /**
     * onStart and onStop do nothing; other errors show dialog 6 and network errors dialog 5.
     */
    private LivePushListener livePushListener = new LivePushListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onOtherError(int errorCode) {
            liveDialogControl.showDialog(6);
        }

        @Override
        public synchronized void onNetError() {
            liveDialogControl.showDialog(5);
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Opening the drawer also requests the tag list from ApiManager; the list arrives
            // separately as action_get_gamelist_success.
            if ("action_open_drawer".equals(action)) {
                if (drawerLayout.isDrawerOpen(rightDrawer)) {
                    drawerLayout.closeDrawer(rightDrawer);
                } else {
                    getGameList();
                    drawerLayout.openDrawer(rightDrawer);
                }
            } else if ("action_get_gamelist_success".equals(action)) {
                // The 'entity' extra is parsed as a JSON array; on a parse error the exception is
                // only printed and the drawer keeps its previous adapter.
                String gameStr = intent.getStringExtra("entity");
                Logger.debug("gameStr:" + gameStr);
                try {
                    JSONArray array = new JSONArray(gameStr);
                    TagListAdapter adapter = new TagListAdapter(LivingFragmentActivity.this, array);
                    rightDrawer.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("ACTION_SELF_MODE_ON".equals(action)) {
                pausePush();
            } else if ("ACTION_SELF_MODE_OFF".equals(action)) {
                resumePush();
            } else if ("ACTION_ACTIVITY_FINISH".equals(action)) {

                // Any scheduled timer and its task are cancelled and cleared before finishing, so
                // the repeating dialog stops firing.
                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
                if(task!=null){
                    task.cancel();
                    task=null;
                }

                LivingFragmentActivity.this.finish();
            } else if ("ACTION_PUSH_RETRY".equals(action)) {
                // A retry stops the current client and builds a new one; on Lollipop the stored
                // projection is reused, so no new consent prompt appears.
                stopPush();
                initRecordClient();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        // Back is consumed and does not finish the activity; it only asks the fragment to stop
        // recording, while other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            consume = true;
            if (livingFragment != null) {
                livingFragment.stopRecord();
            }
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

}
