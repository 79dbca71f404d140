package com.garvator.liverecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garvator.liverecorder.R;

/**
 * controller and contentView are static, so each create() replaces the controller that
 * onBackPressed of any CustomDialog consults.
 */
public class CustomDialog extends Dialog {
    static DialogController controller;
    static View contentView;

    public CustomDialog(DialogController builder) {
        super(builder.context, builder.style);
    }

    public static DialogActions create(Context context) {
        contentView = View.inflate(context, R.layout.ly_dialog, null);
        controller = new DialogController(contentView);
        return controller;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; the optional listener is called afterwards.
        super.onBackPressed();
        if (controller.backPressedListener != null) {
            controller.backPressedListener.onBackPressed();
        }
    }
}
