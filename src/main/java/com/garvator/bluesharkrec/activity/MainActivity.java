/*
 * Home screen shown after login. It loads the account fragment, opens the live screen, asks before
 * logging out, and needs two Back presses to close. While resumed it registers a receiver for
 * living-data results, requests that data for the stored room id and stores whether the room is
 * signed. Image uploads follow a chain of request codes: 1 is a camera result that gets cropped
 * under code 2, 2 uploads the cropped file, and 0 uploads a picked image directly. A static field
 * exposes the current instance to other code.
 */
package com.garvator.bluesharkrec.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.garvator.bluesharkrec.base.BaseFragmentActivity;
import com.garvator.bluesharkrec.net.ApiManager;
import com.garvator.bluesharkrec.net.entity.LivingDataEntity;
import com.garvator.bluesharkrec.util.PreferenceUtil;
import com.garvator.bluesharkrec.fragment.AccountFragment;
import com.garvator.bluesharkrec.fragment.AccountLiveDataFragment;
import com.garvator.liverecorder.R;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.FileUtil;
import com.garvator.liverecorder.util.ImagePicker;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;
import com.garvator.liverecorder.view.dialog.DialogBuilder;

import java.io.File;

public class MainActivity extends BaseFragmentActivity {

    @InjectView(R.id.leftImage)
    ImageButton leftImage;
    @InjectView(R.id.rightImage)
    ImageButton rightImage;
    @InjectView(R.id.liveBtn)
    Button liveBtn;
    @InjectView(R.id.message)
    ImageView message;
    @InjectView(R.id.help)
    ImageView help;
    @InjectView(R.id.version)
    TextView version;

    /**
     * Set in initView and cleared in onDestroy only while it still points to this instance, so a
     * newer MainActivity that has already replaced it is not wiped out.
     */
    public static MainActivity activity;


