/*
 * Searches fixed-asset transactions: loadRecords passes the period, the activity type index and
 * the typed keyword to the transfer biz, and the rows use the purchase and sale adapter.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

/**
 * Search over the fixed-asset purchases or sales of the period by memo.
 */
public class LSFixedAssetsSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

	@Override
	protected ArrayList loadRecords() {
		// activityTypeIndex comes from setActivityTypeIndex; left unset, it is 0.
		return bizApp.getTransferBiz().getFixedAssetsTransList(startDate, endDate, activityTypeIndex, keyword);
	}

	@Override
	protected ListAdapter2 createAdapter() {
		return new LSFixedAssetsPurchaseSellDetailListAdapter(this, activity, records);
	}
}
