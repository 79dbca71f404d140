/*
 * Inflates a row layout, injects its annotated views through xUtils and stores the holder as the
 * view's tag. Construction runs getLayoutId, injection, initViews and then initListeners, in that
 * order.
 */
package com.garvator.liverecorder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.xutils.x;

public abstract class BaseViewHolder<T> {

    protected View itemView;
    protected int position;

    /**
     * This runs before the subclass constructor body. Subclass fields assigned there are still
     * unset inside getLayoutId, initViews and initListeners.
     */
    public BaseViewHolder(Context context) {
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), null);

        if (null != itemView) {
            x.view().inject(this, itemView);
            initViews();
            initListeners();
            itemView.setTag(this);
        }
    }

    public View getItemView() {
        return itemView;
    }

    protected void initViews() {

    }

    protected void initListeners() {

    }

    protected abstract int getLayoutId();

    protected abstract void dispatchEvent(View v, int clickCode, Object clickTarget);

    protected void dispatchClick(View view, int clickCode) {
        dispatchEvent(view, clickCode, null);
    }

    protected abstract void bindData(T item);
}
