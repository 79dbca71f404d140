/*
 * Relative layout that passes each size change to one registered listener, after the superclass
 * has handled it.
 */
package com.garvator.bluesharkrec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听尺寸变化的布局
 */
public class ResizeRelativeLayout extends RelativeLayout {

    /**
     * Only one listener is kept: setting a new one replaces the old one, and null stops the
     * reports.
     */
    private OnResizeListener mListener;

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after super.onSizeChanged, with the new and old sizes passed on unchanged.
        if (mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }
}
