/*
 * Configuration view of DialogController for chained setup. setTitle, setMessage, the button
 * setters and setContentPadding change views at once. The remaining setters only store values that
 * show() applies later. asShower() returns the same object for the final show call.
 */
package com.garvator.liverecorder.view.dialog;

import android.view.View;

public interface DialogBuilder {
    DialogBuilder setTitle(String title);

    DialogBuilder setMessageRes(int resId);

    DialogBuilder setMessage(CharSequence message);

    DialogBuilder setPositiveListener(View.OnClickListener listener);

    DialogBuilder setPositiveButton(String name,
                                    View.OnClickListener listener);

    DialogBuilder setNegativeListener(View.OnClickListener listener);

    DialogBuilder setNegativeButton(String name,
                                    View.OnClickListener listener);

    DialogBuilder setStyle(int style);

    DialogShower asShower();

    DialogBuilder setCanceledOnTouchOutside(boolean value);

    DialogBuilder setGravity(int gravity);

    DialogBuilder setWidth(int width);

    DialogBuilder setLayoutMode(int layoutMode);

    DialogBuilder setContentPadding(int margin, int padding);

    DialogBuilder setBackPressedListener(BackPressedListener backPressedListener);

    DialogBuilder setCancelable(boolean cancelable);
}
