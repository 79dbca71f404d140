package com.garvator.liverecorder.callback;

import android.view.View;

/**
 * 子view点击观察者
 */
public interface ChildClickListener {

    /**
     * ListItemHolder passes the row position.
     */
    void onChildClick(View view, int position, int clickCode, Object clickTarget);
}
