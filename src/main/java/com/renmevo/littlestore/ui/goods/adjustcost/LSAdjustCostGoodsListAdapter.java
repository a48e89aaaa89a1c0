/*
 * Fills the child rows of the goods list used when adjusting costs. After the base class binds a
 * row, the summary shows an optional version prefix, the stock count and unit, then " * " and the
 * unit cost. The amount column shows the goods' total cost.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.FormatUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.goods.goods.GoodsExpandableListAdapter;

import java.util.ArrayList;

class LSAdjustCostGoodsListAdapter extends GoodsExpandableListAdapter {

	/**
	 * The owning fragment, kept in addition to passing it to the base adapter.
	 */
	final LSAdjustCostGoodsListFragment fragment;
	
	public LSAdjustCostGoodsListAdapter(LSAdjustCostGoodsListFragment fragment, Context context, ArrayList records) {
		super(fragment, context, records);
		this.fragment = fragment;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		
		LSGoods good = (LSGoods) getChild(groupPosition, childPosition);
		
		String version = "";
		// A null or whitespace-only version adds no prefix; for version "A1" the summary starts
		// with "A1 / ".
		if(good.getVersion() != null && good.getVersion().trim().length() > 0){
			version = String.format("%s / ", good.getVersion());
		}
		// Made visible on every bind because the base binding or a reused row may have left it
		// hidden.
		holder.summaryText.setVisibility(View.VISIBLE);
		holder.summaryText.setText(String.format("%s%s%s * %s", version, 
				FormatUtils.formatCount(good.getStockCount()), 
				good.getUnit(), FormatUtils.formatMoney(good.getCost())));
		holder.amountText.setText(FormatUtils.formatMoney(good.getCosts()));
	}
	
}
