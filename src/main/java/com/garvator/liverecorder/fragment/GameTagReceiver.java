/*
 * Broadcast receiver that LiveRoomConfigFragment registers while resumed. On
 * "action_select_game_tag" it copies the name and id extras into the fragment, broadcasts
 * "action_open_drawer", and saves the room with forceStart set.
 */
package com.garvator.liverecorder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GameTagReceiver extends BroadcastReceiver {
    final LiveRoomConfigFragment roomFragment;

    GameTagReceiver(LiveRoomConfigFragment fragment) {
        roomFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_select_game_tag".equals(intent.getAction())) {
            roomFragment.gameName = intent.getStringExtra("name");
            roomFragment.gameId = intent.getStringExtra("id");
            context.sendBroadcast(new Intent("action_open_drawer"));
            roomFragment.saveRoomAndStart();
        }

    }
}
