/*
 * Dialog fragment for picking a full date, a year, or a year and month, chosen by pickerMode 0, 1
 * or 2. The caller sets the start date and options before showing it. onCreateDialog builds a
 * TitledDatePickerDialog from that date. onDateSet rebuilds a Date from the picked fields plus the
 * hour, minute and second taken from the start date, and hands the result to listener. The date is
 * saved in the instance state, so a recreated dialog starts from it.
 */
package com.renmevo.littlestore.ui.common.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.moneywise.common.utils.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class LSDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Fields of the start date, filled in onCreateDialog; hour, minute and second are kept so
     * onDateSet can pass them back into the picked date.
     */
    int year;
    int month;
    int day;
    int hour;
    int minute;
    int second;

    private Date date;
    private boolean maxDateLimited;
    private DatePickerDialog dialog;
    private int pickerMode = 0;

    public OnDatePickedListener listener;

    protected int displayType;

    /**
     * Depth-first search of the view tree that returns the first DatePicker it meets, or null if
     * there is none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {

            int count = group.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker)child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup)child);
                    if (result != null)
                        return result;
                }
            }
        }

        return null;
    }

    private String formatDate(int y, int m, int d) {

        // The calendar starts at the current moment and only year, month and day are replaced; the
        // time of day does not appear in the formatted text.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, y);
        calendar.set(Calendar.MONTH, m);
        calendar.set(Calendar.DAY_OF_MONTH, d);

        String formatted = DateUtils.formatDateTime(this.getActivity(), calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);

        return formatted;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    /**
     * Mode 1 gives a year title and mode 2 a year and month, with the 0-based month shown 1-based
     * (month 0 prints as 1); any other mode gives the full formatted date.
     */
    public String formatTitle(int y, int m, int d, int mode) {

        String title = "";

        switch(mode) {
            case 1:
                title = String.format("%d年", y);
                break;
            case 2:
                title = String.format("%d年%d月", y, m + 1);
                break;
            default:
                title = formatDate(y, m, d);
                break;
        }

        return title;
    }

    public void setPickerMode(int mode) {
        pickerMode = mode;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMaxDateLimited(boolean limitMaxDate) {
        this.maxDateLimited = limitMaxDate;
    }

    public void setDisplayType(int type) {
        this.displayType = type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the given date as the initial date in the picker
        final Calendar c = Calendar.getInstance();
        // setDate must be called before showing the dialog; a recreated dialog takes its saved date.
        if (savedInstanceState != null) {
            date = (Date) savedInstanceState.getSerializable("date");
        }
        c.setTime(date);

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);

        // Create a new instance of DatePickerDialog and return it
        dialog = new TitledDatePickerDialog(getActivity(), this, year, month, day, pickerMode);

        // With the limit on, the start date is also the latest date the user can select.
        if (maxDateLimited) {
            dialog.getDatePicker().setMaxDate(date.getTime());
        }

        dialog.setTitle(formatTitle(year, month, day, pickerMode));

        // The dialog is shown here so that its window and view tree exist for the DatePicker
        // search below.
        dialog.show();

        DatePicker datePicker = findDatePicker((ViewGroup)dialog.getWindow().getDecorView());

        if (datePicker != null) {

            int index = -1;

            // Only mode 2 yields a column to hide; mode 1 leaves every column visible.
            switch(pickerMode) {
                case 2:
                    index = 2;
                    break;
                default:
                    break;
            }

            // Hide the day column when only year and month are picked
            if (index > 0) {

                // Reaches the row of columns through the first child at two levels, then hides
                // child 2 of that row.
                ViewGroup datePickerPart = (ViewGroup) datePicker.getChildAt(0);
                ViewGroup viewPart = (ViewGroup) datePickerPart.getChildAt(0);
                viewPart.getChildAt(index).setVisibility(View.GONE);
            }
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        String dateString = "";
        String format = "";

        // Each pattern matches the string built for the same mode, so parseDate reads back exactly
        // the parts that were picked; the month is shifted by one here as well.
        switch(pickerMode) {
            case 0:
                dateString = String.format("%d年%d月%d日", year, month + 1, day);
                format = "yyyy年MM月dd日";
                break;
            case 1:
                dateString = String.format("%d年", year);
                format = "yyyy年";
                break;
            case 2:
                dateString = String.format("%d年%d月", year, month + 1);
                format = "yyyy年MM月";
                break;
            default:
                break;
        }

        date = AppUtils.parseDate(format, dateString);

        // The hour, minute and second saved from the start date are passed to adjustDate, with
        // zero offsets for year, month and day.
        date = AppUtils.adjustDate(date, 0, 0, 0, hour, minute, second);

        // The listener is optional; without one, the picked date is only stored in date.
        if (listener != null) {
            listener.onDatePicked(view, date, dateString);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreateDialog, which then uses this value in place of the one
        // given to setDate.
        outState.putSerializable("date", date);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
