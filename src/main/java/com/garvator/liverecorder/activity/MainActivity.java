/*
 * Home screen after login. It shows the account fragment and decides what the live button does
 * from two saved flags: whether the user is an anchor and whether an application is pending. When
 * needed it asks the server for the authentication status, and AnchorVerifyCallback and
 * AuthDialogItemListener complete that flow by showing the result dialog and then starting live or
 * reopening the form. It also refreshes room stats on each resume, confirms before logging out,
 * exits on a double back press, and uploads an avatar from the gallery or from a cropped camera
 * photo.
 */
package com.garvator.liverecorder.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.base.BaseFragmentActivity;
import com.garvator.liverecorder.fragment.AccountFragment;
import com.garvator.liverecorder.server.ApiHub;
import com.garvator.liverecorder.util.AppConstants;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.AuditStatus;
import com.garvator.liverecorder.util.FileUtil;
import com.garvator.liverecorder.util.ImagePicker;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;
import com.garvator.liverecorder.view.dialog.AnchorApplyDialog;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;

import java.io.File;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BaseFragmentActivity {

    @ViewInject(R.id.leftImage)
    ImageButton leftImageButton;

    @ViewInject(R.id.rightImage)
    ImageButton rightImageButton;

    @ViewInject(R.id.version)
    @Nullable
    TextView versionText;

    /**
     * Stays zero until the first back press, so the first press can never exit.
     */
    long lastBackPressTime;//最近一次返回按钮的系统时间

    /**
     * Assigned in initView, so code outside this class can reach the current home screen.
     */
    public static MainActivity instance;

    /**
     * Starts as UNKNOWN, and AnchorVerifyCallback overwrites it with each recognised status.
     */
    AuditStatus authStatus = AuditStatus.UNKNOWN;
    /**
     * Kept in a field so AuthDialogItemListener can dismiss it after a tap.
     */
    AnchorApplyDialog authDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_main;
    }

    @Override
    protected void initView() {
        setTitle(R.string.app_name);

        leftImageButton.setVisibility(View.INVISIBLE);

        rightImageButton.setImageResource(R.mipmap.ic_main_logout);
        rightImageButton.setVisibility(View.VISIBLE);
        // Replace rather than add keeps only one account fragment in the container.
        fragmentManager.beginTransaction().replace(R.id.account, new AccountFragment()).commit();

        instance = this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The saved room id decides anchor status: an empty or whitespace-only value, or the
        // literal 暂无, means not an anchor, and anything else means an anchor.
        String roomId = PrefsUtil.getString2(this, "roomId", "");
        if (roomId != null) {
            if ("".equals(roomId.trim()) || "暂无".equals(roomId)) {
                PrefsUtil.saveBoolean(this, "IS_ANCHOR", false);
            } else {
                PrefsUtil.saveBoolean(this, "IS_ANCHOR", true);
            }
            String userId = PrefsUtil.getString2(this, "id", "");
            // The pending-application key is built per user: id 42 gives ACTION_ANCHOR_APPLYED42.
            // Resetting it to the base first stops the id from being appended twice when this runs
            // again.
            AppConstants.actionAnchorApplied = "ACTION_ANCHOR_APPLYED";
            AppConstants.actionAnchorApplied += userId;
        }
    }

    /**
     * 检查认证状态
     */
    public void checkAuthStatus() {
        // The reply goes to AnchorVerifyCallback, which updates authStatus and shows either the
        // dialog or the application form.
        ApiHub.getLiveApi().fetchAuthStatus(new AnchorVerifyCallback(this));
    }

    /**
     * 获取主播信息
     */
    private void fetchRoomInfo() {
        String roomId = PrefsUtil.getString2(this, "roomId", "");
        // SignStatusCallback stores the signed flag from the reply.
        ApiHub.getGameApi().fetchLiveStats(roomId, new SignStatusCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (leftImageButton != null) {
            leftImageButton.setVisibility(View.INVISIBLE);
        }
        // Runs on every resume, so the signed flag is refreshed each time the user comes back to
        // this screen.
        fetchRoomInfo();
        if (versionText != null) {
            versionText.setText("V " + AppUtils.getVersionName(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Event({R.id.liveBtn, R.id.message, R.id.help, R.id.rightImage})
    private void onClick(View v) {

        // Live button: a pending application always triggers a status check first. Otherwise an
        // anchor starts live directly, and a non-anchor is sent to the application form.
        switch (v.getId()) {
            //开播
            case R.id.liveBtn:
                //如果已申请过主播
                if (PrefsUtil.getBoolean2(this, "IS_ANCHOR", false)) {
                    //如果认证没有成功
                    if (PrefsUtil.getBoolean2(this, AppConstants.actionAnchorApplied, false)) {
                        checkAuthStatus();
                    } else {
                        //直接开播
                        startLive();
                    }
                } else {
                    //如果认证没有成功
                    if (PrefsUtil.getBoolean2(this, AppConstants.actionAnchorApplied, false)) {
                        checkAuthStatus();
                    } else {
                        openActivity(AnchorAuthActivity.class);
                    }
                }

                break;
            // 消息
            case R.id.message:
                showMessage();
                break;
            //帮助与反馈
            case R.id.help:
                showHelp();
                break;
            //注销登录
            case R.id.rightImage:
                showLogoutDialog();
                break;
        }
    }

    /**
     * 认证结果
     *
     * @param status
     */
    void showAuthDialog(AuditStatus status) {
        // The dialog can be cancelled by back or an outside tap. Taps on its items are routed
        // through AuthDialogItemListener by status.
        authDialog = new AnchorApplyDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setApplyState(status)
                .setItemClickListener(new AuthDialogItemListener(this));
        authDialog.show();
    }

    /**
     * 开始直播
     */
    final void startLive() {
        openActivity(LiveActivity.class);
    }

    /**
     * 显示系统消息
     */
    private void showMessage() {

    }

    /**
     * 帮助与反馈
     */
    private void showHelp() {

    }

    /**
     * 退出登录弹出框
     */
    private void showLogoutDialog() {
        //提示框
        DialogActions dialog = CustomDialog.create(MainActivity.this);
        DialogBuilder builder = dialog.setContentLayout(R.layout.ly_dialog_textview).asBuilder();
        builder.setStyle(R.style.DialogCenter)
                .setMessageRes(R.string.logout_warning);
        // The cancel label goes on the positive button and the confirm label on the negative one,
        // so the confirming side runs LogoutClickListener.
        builder.setPositiveButton(getString(R.string.cancel), new DialogCancelListener(this, dialog));
        builder.setNegativeButton(getString(R.string.sure), new LogoutClickListener(this));
        // Tapping outside does not close the prompt.
        builder.setCanceledOnTouchOutside(false)
                .asShower()
                .show();
    }

    /**
     * 退出登录
     */
    final void logout() {
        // WelcomeActivity.autoLogin treats a null token as logged out and sends the user to the
        // login guide.
        PrefsUtil.saveString(MainActivity.this, "token", null);
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * 点击两次返回键，退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        //按下了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentPressTime = System.currentTimeMillis();
            // 若距离上次按下返回键小于x秒，则退出程序
            if (lastBackPressTime != 0 && currentPressTime - lastBackPressTime <= 2000) {
                finish();
            } else {
                showToastById(R.string.logout_toast);
                lastBackPressTime = currentPressTime;
            }
        } else {
            // Keys other than back get the default handling, and its result is returned.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 0 for the gallery, 1 for the camera and 2 for the crop. A camera
        // result is cropped with code 2, and the crop output in the temp URI is uploaded.
        switch (requestCode) {
            case 0://相册
                if (data != null) {
                    boolean hasPermission = getPackageManager().checkPermission(Manifest.permission
                            .READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
                    if (hasPermission) {
                        // The picker's temp URI is uploaded rather than the URI in the returned
                        // intent.
                        uploadAvatar(ImagePicker.getInstance().getTempUri());
                        break;
                    }
                    showToast("请开启访问手机内存权限");
                }
                // The gallery path returns without calling super, both when no data came back and
                // when storage permission is missing.
                return;
            case 1://拍照
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                } else if (resultCode == Activity.RESULT_OK) {
                    if (ImagePicker.getInstance().getCameraUri() != null) {
                        // Crops the photo to a 200 by 200 square; request code 2 routes the result
                        // to the crop case below.
                        cropImage(ImagePicker.getInstance().getCameraUri(), 200, 200, 2);
                    }
                }
                break;
            case 2://裁剪
                if (resultCode == Activity.RESULT_OK) {
                    uploadAvatar(ImagePicker.getInstance().getTempUri());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void uploadAvatar(Uri uri) {
        String path = FileUtil.getPath(this, uri);
        Logger.log("path:" + path);
        // FileUtil resolves the URI to a file path, and SetIconCallback receives the upload reply.
        ApiHub.getLiveApi().uploadIcon(new File(path), new SetIconCallback(this));
    }

    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // Uses the system crop intent with a 1:1 aspect ratio. Because return-data is false, the
        // JPEG is written to the temp URI and not returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImagePicker.getInstance().getTempUri());
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }
}
