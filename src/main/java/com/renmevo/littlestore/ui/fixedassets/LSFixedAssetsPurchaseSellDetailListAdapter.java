/*
 * Binds the child rows of the fixed-asset transaction lists. The base adapter binds the row first,
 * and then the title, summary and amount are set from the LSUITransListItemInTrans child at that
 * position.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.util.ArrayList;

/**
 * Rows of the fixed-asset purchase or sale lists: type, memo and amount, grouped by day.
 */
class LSFixedAssetsPurchaseSellDetailListAdapter extends ListAdapter2 {

	LSFixedAssetsPurchaseSellDetailListAdapter(LSFragment fragment, Context context, ArrayList data) {
		super(context, data);
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// This runs before the texts below, so the three texts set here take the place of anything
		// the base binding put in those views.
		super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);

		// Every child must be an LSUITransListItemInTrans; any other type fails with
		// ClassCastException.
		LSUITransListItemInTrans item = (LSUITransListItemInTrans) getChild(groupPosition, childPosition);
		holder.titleText.setText(item.getTitle());
		holder.summaryText.setText(item.getSummary());
		// Formatted with AppUtils.formatAmount, the same way as the total row of the period lists.
		holder.amountText.setText(AppUtils.formatAmount(item.getAmount()));
	}
}
