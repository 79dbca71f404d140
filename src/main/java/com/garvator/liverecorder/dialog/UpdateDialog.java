/*
 * Starts the app update when its button is clicked. It downloads the APK from the version URL with
 * xUtils and shows a non-cancelable progress dialog, whose negative button aborts through
 * UpdateCancelListener. DownloadCallback reads progressBar and dialog from this object, and
 * onClick sets both.
 */
package com.garvator.liverecorder.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.server.model.VersionInfo;
import com.garvator.liverecorder.util.FileUtil;
import com.garvator.liverecorder.view.dialog.CustomDialog;
import com.garvator.liverecorder.view.dialog.DialogActions;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {


    private View.OnClickListener cancelListener = new UpdateCancelListener(this);
    VersionInfo versionInfo;
    DialogActions dialog;
    ProgressBar progressBar;
    Callback.Cancelable downloadTask;


    public UpdateDialog(Context context, VersionInfo versionInfo) {
        super(context);
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(View view) {
        View v = View.inflate(context, R.layout.ly_upate_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        String downloadPath = FileUtil.getInstance().getDir(context, "download");
        // Only http and https URLs start a download; any other URL leaves the click with no
        // effect.
        if (URLUtil.isHttpUrl(versionInfo.getUrl())
                || URLUtil.isHttpsUrl(versionInfo.getUrl())) {
            RequestParams params = new RequestParams(versionInfo.getUrl());
            params.setAutoResume(true); //断点下载
            params.setAutoRename(true); //自动重命名
            // The file name carries the current time in milliseconds, so each attempt writes a new
            // file in the download folder.
            params.setSaveFilePath(new File(downloadPath, "lansha_" + System
                    .currentTimeMillis() + ".apk").getAbsolutePath());
            params.setCancelFast(true);
            downloadTask = x.http().get(params, new DownloadCallback(this));
            dialog = CustomDialog.create(context);
            // The dialog is not cancelable, so the negative button or the download result closes
            // it.
            dialog.setContentView(v).asBuilder().setCancelable(false).setStyle(R.style.DialogCenter)
                    .setNegativeListener(cancelListener)
                    .asShower().show();
        }
    }
}
