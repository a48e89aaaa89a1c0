/*
 * Binds the shared combine/split record list to split orders: the title, the activity type
 * eActGoodsToSplit, and LSSplitOrderEditFragment as the edit page.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;

/**
 * 拆卸：期间内的拆卸单。
 */
public class LSSplitRecordListFragment extends LSBaseCombineSplitRecordListFragment {

	@Override
	public String getNavBarTitle() {
		return "拆卸";
	}

	@Override
	protected LSeActivityType getActivityType() {
		return LSeActivityType.eActGoodsToSplit;
	}

	@Override
	protected LSFragment createEditFragment() {
		return new LSSplitOrderEditFragment();
	}
}
