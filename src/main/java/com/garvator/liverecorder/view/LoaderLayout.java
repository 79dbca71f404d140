/*
 * Frame layout that inflates ly_comm_loader and lets callers set the text of its message view,
 * either from a string resource id or from a plain string.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvator.liverecorder.R;

import org.xutils.view.annotation.ViewInject;

public class LoaderLayout extends BaseFrameLayout {
    public LoaderLayout(Context context) {
        super(context);
    }

    public LoaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ly_comm_loader;
    }

    /**
     * Injected during the base constructor; it has no initializer, so the injected view is kept
     * after construction.
     */
    @ViewInject(R.id.msg_content)
    protected TextView msgContent;

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setMsgContent(int res) {
        msgContent.setText(res);
    }

    public void setMsgContent(String msg) {
        msgContent.setText(msg);
    }
}
