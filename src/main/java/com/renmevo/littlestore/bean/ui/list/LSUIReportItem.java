package com.renmevo.littlestore.bean.ui.list;

/**
 * A line of a report: title, optional sub text and the formatted value.
 */
public class LSUIReportItem {
    protected String title;
    protected String content;
    /**
     * Holds the formatted text only. Any sums must be computed from the numbers before formatting.
     */
    protected String value;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
