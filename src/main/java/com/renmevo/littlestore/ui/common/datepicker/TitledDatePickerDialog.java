/*
 * Date picker dialog whose title follows the picked value in year-only or year-and-month mode.
 */
package com.renmevo.littlestore.ui.common.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class TitledDatePickerDialog extends DatePickerDialog {

    /**
     * 0 means a full date, 1 year only, and 2 year and month; any other value behaves like 0, and
     * the mode is set only through the six-argument constructor.
     */
    private int mode = 0;

    public TitledDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack,year, monthOfYear,dayOfMonth);
    }

    public TitledDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, int mode) {
        this(context, callBack, year, monthOfYear, dayOfMonth);
        this.mode = mode;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {

        // The base class handles the change first; the switch then replaces the title in modes 1
        // and 2, while other modes keep the base class's behavior.
        super.onDateChanged(view, year, month, day);

        String title = "";

        switch(mode) {
            case 1:
                title = String.format("%d年", year);
                setTitle(title);
                break;
            case 2:
                // The month is 0-based, so 1 is added for display.
                title = String.format("%d年%d月", year, month + 1);
                setTitle(title);
                break;
            default:
                break;
        }

    }
}
