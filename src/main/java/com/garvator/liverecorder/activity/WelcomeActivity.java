/*
 * Launch screen. It goes full screen, hides the title bar and checks the app version with the
 * server through VersionCallback, which may show the update dialog. After an update prompt the
 * screen either exits, for a forced update, or continues to auto-login. Auto-login sends users
 * without a saved token to the login guide; otherwise it logs in again with the saved username and
 * password through AutoLoginCallback.
 */
package com.garvator.liverecorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseActivity;
import com.garvator.liverecorder.dialog.UpdateDialog;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.server.model.VersionInfo;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.util.StatusBarUtil;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;
import com.garvator.liverecorder.view.dialog.CustomDialog;

import org.xutils.view.annotation.ViewInject;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    boolean initialized = false;//初始化标志位
    /**
     * Set from the version info in showUpdateDialog and read when the activity started with
     * request code 10001 returns.
     */
    boolean forceUpdate = false;//强制更新标志位

    @ViewInject(R.id.titleBar)//顶部工具栏
            RelativeLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate because requestWindowFeature must be called
        // before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The version check starts once listeners are set up, and auto-login is reached only
        // through the update flow that follows it.
        checkVersion();
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        String version = AppUtils.getVersionName(this);
        ApiHub.getGameApi().checkVersion(version, new VersionCallback(this));
    }

    /**
     * 自动登录
     */
    final void autoLogin() {
        // A missing token (null default) sends the user to the login guide and closes this screen.
        if (PrefsUtil.getString2(WelcomeActivity.this, "token", null) == null) {
            openActivityAndFinish(LoginGuildActivity.class);// 跳转登录
        } else {
            String username = PrefsUtil.getString2(this, "username", "");
            String password = PrefsUtil.getString2(this, "password", "");
            // Reuses the password that LoginCallback stored; AutoLoginCallback handles the reply.
            ApiHub.getLiveApi().login(username, password, new AutoLoginCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the activity started with request code 10001, a forced update exits and
        // an optional one continues to auto-login.
        if (requestCode == 10001) {
            finishOrAutoLogin(forceUpdate);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 版本更新弹出框
     *
     * @param info 版本信息
     */
    void showUpdateDialog(VersionInfo info) {
        // A value of "1" makes the update forced and "0" makes it optional. A non-numeric value
        // throws NumberFormatException.
        forceUpdate = Integer.parseInt(info.getForceUpdate()) == 1;
        //提示框
        DialogActions dialog = CustomDialog.create(WelcomeActivity.this);
        DialogBuilder builder = dialog.setContentLayout(R.layout.ly_dialog_textview).asBuilder();
        // A back press on the dialog goes to UpdateDismissListener, which gets both this screen
        // and the dialog.
        builder.setStyle(R.style.DialogCenter)
                .setTitle(getString(R.string.version))
                .setMessage(info.getMessage())
                .setBackPressedListener(new UpdateDismissListener(this, dialog));
        //是否强制更新
        if (!forceUpdate) {
            // Optional update: the positive button skips and the negative one starts the update. A
            // forced update offers only the update button.
            builder.setPositiveButton(getString(R.string.version_cancel), new SkipClickListener(this));
            builder.setNegativeButton(getString(R.string.version_update), new UpdateDialog(this, info));
        } else {
            builder.setPositiveButton(getString(R.string.version_update), new UpdateDialog(this, info));
        }
        // Tapping outside does not close the dialog.
        builder.setCanceledOnTouchOutside(false)
                .asShower()
                .show();
    }

    /**
     * 更新或跳过
     *
     * @param forceUpdate
     */
    void finishOrAutoLogin(boolean forceUpdate) {
        // The parameter shadows the field of the same name, and onActivityResult passes that field
        // in.
        if (forceUpdate) {
            finish();//退出程序
        } else {
            autoLogin();
        }
    }
}
