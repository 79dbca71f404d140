/*
 * Dialog subclass built from a DialogController. The constructor takes the context and theme style
 * from the controller, and create() inflates the shared dialog layout and returns a new controller
 * as the start of the builder chain.
 */
package com.garvator.liverecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garvator.liverecorder.R;

/**
 * Each dialog keeps the controller that built it, and onBackPressed consults that controller.
 */
public class CustomDialog extends Dialog {
    DialogController controller;
    View contentView;

    public CustomDialog(DialogController builder) {
        super(builder.context, builder.style);
        controller = builder;
        contentView = builder.rootView;
    }

    public static DialogActions create(Context context) {
        View contentView = View.inflate(context, R.layout.ly_dialog, null);
        return new DialogController(contentView);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first and may cancel the dialog; only then is the optional
        // listener told.
        super.onBackPressed();
        if (controller.backPressedListener != null) {
            controller.backPressedListener.onBackPressed();
        }
    }
}
