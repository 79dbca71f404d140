package com.garvator.liverecorder.ui;

import android.content.Context;

import com.garvator.liverecorder.server.model.SessionInfo;

public class GameDrawerAdapter extends ItemListAdapter<SessionInfo> {

    public GameDrawerAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored; every row gets a GameDrawerHolder.
     */
    @Override
    protected ListItemHolder<SessionInfo> createHolder(int viewType) {
        return new GameDrawerHolder(this, context);
    }
}
