/*
 * Plain holder for every view field any list row layout may use; an adapter fills only the fields
 * its layout has, and the rest stay null.
 */
package com.renmevo.littlestore.ui.common.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one list row, looked up once and kept as the row's tag.
 */
public class ListItemHolder {
    public ImageView icon, iconView, reorderIcon, checkView, arrowView, colorView;
    public TextView titleText, summaryText, precursorText, amountText, dateSign, nameText, detailText, subtitleText;
    public TextView titleView, subtitleView, contentView, detailView, amountView, balanceView, nameView, subView, valueView;
    public TextView titleLabel, valueLabel, detailLabel, noteLabel, remarkText;
    public View indicatorView, extraView, markView, accessoryView;
    public CheckBox checkBox;
}
