package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

/**
 * Detail list of fixed-asset purchase or sale records, filtered by the activity type set on this
 * fragment.
 */
public class LSFixedAssetsPurchaseSellDetailGroupListFragment extends LSRecordDetailGroupListFragment {

	protected LSSearchBaseRecordGroupListFragment getSearchFragment() {
		return new LSFixedAssetsSearchDetailGroupListFragment();
	}
	
	protected void initSearchFragment(LSSearchBaseRecordGroupListFragment aFragment) {
		super.initSearchFragment(aFragment);
		// Passes this list's activity type to the search screen so it searches the same purchase
		// or sale records.
		aFragment.setActivityTypeIndex(activityType.getIndex());
	}
	
	protected ArrayList getRecordList() {
		// The summary is loaded here as a side effect, so it stays in step with the record list
		// for the same dates and type.
		this.summaryList = bizApp.getBiz().getFixedAssetsSummary(startDate, endDate, activityType.getIndex(), "");
		
		return bizApp.getBiz().getFixedAssetsTransList(startDate, endDate, activityType.getIndex(), "");
	}
	
	protected String getTotalTitle() {
		// Any activity type other than purchase is titled as a sale total.
		return this.activityType == LSeActivityType.eActGuDingZiChanGouZhi ? "购置总额" : "出售总额";
	}
	
	@Override
	public LSeDateBarTitleFmt getDateBarTitleFmt() {
		// Defaults to yearly date-bar titles when none was set.
		dateBarTitleFmt = (dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleYear : dateBarTitleFmt);
		return dateBarTitleFmt;
	}
	
	@Override
	protected ListAdapter2 createAdapter() {
		return new LSFixedAssetsPurchaseSellDetailListAdapter(this, activity, dataList);
	}
	
	protected void initControls() {
		super.initControls();
	}
	
	protected void initDatas() {
		super.initDatas();
	}
}
