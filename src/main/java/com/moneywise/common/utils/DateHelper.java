package com.moneywise.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds dates at midnight from year, month (1-12) and day, and splits them again.
 */
public class DateHelper {

    public static Date makeDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight in the default time zone;
        // month is 1-12.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    public static DateParts split(Date date) {
        return new DateParts(date);
    }
}
