/*
 * Splash screen that checks for an app update and then signs the user in again from stored
 * credentials. initData starts the version check and a 2-second timer, and whichever finishes
 * first decides the path; isUpdate and isTimeOn record which one won. The results of the version
 * check and of login arrive as local broadcasts handled by receiver. A successful login saves the
 * returned user fields and opens MainActivity. A failed login, or no stored token, opens
 * LoginActivity, and a forced update can keep the user out.
 */
package com.garvator.bluesharkrec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.garvator.bluesharkrec.base.BaseActivity;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.util.PreferenceUtil;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.dialog.UpdateDialog;
import com.garvator.liverecorder.server.model.VersionInfo;
import com.garvator.liverecorder.server.model.UserInfo;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.Md5Util;
import com.garvator.liverecorder.util.StatusBarUtil;
import com.garvator.liverecorder.view.dialog.BackPressedListener;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;

public class WelcomeActivity extends BaseActivity {

    @InjectView(R.id.titleBar)
    RelativeLayout titleBar;

    /**
     * Set when a version-check success wins the race, so the timer no longer triggers login.
     */
    boolean isUpdate = false;
    /**
     * Set when the timer fires; after that, version-check results are ignored.
     */
    boolean isTimeOn = false;
    /**
     * Whether the offered update is forced. It decides whether leaving the update flow logs in or
     * closes the screen.
     */
    boolean isMust = false;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Only message 1 is ever sent, by runnable, so what is not checked. Reaching here means no
     * version result came within 2 seconds, unless a success has already set isUpdate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isUpdate) {
                login();
            }
            isTimeOn = true;
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.ac_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window settings
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.black));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_login_success");
        intentFilter.addAction("action_login_failed");
        intentFilter.addAction("ACTION_CHECKVERSION_SUCCESS");
        intentFilter.addAction("ACTION_CHECKVERSION_FAILED");

        // Registered with LocalBroadcastManager, so only broadcasts sent through the local manager
        // reach it. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Passing null removes every pending callback and message, so the 2-second timer cannot
        // call login after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {
        super.initData();
        getUpdateInfo();
        // Example: a version success at 800 ms cancels this runnable and takes over. If nothing
        // arrives by 2000 ms, the handler logs in and sets isTimeOn, and a success arriving at
        // 2500 ms is then dropped.
        handler.postDelayed(runnable, 2000);
    }

    private void getUpdateInfo() {
        String version = AppUtils.getVersionName(this);
        ApiManager.getInstance().checkVersion(version);
    }

    final void login() {
        // No stored token sends the user straight to LoginActivity. Otherwise the stored username
        // and the MD5 of the stored password are sent to log in again, and receiver acts on the
        // success or failure action.
        String token = PreferenceUtil.getString(this, "token", null);
        if (token == null) {
            nextFinish(LoginActivity.class);
        } else {
            String username = PreferenceUtil.getString(this, "username", "");
            String password = PreferenceUtil.getString(this, "password", "");
            ApiManager.getInstance().login(username, Md5Util.md5(password));
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("action_login_success".equals(action)) {
                UserInfo entity = (UserInfo) intent.getSerializableExtra("entity");
                // Every user field is saved before MainActivity opens; MainActivity reads roomId
                // from these preferences for its living-data request.
                PreferenceUtil.put(WelcomeActivity.this, "username", entity.userName);
                PreferenceUtil.put(WelcomeActivity.this, "nickName", entity.nickName);
                PreferenceUtil.put(WelcomeActivity.this, "icon", entity.icon);
                PreferenceUtil.put(WelcomeActivity.this, "url", entity.url);
                PreferenceUtil.put(WelcomeActivity.this, "room", entity.room);
                PreferenceUtil.put(WelcomeActivity.this, "token", entity.token);
                PreferenceUtil.put(WelcomeActivity.this, "roomId", entity.roomId);
                PreferenceUtil.put(WelcomeActivity.this, "relation", entity.relation);
                PreferenceUtil.put(WelcomeActivity.this, "bi", entity.biCoins);
                PreferenceUtil.put(WelcomeActivity.this, "id", entity.userId);
                nextFinish(MainActivity.class);

            } else if ("action_login_failed".equals(action)) {
                nextFinish(LoginActivity.class);
            } else if ("ACTION_CHECKVERSION_SUCCESS".equals(action) && !isTimeOn) {
                handler.removeCallbacks(runnable);
                isUpdate = true;
                VersionInfo entity = (VersionInfo) intent.getSerializableExtra("entity");
                if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                    doVersionSuccess(entity);
                } else {
                    login();
                }

            } else if ("ACTION_CHECKVERSION_FAILED".equals(action)) {
                // Once the timer has fired, login has already been triggered or skipped, so a late
                // failure does nothing.
                if (!isTimeOn) {
                    handler.removeCallbacks(runnable);
                    login();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10001 marks a return from the update flow, whatever the result code. A
        // forced update closes the screen; an optional one continues with login.
        switch (requestCode) {
            case 10001:
                if (!isMust) {
                    login();
                } else {
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void doVersionSuccess(final VersionInfo entity) {
        // Only a force-update value parsing to 1 is forced: "1" gives a forced update and "0" an
        // optional one.
        isMust = Integer.parseInt(entity.getForceUpdate()) == 1;
        final DialogActions builder = CustomDialog.create(this);
        final DialogBuilder configBuilder = builder.setContentLayout(R.layout.layout_dialog_textview).asBuilder();
        // Back is routed through dialogBack, so it follows the same forced or optional rule as the
        // buttons.
        configBuilder.setStyle(R.style.DialogCenter).setTitle(getString(R.string.version)).setMessage(entity.getMessage()).setBackPressedListener(new BackPressedListener() {
            @Override
            public void onBackPressed() {
                builder.dismiss();
                dialogBack(isMust);
            }
        });
        // An optional update gets a cancel-labelled positive button that logs in, with update on
        // the negative button. A forced update gets only an update button and no way to skip.
        if (!isMust) {
            configBuilder.setPositiveButton(getString(R.string.version_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
            configBuilder.setNegativeButton(getString(R.string.version_update), new UpdateDialog(this, entity));
        } else {
            configBuilder.setPositiveButton(getString(R.string.version_update), new UpdateDialog(this, entity));
        }

        configBuilder.setCanceledOnTouchOutside(false).asShower().show();
    }

    /**
     * The parameter shadows the field of the same name; the caller passes that field.
     */
    final void dialogBack(boolean isMust) {
        if (isMust)
            finish();
        else
            login();

    }

}
