/*
 * Shows a system-level error dialog for live-broadcast failures, driven by intents that carry a
 * DIALOG_TYPE code. onStartCommand posts the code to DialogHandler with a 10 second delay. The
 * handler calls showErrorDialog, which drops the code, passes network errors to handleRetry, or
 * builds a CustomDialog with the text from getErrorText. Both the positive button and the back key
 * lead to openLiveActivity, which broadcasts a finish request, opens LiveActivity and stops this
 * service. The dialog and retryCount fields persist across start commands, so no second dialog is
 * built while one is showing, and retries are counted across consecutive code-5 messages.
 */
package com.garvator.liverecorder.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.activity.LiveActivity;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.NetworkUtil;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;

/**
 * @brief 弹窗的service
 */
public class DialogService extends Service {
    /**
     * Kept so that a later showErrorDialog can check whether a dialog is still on screen.
     */
    private DialogActions dialog;
    /**
     * Number of back-to-back code-5 messages that were turned into retry broadcasts; any message
     * that does not retry resets it to 0.
     */
    private int retryCount = 0;

    Handler handler = new DialogHandler(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handler != null && intent != null) {
            // The message code is the DIALOG_TYPE extra, or -1 when it is absent; -1 has no error
            // text, so nothing is shown. The dialog (or retry) comes 10 s later.
            handler.sendMessageDelayed(handler.obtainMessage(intent.getIntExtra("DIALOG_TYPE", -1)), 10 * 1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Code 2 is dropped without a dialog even though getErrorText maps it to the network text.
     * Every other code passes through handleRetry first, which also resets the retry count for
     * non-retry codes, and only when that declines does the dialog logic run.
     */
    final void showErrorDialog(int type) {
        if (type == 2 || handleRetry(type))
            return;
        String errorText = getErrorText(type);
        //判断对话框格式字符串是否为空
        if (TextUtils.isEmpty(errorText) || (dialog != null && dialog.isShowing()))
            return;
        // The application context is used because a service has no activity window; the TYPE_TOAST
        // window type passed to show gives the dialog a system window type, which it needs without
        // an activity token.
        dialog = CustomDialog.create(getApplicationContext());
        dialog.setContentLayout(R.layout.ly_dialog_textview).asBuilder()
                .setTitle("蓝鲨录温馨提示")
                .setMessage(errorText)
                .setCancelable(false)
                .setStyle(R.style.DialogDefault)
                .setPositiveListener(new DialogClickListener(this))
                .setBackPressedListener(new DialogBackListener(this))
                .asShower().show(WindowManager.LayoutParams.TYPE_TOAST);
    }

    /**
     * Returns true only for code 5 when a network is available and fewer than 3 retries have
     * already been counted, after broadcasting ACTION_PUSH_RETRY. Example: four code-5 messages in
     * a row with the network up move the count to 1, 2 and 3, and then the fourth sees 3, resets
     * it to 0 and returns false, so that message shows the network dialog. Any other code, or no
     * network, also resets the count.
     */
    private boolean handleRetry(int type) {
        boolean isRetry = false;
        Logger.debug("type---------->" + type + ",count->" + retryCount);
        if (type == 5 && NetworkUtil.isNetworkAvailable(getApplicationContext()) && retryCount < 3) {
            sendBroadcast(new Intent("ACTION_PUSH_RETRY"));
            retryCount++;
            isRetry = true;
        } else {
            retryCount = 0;
        }
        return isRetry;
    }

    /**
     * Broadcasts the finish action first, then opens LiveActivity with FLAG_ACTIVITY_NEW_TASK,
     * which is required when starting an activity from a service context, and finally stops this
     * service; a later start creates a fresh instance whose retryCount is 0.
     */
    final void openLiveActivity() {
        sendBroadcast(new Intent("ACTION_ACTIVITY_FINISH"));
        Intent intent = new Intent(getApplicationContext(), LiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        Intent i = new Intent(getApplicationContext(), DialogService.class);
        stopService(i);
    }

    /**
     * 根据type值获取要显示的错误内容
     *
     * @param type type值
     * @return String 内容
     */
    private String getErrorText(int type) {
        // Unlisted codes, including the -1 default from onStartCommand, keep the empty string,
        // which makes showErrorDialog return without a dialog. Codes 2 and 5 share the network
        // text.
        String errorText = "";
        switch (type) {
            case 1:
                errorText = getApplicationContext().getResources().getString(R.string.live_error_im);
                break;
            case 4:
                errorText = getApplicationContext().getResources().getString(R.string.live_error_info);
                break;
            case 3:
                errorText = getApplicationContext().getResources().getString(R.string.live_error_forbid);
                break;
            case 6:
                errorText = getApplicationContext().getResources().getString(R.string.live_error_other);
                break;
            case 2:
            case 5:
                errorText = getApplicationContext().getResources().getString(R.string.live_error_net);
                break;
        }

        return errorText;
    }

}
