/*
 * Broadcast receiver for LiveActivity that drives its side drawer of games. The open-drawer action
 * toggles the drawer that holds the game list view. Any other action is read as carrying a JSON
 * array of games in the entity extra, and that array becomes the list's adapter.
 */
package com.garvator.liverecorder.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvator.liverecorder.ui.TagListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

class LiveDrawerReceiver extends BroadcastReceiver {
    LiveDrawerReceiver(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    final LiveActivity liveActivity;

    public void onReceive(Context context, Intent intent) {
        // A second broadcast closes the drawer that the first one opened.
        if ("action_open_drawer".equals(intent.getAction())) {
            if (this.liveActivity.drawerLayout.isDrawerOpen(this.liveActivity.gameListView)) {
                this.liveActivity.drawerLayout.closeDrawer(this.liveActivity.gameListView);
            } else {
                this.liveActivity.drawerLayout.openDrawer(this.liveActivity.gameListView);
            }
        } else {
            String gameStr = intent.getStringExtra("entity");
            try {
                JSONArray games = new JSONArray(gameStr);
                this.liveActivity.gameListView.setAdapter(new TagListAdapter(this.liveActivity, games));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
