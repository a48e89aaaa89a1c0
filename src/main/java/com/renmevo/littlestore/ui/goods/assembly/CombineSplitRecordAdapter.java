/*
 * Binds each child row of a grouped list of combine and split records into a two-line cell. The
 * row's title and summary go to the two text lines, and its balance, formatted as money, goes to
 * the amount field. The parent adapter supplies the groups and inflates the layout returned by
 * getChildLayoutId.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

/**
 * Rows of the combine and split orders: the product, the order key with the parts, and the cost.
 */
public class CombineSplitRecordAdapter extends GroupListAdapter {

	public CombineSplitRecordAdapter(Context context, ArrayList records) {
		super(context, records);
	}

	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		return R.layout.cell_double_line_title;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		// The parent binding runs first; the holder fields read below belong to the parent
		// adapter.
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		// Children are cast to LSUITransListItemInTrans, so every child in the records passed in
		// must be of that type.
		LSUITransListItemInTrans child = (LSUITransListItemInTrans) getChild(groupPosition, childPosition);
		holder.titleText.setText(child.getTitle());
		holder.summaryText.setText(child.getSummary());
		holder.amountText.setText(AppUtils.formatMoney(child.getBalance()));
	}
}
