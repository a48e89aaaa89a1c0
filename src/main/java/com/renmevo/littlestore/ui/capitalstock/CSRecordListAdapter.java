/*
 * Group list adapter for dividend and capital change records: it takes its groups directly from
 * the fragment's groups list and fills each child row from an LSUITransListItemInCapital.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInCapital;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

/**
 * Rows of the dividend or capital change list: date and type, memo and amount, in the month
 * groups of the list.
 */
class CSRecordListAdapter extends GroupListAdapter {

    /**
     * Fixed at construction and applied to every row; GONE rather than INVISIBLE, so a hidden icon
     * takes no space.
     */
    private final boolean showIcons;

    CSRecordListAdapter(LSCSDividendChangeRecordListFragment fragment, Context context, boolean showIcons) {
        super(context, fragment.groups);

        this.showIcons = showIcons;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Runs the base binding before this row's own values are written into holder.
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);

        // Every child must be an LSUITransListItemInCapital; any other item type fails this cast
        // with ClassCastException.
        LSUITransListItemInCapital item = (LSUITransListItemInCapital) getChild(groupPosition, childPosition);
        holder.icon.setVisibility(showIcons ? View.VISIBLE : View.GONE);
        holder.titleText.setText(item.getTitle());
        holder.summaryText.setText(item.getContent());
        // The amount goes through AppUtils.formatAmount rather than being shown raw, as in
        // RegListAdapter.
        holder.amountText.setText(AppUtils.formatAmount(item.getAmount()));
    }
}
