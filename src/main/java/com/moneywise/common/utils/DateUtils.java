package com.moneywise.common.utils;

import java.util.Date;

/**
 * Date building and splitting under the names the overview and report screens use.
 */
public class DateUtils {

    /**
     * create and createDate do the same; month is 1-12.
     */
    public static Date create(int year, int month, int day) {
        return DateHelper.makeDate(year, month, day);
    }

    public static Date createDate(int year, int month, int day) {
        return DateHelper.makeDate(year, month, day);
    }

    /**
     * Plain fields without the day count that DateHelper.split adds.
     */
    public static DateFields fieldsOf(Date date) {
        return new DateFields(date);
    }
}
