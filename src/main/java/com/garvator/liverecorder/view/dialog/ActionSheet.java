/*
 * Builds a bottom-anchored list dialog whose rows are filled in from queued items. The constructor
 * caches the default display, and build() inflates the layout, finds the scroll, content, title
 * and cancel views, and creates the Dialog pinned to the bottom-left edge. addItem queues
 * SheetItem records, and show() turns the queued records into clickable rows before showing the
 * dialog. build() must run before setCancelable, setCanceledOnTouchOutside or show(), because they
 * use the dialog and views it creates. Row clicks go through ActionSheetItemListener and the
 * cancel row through ActionSheetCancelListener, and both of them dismiss the dialog.
 */
package com.garvator.liverecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvator.liverecorder.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet {
    private Context context;
    private Display display;

    /**
     * Package-private so the two click listeners can dismiss it directly; it is null until build()
     * runs.
     */
    Dialog dialog;
    private TextView titleView;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private TextView cancelView;
    /**
     * Created on the first addItem call; list order becomes row order.
     */
    private List<SheetItem> items;
    private boolean hasTitle = false;

    public ActionSheet(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is read once here and later supplies the full width in build() and the
        // half-height cap in layoutItems.
        display = windowManager.getDefaultDisplay();
    }

    /***
     * build
     */
    public ActionSheet build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.ly_actionsheet, null);
        // A minimum width equal to the display width makes the sheet span the whole screen.
        view.setMinimumWidth(display.getWidth());

        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new ActionSheetCancelListener(this));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity combined with zero x and y offsets keeps the sheet flush against the
        // bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        // Requires build() first, since dialog is null before it.
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem      item content
     * @param color        item color, default black
     * @param listener     item click calback
     * @param value        item value
     * @return ActionSheet
     */
    public ActionSheet addItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener,int value) {
        // Duplicates are allowed; each call adds one more row.
        if (items == null)
            items = new ArrayList<>();
        items.add(new SheetItem(this,strItem, color, listener,value));
        return this;
    }

    /**
     * Builds one row per item, each preceded by a 1-pixel divider, in place of the rows of an
     * earlier show(). Returns without adding anything when there are no items.
     */
    private void layoutItems(){
        if (items == null || items.size() <= 0) {
            return;
        }
        int size = items.size();

        // With 7 or more rows the scroll area is capped at half the display height, for example
        // 960 px on a 1920 px tall display, so the rest scroll. The cap stays on later shows.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        contentLayout.removeAllViews();
        // i is 1-based and becomes the position passed to the click callback, while value carries
        // the caller's own value.
        for (int i = 1; i <= size; i++) {
            // The loop counter is 1-based, so the list index is one lower.
            SheetItem item = items.get(i - 1);
            final int value = item.value;
            String strItem = item.text;
            SheetItemColor color = item.color;
            final OnSheetItemClickListener listener = item.listener;

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(16);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            if (size == 1) {
                if (hasTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_common_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_common_selector);
                }
            } else {
                if (hasTitle) {
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_common_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_common_selector);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_common_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_common_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_common_selector);
                    }
                }
            }

            // A null colour falls back to black, as the SheetItem contract states.
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Black
                        .getColorHex()));
            } else {
                textView.setTextColor(Color.parseColor(color
                        .getColorHex()));
            }

            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels with rounding: density 2.0 gives 90.5, truncated to 90 px,
            // and density 1.5 gives 68 px.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height));
            // The listener receives this row's 1-based position and its value, and it dismisses
            // the sheet after the callback.
            textView.setOnClickListener(new ActionSheetItemListener(this,listener, i, value));
            View line = new View(context);
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
            line.setBackgroundColor(context.getResources().getColor(R.color.comm_backgroud));
            // The divider is added before its row, so a line also sits above the first row.
            contentLayout.addView(line);
            contentLayout.addView(textView);
        }
    }

    public void show() {
        // Rows are rebuilt on every show, so items added after an earlier show also appear.
        layoutItems();
        dialog.show();
    }

}
