/*
 * Three report title formats, each carrying an integer code, with lookups by code or by name.
 */
package com.renmevo.littlestore.bean.enumtype;

public enum LSeReportExportTitleFmt {
    kReportTitleMonth(0),
    kReportTitleYear(1),
    kReportTitleDefined(2);

    private int nCode = 0;

    private LSeReportExportTitleFmt(int nCode) {
        this.nCode = nCode;
    }

    // 普通方法
    public int getIndex() {
        return this.nCode;
    }

    /**
     * Linear search over values(); find(1) returns kReportTitleYear, and a code outside 0 to 2
     * returns null.
     */
    public static LSeReportExportTitleFmt find(int nIndex)
    {
        LSeReportExportTitleFmt[] fmts = LSeReportExportTitleFmt.values();
        for (LSeReportExportTitleFmt fmt : fmts)
        {
            if (fmt.getIndex() == nIndex)
            {
                return fmt;
            }
        }
        return null;
    }

    /**
     * Matches against toString(), which here is the constant name such as "kReportTitleMonth"; a
     * null or unmatched string returns null.
     */
    public static LSeReportExportTitleFmt find(String strName)
    {
        LSeReportExportTitleFmt[] fmts = LSeReportExportTitleFmt.values();
        for (LSeReportExportTitleFmt fmt : fmts)
        {
            if (fmt.toString().equals(strName))
            {
                return fmt;
            }
        }
        return null;
    }
}
