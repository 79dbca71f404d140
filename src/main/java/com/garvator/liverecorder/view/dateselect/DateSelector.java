/*
 * Wires the year, month and day pickers of a date layout so that the day range follows the chosen
 * year and month, and returns the choice as text.
 */
package com.garvator.liverecorder.view.dateselect;

import android.view.View;
import android.widget.NumberPicker;

import com.garvator.liverecorder.R;

import java.util.Calendar;

/**
 * The year, month and day pickers of ly_date. Months show as 1-12; initDate takes a 0-based month.
 */
public class DateSelector implements NumberPicker.OnValueChangeListener {
    public int screenHeight;
    private NumberPicker year, month, day;

    public DateSelector(View view) {
        year = (NumberPicker) view.findViewById(R.id.year);
        month = (NumberPicker) view.findViewById(R.id.month);
        day = (NumberPicker) view.findViewById(R.id.day);
        // Years run from 1900 to 2100; the day maximum is set later, by onValueChange.
        year.setMinValue(1900);
        year.setMaxValue(2100);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        // Only year and month listen, since they are what change the number of days.
        year.setOnValueChangedListener(this);
        month.setOnValueChangedListener(this);
    }

    public void initDate(int y, int month0, int d) {
        year.setValue(y);
        month.setValue(month0 + 1);
        // Sets the day limit for the new month before the day is set, so the day is checked
        // against the right maximum.
        onValueChange(month, 0, 0);
        day.setValue(d);
    }

    /** Keeps the day within the chosen month. */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1; a leap-year February gives a maximum of 29.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** "y-M-d" */
    public String getDate() {
        // No zero padding, so month 3 and day 5 give "y-3-5", the form that
        // ProfileChecker.isExpirationValid parses with yyyy-M-d.
        return year.getValue() + "-" + month.getValue() + "-" + day.getValue();
    }
}