    private AccountLiveDataFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.ac_main;
    }

    @Override
    protected void initView() {
        setTitle(R.string.app_name);
        leftImage.setVisibility(View.INVISIBLE);
        rightImage.setImageResource(R.mipmap.ic_main_logout);
        rightImage.setVisibility(View.VISIBLE);
        // replace leaves the account container with a single AccountFragment rather than stacking
        // one per call.
        fragmentManager.beginTransaction().replace(R.id.account, new AccountFragment()).commit();
        activity = this;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    /**
     * Nothing is returned here. The receiver registered just before this call in onResume handles
     * the matching success and failure actions. A missing roomId is sent as an empty string.
     */
    private void getLivingData() {
        String roomId = PreferenceUtil.getString(this,"roomId","");
        ApiManager.getInstance().requestLivingData(roomId);
    }

    @OnClick(R.id.liveBtn)
    public void launchLiveActivity() {
        next(LiveActivity.class);
    }

    @OnClick(R.id.message)
    public void launchMessage() {
    }

    @OnClick(R.id.help)
    public void launchHelp() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the injector's reset leaves this field null.
        if (leftImage != null) {
            leftImage.setVisibility(View.INVISIBLE);
        }
        IntentFilter intentFilter = new IntentFilter("ACTION_GET_LIVING_DATA_SUCCESS");
        intentFilter.addAction("ACTION_GET_LIVING_DATA_FAILED");
        // Registered here and unregistered in onPause so the pair stays balanced across every
        // resume and pause, since unregistering a receiver that is not registered throws. Results
        // that arrive while the screen is paused are not received.
        registerReceiver(receiver, intentFilter);
        // Requested on every resume, so the stored signed flag is refreshed each time the screen
        // returns to the front.
        getLivingData();
        version.setText("V " + AppUtils.getVersionName(MainActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) activity = null;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_GET_LIVING_DATA_SUCCESS".equals(action)) {
                LivingDataEntity entity = (LivingDataEntity) intent.getSerializableExtra("entity");
                // Only the exact string "1" counts as signed. "0", any other text or a null field
                // all store false.
                if ("1".equals(entity.signed)) {
                    PreferenceUtil.put(MainActivity.this, "signed", true);
                } else {
                    PreferenceUtil.put(MainActivity.this, "signed", false);
                }
            } else if ("ACTION_GET_LIVING_DATA_FAILED".equals(action)) {
                showToast("获取直播信息失败");
            }

        }
    };

    @OnClick(R.id.rightImage)
    public void logout() {
        // The positive button is labelled cancel and only dismisses the dialog. The negative one,
        // labelled sure, performs the logout. Touching outside does not close the dialog.
        final DialogActions builder = CustomDialog.create(this);
        final DialogBuilder configBuilder = builder.setContentLayout(R.layout.layout_dialog_textview).asBuilder();
        configBuilder.setStyle(R.style.DialogCenter).setMessageRes(R.string.logout_warning);
        configBuilder.setPositiveButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        configBuilder.setNegativeButton(getString(R.string.sure), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doLogout();
            }
        });
        configBuilder.setCanceledOnTouchOutside(false).asShower().show();
    }

    final void doLogout() {
        // Clears the stored token before opening LoginActivity. finish removes this screen, so
        // Back cannot return to it.
        PreferenceUtil.put(MainActivity.this, "token", null);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Time in milliseconds of the last Back press that showed the toast; 0 means no press yet.
     */
    long lastLogout;

    // Back must be pressed twice within 2 seconds to close the activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curr = System.currentTimeMillis();
            // Example: presses at 10000 and 11500 ms are 1500 apart, which is within 2000, so the
            // second press finishes. If the second press came at 12500 ms instead (2500 apart),
            // the toast shows again and the window restarts from 12500.
            if (lastLogout == 0 || curr - lastLogout > 2000) {
                showToast(R.string.logout_toast);
                lastLogout = curr;
            } else {
                finish();
            }
            // Returning true consumes Back, so the default handling that would finish the activity
            // on the first press never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 0 uploads only when data is present and read-storage permission is granted; that
        // path breaks to the super call. Every other path of case 0 returns without calling super,
        // as does a cancelled case 1.
        switch (requestCode) {
            case 0:
            if (data != null) {
                boolean hasStoragePermission = getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (hasStoragePermission){
                    // 有SD卡权限，直接拿，没有就提示
                    uploadHeader(ImagePicker.getInstance().getTempUri());
                    break;
                } else {
                    showToast("请开启访问手机内存权限");
                }
            }
            return;
            case 1:
                if(resultCode == RESULT_CANCELED)
                    return;
                if (resultCode == RESULT_OK) {
                    if (null != ImagePicker.getInstance().getCameraUri()) {
                        // The camera image is cropped to 200 by 200. Request code 2 routes the
                        // crop result to the case below.
                        cropImageUri(ImagePicker.getInstance().getCameraUri(), 200, 200, 2);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK)
                    uploadHeader(ImagePicker.getInstance().getTempUri());
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the uri to a file path with FileUtil and passes that file to ApiManager to upload.
     * The upload result is not handled here.
     */
    public void uploadHeader(Uri uri) {
        String  path = FileUtil.getPath(MainActivity.this,uri);
        Logger.log("path:"+path);
        ApiManager.getInstance().uploadHeader(new File(path));
    }

    /**
     * 开启裁剪功能
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置要裁剪的目标Uri和类型
        intent.setDataAndType(uri, "image/*");
        // 开启裁剪功能
        intent.putExtra("crop", "true");
        // 设置宽、高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片的宽、高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // 裁剪时是否保留图片的比例 这里的比例是[1:1]
        intent.putExtra("scale", true);
        // 将输出的截图uri进行改变成为讲裁剪后的图片生成到文件uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImagePicker.getInstance().getTempUri());
        // Output goes to the temp uri and return-data is false, so the crop result carries no
        // bitmap and case 2 of onActivityResult reads the temp uri instead.
        intent.putExtra("return-data", false);
        // 裁剪后的输出图片类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }
}
