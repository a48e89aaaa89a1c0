package com.renmevo.littlestore.bean.ui.list;

/**
 * Account row of the fund lists.
 */
public class LSUITransListItemInAccount extends LSUITransListRecord {
}
