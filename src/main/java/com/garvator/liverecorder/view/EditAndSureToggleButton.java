package com.garvator.liverecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * ToggleButton that keeps its own checked-change listener and passes calls on through
 * onCheckedChanged.
 */
public class EditAndSureToggleButton extends ToggleButton implements CompoundButton.OnCheckedChangeListener {

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public EditAndSureToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditAndSureToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is kept here and this button is registered with super in its place, so the
     * listener is reached through this class's onCheckedChanged.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Nothing happens when no listener was set.
        if(checkedChangeListener != null){
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
