package com.renmevo.littlestore.bean.ui.list;

/**
 * Transaction row with a summary shown beside or under its title (e.g. the memo or order key of the entry).
 */
public class LSUITransListItemInTrans extends LSUITransListRecord {
    /**
     * Extra text for the row, kept apart from the inherited content field.
     */
    protected String summary;

    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
}
