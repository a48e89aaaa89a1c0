package com.moneywise.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Fields of a date, with the number of days of its month.
 */
public class DateParts extends DateFields {

    public DateParts(Date date) {
        super(date);
    }

    public int getDayCountOfMonth() {
        // Days of the date's own month, 28 to 31.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
