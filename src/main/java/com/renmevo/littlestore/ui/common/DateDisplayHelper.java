package com.renmevo.littlestore.ui.common;

import com.moneywise.common.utils.AppUtils;

import java.util.Date;

/**
 * Date texts for display.
 */
public class DateDisplayHelper {

    /**
     * A stored time ("yyyy-MM-dd HH:mm:ss.SSS") shown to the minute; unreadable text is shown as is.
     */
    public static String formatDateTime(String time) {
        Date date = AppUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", time);
        // A null parse result keeps the raw text; otherwise seconds and milliseconds are dropped.
        return date == null ? time : AppUtils.formatDate("yyyy-MM-dd HH:mm", date);
    }
}
