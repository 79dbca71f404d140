/*
 * Adapter for rows of game pairs. Every row gets a GameDrawerHolder, whatever value is passed to
 * createHolder.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;

import com.garvator.liverecorder.server.model.GamePair;

public class GameDrawerAdapter extends ItemListAdapter<GamePair> {

    public GameDrawerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListItemHolder<GamePair> createHolder(int viewType) {
        return new GameDrawerHolder(this, context);
    }
}
