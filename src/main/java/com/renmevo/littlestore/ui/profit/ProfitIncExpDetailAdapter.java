/*
 * Binds each child row of the profit lists from an LSUITransListRecord, after the base adapter's
 * own binding. The search, tag, sale and other-income adapters extend it without changing how rows
 * are bound.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

/**
 * Rows of the profit lists: day, title (the activity's name when it has none), content and amount.
 */
class ProfitIncExpDetailAdapter extends GroupListAdapter {

    ProfitIncExpDetailAdapter(LSFragment fragment, Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
        // Every child must be an LSUITransListRecord, or this cast throws ClassCastException.
        LSUITransListRecord record = (LSUITransListRecord) getChild(groupPosition, childPosition);
        LSeActivityType type = LSeActivityType.find(record.getActivityID());
        // The title falls back to the activity type's name, then to an empty string when
        // LSeActivityType.find returns null; a non-null empty title is kept as it is.
        holder.titleText.setText(record.getTitle() != null ? record.getTitle() : type != null ? type.getName() : "");
        holder.summaryText.setText(record.getContent() == null ? "" : record.getContent());
        // A day of 0 or less shows no date; for example, day 5 shows as 5日.
        holder.dateSign.setText(record.getDay() > 0 ? record.getDay() + "日" : "");
        holder.amountText.setText(AppUtils.formatAmount(record.getAmount()));
        holder.reorderIcon.setVisibility(View.GONE);
    }
}
