/*
 * Binds the child rows of fixed-asset search results. Each row shows the asset's title, its
 * balance as the amount, and a detail line with original value and accumulated depreciation.
 * SearchRecordListAdapter provides viewHolder and its views; this class names the row layout and
 * marks every child as not selectable.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.ui.common.list.adapter.SearchRecordListAdapter;

import java.util.ArrayList;

class LSFixedAssetsSearchRecordListAdapter extends SearchRecordListAdapter {

	final LSFixedAssetsSearchRecordGroupListFragment fragment;

	LSFixedAssetsSearchRecordListAdapter(LSFixedAssetsSearchRecordGroupListFragment fragment, Context context, ArrayList data) {
		super(context, data);

		this.fragment = fragment;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		return R.layout.record_detail_item;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LSUITransListItemInFixed cell = (LSUITransListItemInFixed) getChild(groupPosition, childPosition);
		
		// The arrow accessory is hidden on every row.
		viewHolder.accessoryView.setVisibility(View.GONE);
		viewHolder.titleView.setText(cell.getTitle());
		viewHolder.amountView.setText(AppUtils.formatAmount(cell.getBalance()));
		// This is the same text as in the non-search fixed-asset list: original value and
		// accumulated depreciation, each passed through AppUtils.formatAmount.
		viewHolder.detailView.setText(String.format("原值 %s / 累计折旧 %s", AppUtils.formatAmount(cell.getOriginal()), AppUtils.formatAmount(cell.getDepreciation())));
	}
}
