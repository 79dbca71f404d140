/*
 * Base for dialog helpers. It holds the Context given at construction and shows short toasts,
 * either from text or from a string resource resolved through that same context.
 */
package com.garvator.liverecorder.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

public abstract class BaseDialog {

    protected Context context;

    public BaseDialog(Context context) {
        this.context = context;
    }

    protected void showToast(@NonNull CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(@StringRes int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

}
