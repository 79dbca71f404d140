package com.garvator.liverecorder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LivingGameTagReceiver extends BroadcastReceiver {
    final LivingFragment livingFragment;

    LivingGameTagReceiver(LivingFragment livingFragment) {
        super();
        this.livingFragment = livingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the game-tag action is handled. Name and id are stored on the fragment before
        // sendRoomUpdate, which reads gameId.
        if("action_select_game_tag".equals(intent.getAction())) {
            livingFragment.gameName = intent.getStringExtra("name");
            livingFragment.gameId = intent.getStringExtra("id");
            context.sendBroadcast(new Intent("action_open_drawer"));
            livingFragment.sendRoomUpdate();
        }
    }
}
