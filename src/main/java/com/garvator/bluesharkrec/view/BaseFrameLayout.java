/*
 * Subclasses have their views bound before their own constructor body runs.
 */
package com.garvator.bluesharkrec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Inflates layoutId into itself and injects the subclass's views.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // layoutId() is called while the base constructor is running, before the subclass's field
        // initializers, so it must not depend on subclass fields.
        LayoutInflater.from(context).inflate(layoutId(), this, true);
        ButterKnife.inject(this);
    }

    protected abstract int layoutId();
}
