/*
 * Broadcast receiver for the live recording screen that acts on the intent action. It can toggle
 * the game drawer and refresh the list before opening it, or install a game list parsed from JSON.
 * It can also switch stealth mode on or off, cancel the timers and finish the screen, or restart
 * the push by stopping the record client and starting recording. Unmatched actions are ignored.
 */
package com.garvator.liverecorder.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvator.liverecorder.ui.TagListAdapter;
import com.garvator.liverecorder.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

class LivingStateReceiver extends BroadcastReceiver {
    LivingStateReceiver(LivingFragmentActivity livingFragmentActivity) {
        this.livingActivity = livingFragmentActivity;
    }

    final LivingFragmentActivity livingActivity;

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("action_open_drawer".equals(action)) {
            if (this.livingActivity.drawerLayout.isDrawerOpen(this.livingActivity.gameListView)) {
                this.livingActivity.drawerLayout.closeDrawer(this.livingActivity.gameListView);
            } else {
                // The list is refreshed only when the drawer opens, not when it closes.
                this.livingActivity.refreshGameList();
                this.livingActivity.drawerLayout.openDrawer(this.livingActivity.gameListView);
            }
        } else if ("action_get_gamelist_success".equals(action)) {

            String gameStr = intent.getStringExtra("entity");
            Logger.log("gameStr:" + gameStr);
            try {
                // The entity extra must be a JSON array; a parse failure only prints the stack
                // trace and leaves the old adapter in place.
                JSONArray games = new JSONArray(gameStr);
                this.livingActivity.gameListView.setAdapter(new TagListAdapter(this.livingActivity, games));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("ACTION_SELF_MODE_ON".equals(action)) {
            this.livingActivity.startStealth();
        } else if ("ACTION_SELF_MODE_OFF".equals(action)) {
            this.livingActivity.stopStealth();
        } else if ("ACTION_ACTIVITY_FINISH".equals(action)) {
            // Both the timer and its task are cancelled and nulled before finishing, so nothing
            // scheduled keeps running after the screen closes. The null checks let a repeated
            // broadcast pass harmlessly.
            if (this.livingActivity.timer != null) {
                this.livingActivity.timer.cancel();
                this.livingActivity.timer = null;
            }
            if (this.livingActivity.timerTask != null) {
                this.livingActivity.timerTask.cancel();
                this.livingActivity.timerTask = null;
            }
            this.livingActivity.finish();
        } else if ("ACTION_PUSH_RETRY".equals(action)) {
            // The current record client is stopped before a new recording starts.
            this.livingActivity.stopRecordClient();
            this.livingActivity.startRecording();
        }
    }
}
