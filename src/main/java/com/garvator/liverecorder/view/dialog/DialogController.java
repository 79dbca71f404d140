/*
 * Holds all the state for one dialog and implements all three chain interfaces, so create(),
 * asBuilder() and asShower() all hand back this same object. The constructor finds the title,
 * buttons, container, title and bottom bars, background layout and divider lines in the inflated
 * root, and hides both buttons. setContentView places a caller view in the container, and the
 * builder setters record text, buttons and window options. show() creates the CustomDialog on
 * first use and applies width, gravity, cancel flags and layout mode before showing it. Button
 * clicks come back through ButtonClickListener into onButtonClicked.
 */
package com.garvator.liverecorder.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvator.liverecorder.R;

public class DialogController implements DialogShower, DialogBuilder, DialogActions {

    Context context;
    TextView titleView, messageView;
    Button positiveButton, negativeButton;
    View rootView, customView, rootLayout;
    FrameLayout containerLayout;
    LinearLayout titleLayout, bottomLayout;
    int style;
    /**
     * onButtonClicked dismisses the dialog only while this is true.
     */
    boolean autoDismiss = true;
    CustomDialog dialog;
    String titleText;
    boolean canceledOnTouchOutside = true;
    boolean cancelable = true;
    /**
     * Counts bindButton calls rather than distinct buttons; applyLayout uses it to choose dividers
     * and button backgrounds.
     */
    int buttonCount = 0;
    int gravity = Gravity.CENTER;
    /**
     * MATCH_PARENT acts as a marker here: show() turns it into 80% of the screen width, and any
     * other value is used as pixels.
     */
    int width = WindowManager.LayoutParams.MATCH_PARENT;
    /**
     * -2 is the full layout with background, title bar, button bar and container; applyLayout
     * lists the other modes.
     */
    int layoutMode = -2;
    View vLine, hLine;
    BackPressedListener backPressedListener;

