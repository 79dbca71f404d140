/*
 * Translates the broadcasts that FloatButtonService registers for into show and hide calls on its
 * floating windows. When system dialogs close because of the home key, the panel is swapped for
 * the point marker and the chat window is restored unless the stored chat_status flag is false.
 * The other actions hide everything, move the point, show the point, or toggle the camera and chat
 * windows according to the isChecked extra. The home action hides the camera and then opens
 * LivingFragmentActivity in a new task.
 */
package com.garvator.liverecorder.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvator.liverecorder.activity.LivingFragmentActivity;
import com.garvator.liverecorder.util.Logger;
import com.garvator.liverecorder.util.PrefsUtil;

/**
 * 悬浮按钮的广播接收器
 */
class FloatActionReceiver extends BroadcastReceiver {
    final FloatButtonService service;

    FloatActionReceiver(FloatButtonService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("---------Receiver----------:" + action);
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            // The reason extra separates the home key from other causes; a recentapps reason is
            // matched but changes nothing, and any other reason is ignored.
            if (TextUtils.equals(reason, "homekey")) {
                service.hidePanel();
                service.showPoint();
                // chat_status defaults to true, so the chat window comes back when no value has
                // been stored.
                if (PrefsUtil.getBoolean2(service, "chat_status", true)) {
                    service.showChat();
                }
            } else if (TextUtils.equals(reason, "recentapps")) {
            }
        } else if ("action_floatview_home".equals(action)) {
            service.hideCamera();
            Intent livingIntent = new Intent(context, LivingFragmentActivity.class);
            livingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(livingIntent);
        } else if ("action_floatview_all_hide".equals(action)) {
            service.hidePoint();
            service.hidePanel();
            service.hideChat();
            service.hideCamera();
        } else if ("action_point_animation_start".equals(action)) {
            // Both offsets default to 0 when the extras are absent.
            int x = intent.getIntExtra("dx", 0);
            int y = intent.getIntExtra("dy", 0);
            service.pointView.startPointAnimation(x, y);
        } else if ("action_floatview_show_point".equals(action)) {
            service.showPoint();
        } else if ("action_floatview_camera_toggle".equals(action)) {
            // A missing isChecked extra counts as false, so the camera window is hidden.
            boolean isOpen = intent.getBooleanExtra("isChecked", false);
            if (isOpen) {
                service.showCamera();
            } else {
                service.hideCamera();
            }
        } else if ("action_floatview_chat_toggle".equals(action)) {
            boolean isOpen = intent.getBooleanExtra("isChecked", false);
            if (isOpen) {
                service.showChat();
            } else {
                service.hideChat();
            }
        }
    }
}
