package com.renmevo.littlestore.ui.report2;

import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;

/**
 * A row of the report menu: icon, title and the report it opens.
 */
public class LSReportCategoryItem extends LSUIListRecord {
    /**
     * Which report the row opens; null until setReportSource is called.
     */
    protected LSeReportSource reportSource;

    public LSeReportSource getReportSource() {
        return reportSource;
    }

    public void setReportSource(LSeReportSource reportSource) {
        this.reportSource = reportSource;
    }
}
