/*
 * Loading box that gives ly_comm_loader as its layout id to BaseFrameLayout. Its msgContent text
 * view is bound by annotation, and the two setters change the shown message.
 */
package com.garvator.bluesharkrec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;

import com.garvator.liverecorder.R;

/**
 * 加载框
 */
public class LoaderLayout extends BaseFrameLayout {

    @InjectView(R.id.msg_content)
    protected TextView msgContent;

    public LoaderLayout(Context context) {
        super(context);
    }

    public LoaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.ly_comm_loader;
    }

    public void setMsgContent(int resId) {
        // msgContent is null until injection has run, so both setters need it first.
        msgContent.setText(resId);
    }

    public void setMsgContent(String msg) {
        msgContent.setText(msg);
    }

}
