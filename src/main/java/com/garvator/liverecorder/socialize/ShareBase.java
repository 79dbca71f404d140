/*
 * Base for share handlers that holds the host activity, a share listener and a user-info callback,
 * and provides toast helpers.
 */
package com.garvator.liverecorder.socialize;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.Toast;

/**
 * @brief 分享基类
 */
public abstract class ShareBase {
    protected Activity activity;
    public ShareListener listener;
    public ShareCallback callback;

    public ShareBase(Activity activity) {
        this.activity = activity;
        // setup runs before subclass field initializers, so a subclass field assigned in setup
        // must not also have an initializer, or the initializer would overwrite it.
        setup();
    }

    public abstract void setup();

    public void showMessage(@Nullable CharSequence text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows only the throwable's message text, without the exception type.
     */
    public void showError(Throwable e) {
        showMessage(e.getMessage());
    }
}
