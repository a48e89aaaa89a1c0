package com.renmevo.littlestore.bean.ui.list;

/**
 * Capital stock row; activityID tells increase, decrease or dividend.
 */
public class LSUITransListItemInCapital extends LSUITransListRecord {
}
