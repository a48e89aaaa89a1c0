/*
 * Binds the child rows of a grouped fixed-asset list. Each row shows the asset's title, its
 * balance as the amount, and a detail line of original value and accumulated depreciation.
 * GroupListAdapter supplies the holder and the group rows, and every child reports itself as not
 * selectable.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

class LSFixedAssetsRecordListAdapter extends GroupListAdapter {

	final LSFixedAssetListFragment fragment;

	LSFixedAssetsRecordListAdapter(LSFixedAssetListFragment fragment, Context context, ArrayList data) {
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
	protected void initViewHolder(View view) {
		holder.accessoryView = view.findViewById(R.id.arrow);
		holder.titleView = (TextView) view.findViewById(R.id.title);
		// The amount view is the holder's existing amountText rather than a view looked up by id,
		// so both fields refer to one TextView.
		holder.amountView = holder.amountText;
		holder.detailView = (TextView) view.findViewById(R.id.detail);
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LSUITransListItemInFixed cell = (LSUITransListItemInFixed) getChild(groupPosition, childPosition);
		
		// The arrow accessory is hidden on every child row.
		holder.accessoryView.setVisibility(View.GONE);
		holder.titleView.setText(cell.getTitle());
		holder.amountView.setText(AppUtils.formatAmount(cell.getBalance()));
		// The detail line reads 原值 followed by the original value, then 累计折旧 followed by the
		// accumulated depreciation, both formatted as amounts.
		holder.detailView.setText(String.format("原值 %s / 累计折旧 %s", AppUtils.formatAmount(cell.getOriginal()), AppUtils.formatAmount(cell.getDepreciation())));
	}
}
