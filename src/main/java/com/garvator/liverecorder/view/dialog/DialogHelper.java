/*
 * Static shortcuts that build common dialogs through the CustomDialog chain, all in the
 * DialogCenter style. They cover a confirm-or-cancel prompt, a message with one button, a share
 * panel in content-only layout with its own close view, and a date picker that writes the chosen
 * date back into a TextView. Each call creates a new controller and dialog.
 */
package com.garvator.liverecorder.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.garvator.liverecorder.R;
import com.garvator.liverecorder.callback.TouchListeners;
import com.garvator.liverecorder.util.ScreenUtil;
import com.garvator.liverecorder.view.dateselect.DateSelector;

import java.util.Calendar;

public class DialogHelper {

    public static void showCancelConfirm(final Context context, View.OnClickListener listener){
        // The text layout is set before setMessage because setMessage looks up its text view
        // inside that layout. A negative button with a null listener only closes the dialog.
        CustomDialog.create(context)
                .setContentLayout(R.layout.ly_dialog_textview)
                .asBuilder()
                .setStyle(R.style.DialogCenter)
                .setMessage("确认要取消么？")
                .setPositiveListener(listener)
                .setNegativeListener(null)
                .asShower()
                .show();
    }

    public static void showMessage(final Context context,String message) {
        // Only the negative button is bound, so buttonCount is 1 and the single button takes the
        // one-button background.
        CustomDialog.create(context)
                .setContentLayout(R.layout.ly_dialog_textview)
                .asBuilder()
                .setStyle(R.style.DialogCenter)
                .setMessage(message)
                .setNegativeButton("确定",null)
                .asShower()
                .show();
    }

    public static void showShareDialog(final Context context) {
        // The panel view is created here so that its close view can be wired to the dialog after
        // show() returns it.
        View view = View.inflate(context, R.layout.ly_dialog_anchor, null);
        final CustomDialog dialog = CustomDialog.create(context)
                .setContentView(view).asBuilder()
                .setTitle("分享到")
                .setStyle(R.style.DialogCenter)
                .setLayoutMode(-3)
                .asShower().show();
        view.findViewById(R.id.delete).setOnTouchListener(TouchListeners.getDefault());
        // Uses the dialog returned by show(), which exists only after the first show.
        view.findViewById(R.id.delete).setOnClickListener(new DismissClickListener(dialog));
    }

    public static void showDatePicker(Context context, TextView textView) {
        View datePickerView = View.inflate(context, R.layout.ly_date,null);
        final DateSelector dateSelector = new DateSelector(datePickerView);
        DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics(context);
        // The selector receives the screen height in pixels.
        dateSelector.screenHeight = displayMetrics.heightPixels;
        int year;
        int month;
        int day;
        // Empty text starts the picker at January 1 of the current year; the month is 0-based, as
        // in Calendar.
        if(TextUtils.isEmpty(textView.getText().toString())){
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = 0;
            day = 1;
        }else{
            // text is expected as year-month-day
            String[] split = textView.getText().toString().split("-");
            year = Integer.parseInt(split[0]);
            // Converts the written 1-based month to 0-based, so a month field of 5 becomes 4.
            month = Integer.parseInt(split[1])-1;
            day = Integer.parseInt(split[2]);
        }
        dateSelector.initDate(year, month, day);
        CustomDialog.create(context).setContentView(datePickerView)
                .asBuilder()
                .setStyle(R.style.DialogCenter)
                .setPositiveListener(new DateSetClickListener(textView, dateSelector))
                .setTitle("日期选择")
                .setNegativeListener(null)
                .setContentPadding(0, 10)
                .asShower().show();
    }
}
