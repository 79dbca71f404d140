package com.garvator.liverecorder.core;

import android.content.Context;

/**
 * Context Holder
 */
public class ContextHolder {
    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
