/*
 * Closes the owning sheet's dialog when the cancel row is clicked, reading the dialog field that
 * build() sets.
 */
package com.garvator.liverecorder.view.dialog;

import android.view.View;

class ActionSheetCancelListener implements View.OnClickListener{
    final ActionSheet sheet;

    ActionSheetCancelListener(ActionSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dialog.dismiss();
    }
}
