package com.renmevo.littlestore.bean.enumtype;

/**
 * Period shown by the date switch bar. The ordinal is the menu item id; the index matches
 * LSeReportExportTitleFmt (month 0, year 1, defined 2) and day is 3.
 */
public enum LSeDateBarTitleFmt {
    /**
     * The declaration order fixes the ordinal, which differs from the index: for example month has
     * ordinal 1 but index 0.
     */
    kDateBarTitleYear(1),
    kDateBarTitleMonth(0),
    kDateBarTitleDay(3),
    kDateBarTitleDefined(2);

    private int nCode;

    private LSeDateBarTitleFmt(int nCode) {
        this.nCode = nCode;
    }

    public int getIndex() {
        return this.nCode;
    }
}
