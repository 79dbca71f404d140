/*
 * Base linear layout that, from either constructor, inflates the subclass's layout into itself and
 * injects annotated views with xUtils. It then parses attributes and calls initView, initListener
 * and initData in that order. Subclasses report clicks on their children through the notify
 * helpers, which forward to one optional listener.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garvator.liverecorder.callback.ItemClickListener;

import org.xutils.x;

public abstract class BaseLinearLayout extends LinearLayout {
    protected ItemClickListener childViewClickListener;

    public void setOnChildViewClickListener(ItemClickListener listener) {
        childViewClickListener = listener;
    }

    /**
     * Does nothing until a listener has been set, so subclasses may call it at any time.
     */
    protected void notifyChildViewClick(View v, int resId, Object data) {
        if (childViewClickListener != null) {
            childViewClickListener.onItemClick(v, resId, data);
        }
    }

    /**
     * Forwards with null data, for clicks that need only the view and an id.
     */
    protected void notifyChildViewClickDefault(View v, int resId) {
        notifyChildViewClick(v, resId, null);
    }

    protected abstract int getLayoutId();

    public BaseLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs inside the constructor, before subclass field initializers, so a subclass field with an
     * initializer is still unset inside the hooks. A layout id of 0 skips inflation, injection and
     * attribute parsing, but the three hooks still run.
     */
    protected void init(Context context, AttributeSet attrs) {
        if (getLayoutId() != 0) {
            View view = LayoutInflater.from(context)
                    .inflate(getLayoutId(), this, true);
            if (view != null) {
                // Injection must follow inflation, because the annotated ids are looked up in the
                // inflated view.
                x.view().inject(this, view);
            }
            if (attrs != null) {
                parseAttributes(attrs);
            }
        }
        initView();
        initListener();
        initData();
    }

    protected void parseAttributes(AttributeSet attrs) {

    }

    protected void initView() {

    }

    protected void initListener() {

    }

    protected void initData() {

    }
}
