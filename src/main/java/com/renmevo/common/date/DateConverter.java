package com.renmevo.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts dates to and from the text they are stored as in the database, "yyyy-MM-dd HH:mm:ss".
 */
public class DateConverter {
    private static final DateConverter instance = new DateConverter();
    /**
     * Shared by all calls; the synchronized methods keep two threads from using it at once, since
     * SimpleDateFormat is not thread-safe.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static DateConverter getInstance() {
        return instance;
    }

    public synchronized String format(Date date) {
        return date == null ? null : format.format(date);
    }

    /** null when the text is null or not a stored date. */
    public synchronized Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Goes through parse, so it holds the same lock.
     */
    public Date parseDate(String text) {
        return parse(text);
    }
}
