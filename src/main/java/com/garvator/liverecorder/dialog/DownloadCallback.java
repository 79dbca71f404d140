/*
 * Receives progress and results of the APK download that UpdateDialog starts. Progress goes to the
 * dialog's progress bar as a percentage. On success the file is first checked against the
 * installed app's package name and signing certificates, and only a match goes to the system
 * installer. A mismatch or a download error closes the dialog with a failure toast.
 */
package com.garvator.liverecorder.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;

class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File> {

    final UpdateDialog owner;

    DownloadCallback(UpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        owner.progressBar.setProgress((int) (current * 100 / total));
    }

    @Override
    public void onSuccess(File result) {
        if (!matchesInstalledPackage(owner.context, result)) {
            owner.showToast("下载失败");
            owner.dialog.dismiss();
            // The rejected file is deleted so it does not remain in the download folder.
            result.delete();
            return;
        }
        owner.showToast("下载完成");
        owner.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The install screen is started for a result with request code 10001, which requires
        // owner.context to be an Activity.
        intent.setDataAndType(Uri.fromFile(result),
                "application/vnd.android.package-archive");
        ((Activity) owner.context).startActivityForResult(intent, 10001);

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        owner.showToast("下载失败");
        owner.dialog.dismiss();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    private static boolean matchesInstalledPackage(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Signatures are compared as sets, so their order does not matter, but both sides must
            // hold exactly the same certificates.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onFinished() {
    }
}
