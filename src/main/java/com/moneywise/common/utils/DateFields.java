/*
 * Reads year, 1-based month, day and quarter of a date from a Calendar set once in the
 * constructor.
 */
package com.moneywise.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month (1-12), day and quarter (1-4) of a date.
 */
public class DateFields {
    protected Calendar calendar = Calendar.getInstance();

    public DateFields(Date date) {
        calendar.setTime(date);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getQuarter() {
        // Months 1-3 give quarter 1; month 5 gives (5+2)/3 = 2.
        return (getMonth() + 2) / 3;
    }
}
