/*
 * Toggle button that routes checked-state changes through itself. setOnCheckedChangeListener keeps
 * the caller's listener and registers the button as the framework listener, and onCheckedChanged
 * forwards each change to the kept one.
 */
package com.garvator.bluesharkrec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * 带有监听事件的togglebutton
 */
public class EditAndSureToggleButton extends ToggleButton implements CompoundButton.OnCheckedChangeListener {

    /**
     * Caller's listener; changes are dropped while it is null.
     */
    private OnCheckedChangeListener listener;

    public EditAndSureToggleButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    public EditAndSureToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditAndSureToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditAndSureToggleButton(Context context) {
        super(context);
    }

    private void initView() {

    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is stored here and the button itself is passed to super, so onCheckedChanged
        // forwards to it.
        this.listener = listener;
        super.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Needed because passing null to setOnCheckedChangeListener still registers this button
        // with super.
        if (listener != null)
            listener.onCheckedChanged(buttonView, isChecked);
    }
}
