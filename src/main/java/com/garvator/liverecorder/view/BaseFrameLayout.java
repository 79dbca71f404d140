/*
 * Base frame layout that, from either constructor, inflates the subclass's layout into itself and
 * injects annotated views with xUtils. It then parses attributes and calls initView, initListener
 * and initData in that order. Subclasses supply the layout id and override only the hooks they
 * need.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garvator.liverecorder.callback.ItemClickListener;

import org.xutils.x;

public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Set by setOnChildViewClickListener and read by no method of this class.
     */
    protected ItemClickListener childViewClickListener;

    public void setOnChildViewClickListener(ItemClickListener listener) {
        childViewClickListener = listener;
    }

    protected abstract int getLayoutId();

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs inside the constructor, before subclass field initializers, so the hooks must not rely
     * on subclass fields that have initializers. A layout id of 0 skips inflation, injection and
     * attribute parsing, but the three hooks still run.
     */
    protected void init(Context context, AttributeSet attrs) {
        if (getLayoutId() != 0) {
            View view = LayoutInflater.from(context)
                    .inflate(getLayoutId(), this, true);
            if (view != null) {
                // Injection needs the inflated views, so it must follow inflate and come before
                // initView.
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
