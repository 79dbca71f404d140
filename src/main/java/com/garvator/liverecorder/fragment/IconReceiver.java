/*
 * Handles the icon broadcasts that AccountFragment registers for. For a non-empty icon value, it
 * shows the image that ImagePicker cached in the portrait view and stores the value under "icon",
 * which AccountFragment.initData reads later. Every other action in the fragment's filter falls
 * through with no effect.
 */
package com.garvator.liverecorder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.garvator.liverecorder.util.ImagePicker;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;

class IconReceiver extends BroadcastReceiver {
    final AccountFragment fragment;

    IconReceiver(AccountFragment accountFragment) {
        fragment = accountFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_set_icon_success".equals(action)) {
            String icon = intent.getStringExtra("icon");
            if (!"".equals(icon)) {
                if (ImagePicker.getInstance().getTempUri() != null) {
                    Bitmap bitmap = ImagePicker.getInstance().decodeTempBitmap(context);
                    fragment.portrait.setImageBitmap(bitmap);
                } else {
                    Logger.e("REQUEST_CODE_CAMERA_CROP: imageUri: null");
                }

                // Saved even when no temp image was available, so the stored icon always follows
                // the broadcast value.
                PrefsUtil.saveString(context, "icon", icon);
            }
        }
    }
}
