/*
 * Callback that receives the picker, the picked Date and the Date's display string.
 */
package com.renmevo.littlestore.ui.common.datepicker;

import android.widget.DatePicker;

import java.util.Date;

public interface OnDatePickedListener {
    public void onDatePicked(DatePicker picker, Date date, String dateString);
}
