/*
 * Click handler for one sheet row. It holds the 1-based position and caller value from
 * layoutItems, reports both to the item's listener, and then dismisses the sheet.
 */
package com.garvator.liverecorder.view.dialog;

import android.view.View;

class ActionSheetItemListener implements  View.OnClickListener {
    final ActionSheet sheet;
    final OnSheetItemClickListener listener;
    final int position;
    final int value;

    ActionSheetItemListener(ActionSheet sheet, OnSheetItemClickListener listener, int position, int value) {
        this.sheet = sheet;
        this.listener = listener;
        this.position = position;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position,value);
        sheet.dialog.dismiss();
    }
}
