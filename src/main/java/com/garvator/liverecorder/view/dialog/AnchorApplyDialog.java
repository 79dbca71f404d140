/*
 * Puts an AnchorApplyStateView inside a full-width dialog anchored to the bottom of the screen.
 * builder() inflates the layout, takes the state view from it and creates the Dialog.
 * setApplyState passes an AuditStatus to that view, and setItemClickListener passes child-click
 * callbacks to it. dismiss() acts only when the dialog exists and is showing, while show() and the
 * cancel setters use the dialog directly.
 */
package com.garvator.liverecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.callback.ItemClickListener;
import com.garvator.liverecorder.util.AuditStatus;
import com.garvator.liverecorder.view.AnchorApplyStateView;

/**
 * Bottom dialog that hosts an AnchorApplyStateView. builder() must run before setApplyState, the
 * setters and show(), and before setItemClickListener has any effect.
 */
public class AnchorApplyDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private AnchorApplyStateView stateView;
    private boolean cancelable = false;

    public AnchorApplyDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Cached once so builder() can size the content to the display width.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Does nothing before builder(), because stateView is still null then.
     */
    public AnchorApplyDialog setItemClickListener(ItemClickListener listener) {
        if (stateView != null)
            stateView.setOnChildViewClickListener(listener);
        return this;
    }

    public AnchorApplyDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dl_anchor_apply_state, null);

        // The minimum width of a full display width makes the dialog span the screen.
        view.setMinimumWidth(display.getWidth());

        stateView = (AnchorApplyStateView) view.findViewById(R.id.dialogContent);

        // The bottom dialog theme is applied here, together with the left-bottom gravity and zero
        // offsets below.
        dialog = new Dialog(context, R.style.DialogStyleBottom);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Has no null check, so it throws if called before builder().
     */
    public AnchorApplyDialog setApplyState(AuditStatus status) {
        stateView.setAnchorApplyState(status);
        return this;
    }

    public AnchorApplyDialog setCancelable(boolean cancelable) {
        // Requires builder() first, because dialog is null until then.
        dialog.setCancelable(cancelable);
        return this;
    }

    public AnchorApplyDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        // Calling it before builder() or while the dialog is hidden does nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
