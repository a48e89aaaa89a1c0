package com.renmevo.littlestore.bean.ui.list;

/**
 * Receivable/payable or other profit and loss row.
 */
public class LSUITransListItemInDC extends LSUITransListRecord {
}
