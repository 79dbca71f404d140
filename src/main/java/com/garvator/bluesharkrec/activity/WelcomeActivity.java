package com.garvator.bluesharkrec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.garvator.bluesharkrec.listener.UpdateClickListener;
import com.garvator.bluesharkrec.base.BaseActivity;
import com.garvator.bluesharkrec.net.RequestManager;
import com.garvator.bluesharkrec.net.entity.UserEntity;
import com.garvator.bluesharkrec.net.entity.VersionEntity;
import com.garvator.bluesharkrec.util.EncryptUtil;
import com.garvator.bluesharkrec.util.PreferenceUtil;
import com.garvator.bluesharkrec.util.StatusBarUtil;
import com.garvator.bluesharkrec.util.AppUtil;
import com.garvator.bluesharkrec.view.dialog.DialogBuilder;
import com.garvator.liverecorder.R;

public class WelcomeActivity extends BaseActivity {

    @InjectView(R.id.titleBar)
    RelativeLayout titleBar;

    boolean isUpdate = false;
    boolean isTimeOn = false;
    boolean isMust = false;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.black));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_login_success");
        intentFilter.addAction("action_login_failed");
        intentFilter.addAction("ACTION_CHECKVERSION_SUCCESS");
        intentFilter.addAction("ACTION_CHECKVERSION_FAILED");

        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void initData() {
        super.initData();
        getUpdateInfo();
        handler.postDelayed(runnable, 2000);
    }

    private void getUpdateInfo() {
        String version = AppUtil.getVersionName(this);
        RequestManager.getInstance().checkVersion(version);
    }

    final void login() {
        String token = PreferenceUtil.getString(this, "token", null);
        if (token == null) {
            nextFinish(LoginActivity.class);
        } else {
            String username = PreferenceUtil.getString(this, "username", "");
            String password = PreferenceUtil.getString(this, "password", "");
            RequestManager.getInstance().login(username, EncryptUtil.encrypt(password));
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("action_login_success".equals(action)) {
                UserEntity entity = (UserEntity) intent.getSerializableExtra("entity");
                PreferenceUtil.put(WelcomeActivity.this, "username", entity.username);
                PreferenceUtil.put(WelcomeActivity.this, "nickName", entity.nickName);
                PreferenceUtil.put(WelcomeActivity.this, "icon", entity.icon);
                PreferenceUtil.put(WelcomeActivity.this, "url", entity.url);
                PreferenceUtil.put(WelcomeActivity.this, "room", entity.room);
                PreferenceUtil.put(WelcomeActivity.this, "token", entity.token);
                PreferenceUtil.put(WelcomeActivity.this, "roomId", entity.roomId);
                PreferenceUtil.put(WelcomeActivity.this, "relation", entity.relation);
                PreferenceUtil.put(WelcomeActivity.this, "bi", entity.bi);
                PreferenceUtil.put(WelcomeActivity.this, "id", entity.id);
                nextFinish(MainActivity.class);

            } else if ("action_login_failed".equals(action)) {
                nextFinish(LoginActivity.class);
            } else if ("ACTION_CHECKVERSION_SUCCESS".equals(action)) {
                handler.removeCallbacks(runnable);
                isUpdate = true;
                VersionEntity entity = (VersionEntity) intent.getSerializableExtra("entity");
                if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                    doVersionSuccess(entity);
                } else {
                    login();
                }

            } else if ("ACTION_CHECKVERSION_FAILED".equals(action)) {
                if (isTimeOn) {
                    login();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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

    final void doVersionSuccess(final VersionEntity entity) {
        isMust = Integer.parseInt(entity.getMust()) == 1;
        final DialogBuilder.IDialogBuilder builder = DialogBuilder.Builder(this);
        final DialogBuilder.IConfigBuilder configBuilder = builder.content(R.layout.layout_dialog_textview).beginConfig();
        configBuilder.theme(R.style.DialogCenter).title(getString(R.string.version)).text(entity.getDescription()).back(new DialogBuilder.OnBackListener() {
            @Override
            public void back() {
                builder.dismissDialog();
                dialogBack(isMust);
            }
        });
        if (!isMust) {
            configBuilder.ok(getString(R.string.version_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    login();
                }
            });
            configBuilder.cancel(getString(R.string.version_update), new UpdateClickListener(this, entity));
        } else {
            configBuilder.ok(getString(R.string.version_update), new UpdateClickListener(this, entity));
        }

        configBuilder.canceledOnTouchOutside(false).endConfig().build();
    }

    final void dialogBack(boolean isMust) {
        if (isMust)
            finish();
        else
            login();

    }

}