    DialogController(View rootView) {
        this.context = rootView.getContext();
        this.rootView = rootView;
        titleView = (TextView) rootView.findViewById(R.id.title);
        positiveButton = (Button) rootView.findViewById(R.id.ok);
        // Both buttons stay hidden until bindButton makes them visible, so an unbound button never
        // shows.
        positiveButton.setVisibility(View.GONE);
        negativeButton = (Button) rootView.findViewById(R.id.cancel);
        negativeButton.setVisibility(View.GONE);
        containerLayout = (FrameLayout) rootView
                .findViewById(R.id.containerLayout);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.titleLayout);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomLayout);
        rootLayout = rootView.findViewById(R.id.rootLayout);
        vLine = rootView.findViewById(R.id.v_line);
        hLine = rootView.findViewById(R.id.hLine);
    }

    @Override
    public DialogBuilder setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
        return this;
    }

    @Override
    public CustomDialog show() {
        // -1 means the window type is left as it is.
        return show(-1);
    }

    @Override
    public CustomDialog show(final int type) {
        // The first call creates the CustomDialog from this controller's context and style, so
        // setStyle must come before show; later calls show that same dialog again.
        if (dialog == null) dialog = new CustomDialog(this);
        // The root view is set as content on every show, so changes made between calls are shown.
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // With the default width, a 1080 px wide screen gives 864 px.
        lp.width = width == WindowManager.LayoutParams.MATCH_PARENT ? (int) (dm.widthPixels * 0.8) : width;
        window.setGravity(gravity);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        // Visibilities and backgrounds are applied before the window attributes, and all of it
        // happens before dialog.show().
        applyLayout();
        window.setAttributes(lp);
        if (type != -1) {
            window.setType(type);
        }
        dialog.show();
        return dialog;
    }

    private void applyLayout() {
        // -3 shows only the container, with no background, bars or horizontal line; -4 drops the
        // background and title bar but keeps the buttons; -1 and unknown values leave visibilities
        // as they were.
        switch (layoutMode) {
            case -2:
                rootLayout.setBackgroundResource(R.drawable.dialog_selector);
                titleLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.VISIBLE);
                break;
            case -3:
                rootLayout.setBackground(null);
                titleLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                hLine.setVisibility(View.GONE);
                break;
            case -4:
                rootLayout.setBackground(null);
                titleLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.VISIBLE);
                break;
            case -1:
            default:
                break;
        }
        // With two bound buttons the vertical divider shows and the buttons get left and right
        // selectors. With only one, for example from setNegativeButton alone, the divider is
        // hidden and both buttons use the single-button selector.
        vLine.setVisibility(buttonCount >= 2 ? View.VISIBLE : View.GONE);
        positiveButton.setBackgroundResource(buttonCount >= 2 ? R
                .drawable.dialog_left_selector : R.drawable.dialog_left_selector2);
        negativeButton.setBackgroundResource(buttonCount >= 2 ? R
                .drawable.dialog_right_selector : R.drawable.dialog_left_selector2);
    }

    @Override
    public DialogActions dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return this;
    }

    @Override
    public DialogBuilder setTitle(String title) {
        this.titleText = title;
        titleView.setText(title);
        return this;
    }

    @Override
    public DialogBuilder setMessageRes(int resId) {
        // -1 is treated as "no message resource" and leaves the message unchanged.
        if (resId != -1) {
            setMessage(context.getString(resId));
        }
        return this;
    }

    @Override
    public DialogBuilder setMessage(CharSequence message) {
        // The content view must already hold a TextView with id text, so setContentLayout or
        // setContentView has to come first. Any failure, including a null content view, becomes
        // this RuntimeException.
        try {
            messageView = (TextView) customView.findViewById(R.id.text);
            messageView.setText(message);
        } catch (Exception ex) {
            throw new RuntimeException("no id=text in layout");
        }
        return this;
    }

    @Override
    public DialogBuilder setPositiveListener(View.OnClickListener listener) {
        // A fixed default label is used, so the empty-text check in bindButton passes.
        bindButton(positiveButton, "确定", listener);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(String name,
                                           View.OnClickListener listener) {
        bindButton(positiveButton, name, listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeListener(View.OnClickListener listener) {
        bindButton(negativeButton, "取消", listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(String name,
                                           View.OnClickListener listener) {
        if (negativeButton != null)
            bindButton(negativeButton, name, listener);
        return this;
    }

    public void bindButton(Button button, String text, View.OnClickListener listener) {
        // The counter goes up before validation, so a call that throws is still counted.
        buttonCount++;
        // A missing button or empty label throws.
        if (button == null || TextUtils.isEmpty(text)) {
            throw new RuntimeException("no find button or content is empty in contentView");
        }
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        // The caller's listener is wrapped so the click first reaches onButtonClicked.
        button.setOnClickListener(new ButtonClickListener(this, listener));
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public DialogBuilder setStyle(int style) {
        // Read only when the CustomDialog is constructed on the first show, so changing it later
        // has no effect.
        this.style = style;
        return this;
    }

    @Override
    public DialogActions setContentLayout(int layoutResId) {
        if (layoutResId != -1) {
            setContentView(View.inflate(context, layoutResId, null));
        }
        return this;
    }

    @Override
    public DialogActions setContentView(View contentView) {
        this.customView = contentView;
        if (containerLayout != null && containerLayout.getChildCount() != 0) {
            for (int i = 0; i < containerLayout.getChildCount(); i++) {
                containerLayout.removeViewAt(i);
            }
        }
        // A null view stores null as customView and adds nothing, so a later setMessage throws.
        if (containerLayout.getChildCount() == 0 && contentView != null) {
            containerLayout.addView(customView);
        }
        return this;
    }

    @Override
    public DialogBuilder setCanceledOnTouchOutside(boolean value) {
        canceledOnTouchOutside = value;
        return this;
    }

    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public DialogBuilder setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        return this;
    }

    @Override
    public DialogBuilder setContentPadding(int margin, int padding) {
        // The cast requires the container to sit in a LinearLayout. For example,
        // setContentPadding(0, 10) gives no margin and 10 px of padding on each side.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        p.setMargins(margin, margin, margin, margin);
        containerLayout.setLayoutParams(p);
        containerLayout.setPadding(padding, padding, padding, padding);
        return this;
    }

    public void onButtonClicked() {
        // Does nothing before the first show, when the dialog is already hidden, or when
        // auto-dismiss is off.
        if (dialog != null && dialog.isShowing() && autoDismiss) {
            dialog.dismiss();
        }
    }

    @Override
    public DialogShower asShower() {
        return this;
    }

    @Override
    public DialogBuilder asBuilder() {
        return this;
    }

    @Override
    public boolean isShowing() {
        // Returns false until show() has created the dialog.
        return dialog==null?false:dialog.isShowing();
    }
}
