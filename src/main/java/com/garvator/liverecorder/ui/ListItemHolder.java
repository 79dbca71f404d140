/*
 * Holder that records the row position on each bind and reports child clicks, with that position,
 * to a ChildClickListener.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.view.View;

import com.garvator.liverecorder.callback.ChildClickListener;

public abstract class ListItemHolder<T> extends BaseViewHolder<T> {

    protected ChildClickListener listener;


    public ListItemHolder(Context context) {
        super(context);
    }

    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(int position, T item) {
        // The position is stored before bindData, so clicks reported later carry this row's
        // current position.
        this.position = position;
        bindData(item);
    }

    @Override
    protected void dispatchEvent(View view, int clickCode, Object clickTarget) {
        // Without a listener, clicks are dropped.
        if (null != listener) {
            listener.onChildClick(view, position, clickCode, clickTarget);
        }
    }
}
