/*
 * Positive-button handler for the date picker. It writes the selector's current date text into the
 * target TextView after ButtonClickListener has asked the controller to dismiss.
 */
package com.garvator.liverecorder.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.garvator.liverecorder.view.dateselect.DateSelector;

final class DateSetClickListener implements View.OnClickListener {
    final TextView textView;
    final DateSelector dateSelector;

    DateSetClickListener(TextView textView, DateSelector dateSelector) {
        this.textView = textView;
        this.dateSelector = dateSelector;
    }

    @Override
    public void onClick(View v) {
        textView.setText(dateSelector.getDate());
    }
}
