/*
 * Binds the shared combine/split record list to combine orders: the title, the activity type
 * eActGoodsToCombine, and LSCombineOrderEditFragment as the edit page.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;

/**
 * 组装：期间内的组装单。
 */
public class LSCombineRecordListFragment extends LSBaseCombineSplitRecordListFragment {

	@Override
	public String getNavBarTitle() {
		return "组装";
	}

	@Override
	protected LSeActivityType getActivityType() {
		return LSeActivityType.eActGoodsToCombine;
	}

	@Override
	protected LSFragment createEditFragment() {
		return new LSCombineOrderEditFragment();
	}
}
