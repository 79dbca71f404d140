/*
 * Edit text that shows a clear icon as its right compound drawable while it is focused and
 * non-empty, and clears itself when that icon is tapped. It also enables an optional linked view
 * only when the text is non-empty and differs from a non-empty initial text. This object is both
 * its own text watcher and its own focus listener, and both are registered in init.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvator.liverecorder.R;

public class ClearEditText extends EditText implements
        TextWatcher, View.OnFocusChangeListener {

    /**
     * The right drawable from the layout, or icon_x when the layout sets none.
     */
    private Drawable clearIcon;

    /**
     * Tracks focus, so onTextChanged shows the icon only while focused.
     */
    private boolean focused;

    private String initText;

    private TextView enableView;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right-hand one.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(
                    R.mipmap.icon_x);
        // setCompoundDrawables uses the bounds a drawable already has, so they are set once here
        // to the intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        // Hidden at first; focus with non-empty text shows it.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checked only while the icon shows. The hit zone lies between the total right
            // padding, which includes the icon, and the plain right padding. For example, in a
            // 500-wide view with right padding 10 and a total right padding of 60, a tap counts
            // for x between 440 and 490.
            if (getCompoundDrawables()[2] != null) {
                boolean isClean = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (isClean) {
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so cursor and focus handling go on after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标显示隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
        // Text equal to a non-empty initial text disables the linked view, and so does empty text;
        // any other text enables it.
        if (!TextUtils.isEmpty(initText) && initText.equals(s.toString())) {
            if(enableView != null) enableView.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(s)) {
            if(enableView != null) enableView.setEnabled(false);
            return;
        }
        if(enableView != null) enableView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Compared with the text on each change; "" or null disables the comparison.
     */
    public void setInitText(String initText) {
        this.initText = initText;
    }

    /**
     * Optional; while null, only the clear icon responds to text changes.
     */
    public void setEnableView(TextView enableView) {
        this.enableView = enableView;
    }
}
