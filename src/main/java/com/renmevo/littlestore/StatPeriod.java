/*
 * Holds the two dates passed to its constructor and has no setters; PreferenceKeys builds these
 * for a date's year, quarter and month.
 */
package com.renmevo.littlestore;

import java.util.Date;

/**
 * A statistics period: its first and last day.
 */
public class StatPeriod {
    private Date startDate;
    private Date endDate;

    public StatPeriod(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
