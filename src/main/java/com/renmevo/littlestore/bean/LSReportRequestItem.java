/*
 * Describes one report export request and formats its period. setDate fills either end of the
 * range, getRbt and getRet turn those dates into yyyy-MM-dd text, and year and month read the
 * begin date through a Calendar. setDate must have been called for the matching end first, because
 * a null date makes the formatter and Calendar.setTime fail.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeReportExportTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A report queued for export: its kind, period, title format and the unit it is about.
 */
public class LSReportRequestItem {
    protected LSeReportSource type;
    protected LSeReportExportTitleFmt exportFormatType;
    protected int structureId;
    protected String rname;
    protected Date beginDate;
    protected Date endDate;

    public LSeReportSource getType() { return type; }
    public void setType(LSeReportSource val) { type = val; }
    public LSeReportExportTitleFmt getExportFormatType() { return exportFormatType; }
    /**
     * Takes an int rather than the enum and maps it through LSeReportExportTitleFmt.find, so the
     * stored value is whatever that lookup returns.
     */
    public void setExportFormatType(int index) { exportFormatType = LSeReportExportTitleFmt.find(index); }
    public int getStructureId() { return structureId; }
    public void setStructureId(int val) { structureId = val; }
    public String getRname() { return rname; }
    public void setRname(String val) { rname = val; }

    /** Sets the end date when isEnd, else the begin date. */
    public void setDate(Date date, boolean isEnd) {
        if (isEnd) {
            endDate = date;
        } else {
            beginDate = date;
        }
    }

    /** Begin date as yyyy-MM-dd. */
    public String getRbt() { return new SimpleDateFormat("yyyy-MM-dd").format(beginDate); }

    /** End date as yyyy-MM-dd. */
    public String getRet() { return new SimpleDateFormat("yyyy-MM-dd").format(endDate); }

    public int year() { return field(Calendar.YEAR); }

    /**
     * Calendar.MONTH counts from 0, so a January begin date gives 0 and is returned as 1.
     */
    public int month() { return field(Calendar.MONTH) + 1; }

    private int field(int which) {
        // Calendar.getInstance uses the default time zone and locale, so year and month follow the
        // device's calendar settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        return calendar.get(which);
    }
}
