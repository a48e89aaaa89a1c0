package com.renmevo.littlestore.bean.ui.list;

/**
 * Transaction row with a second title (e.g. the partner or account of the entry).
 */
public class LSUITransListItemInTrans extends LSUITransListRecord {
    protected String title01;

    public String getTitle01() { return title01; }
    public void setTitle01(String title01) { this.title01 = title01; }
}
