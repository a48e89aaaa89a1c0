/*
 * Group list adapter used by the registration list and its detail: each child row, an
 * LSUITransListRecord, shows its title and formatted amount.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

/**
 * Rows of the initial registration list and of its detail: title and opening amount.
 */
class RegListAdapter extends GroupListAdapter {

    RegListAdapter(LSFragment fragment, Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Runs the base binding first; only the title and amount are then set here, and the other
        // holder views are not touched.
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);

        // Every child must be an LSUITransListRecord, or this cast throws.
        LSUITransListRecord item = (LSUITransListRecord) getChild(groupPosition, childPosition);
        holder.titleText.setText(item.getTitle());
        holder.amountText.setText(AppUtils.formatAmount(item.getAmount()));
    }
}
