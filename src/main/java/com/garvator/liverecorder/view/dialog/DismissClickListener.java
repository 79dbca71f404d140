/*
 * Closes the given CustomDialog on click; the share dialog attaches it to its delete view.
 */
package com.garvator.liverecorder.view.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener{
    final CustomDialog dialog;

    DismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
