package com.renmevo.littlestore.ui.fund;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import java.util.ArrayList;

/**
 * Fund balance list as of the end date; tapping a row opens that account's detail for the same
 * period.
 */
public class LSFundRecordListFragment extends LSRecordGroupListFragment {

	protected ArrayList getRecordList() {
		// The summary and the balance list depend only on the end date; the start date is used
		// only in getRecordSummary and when opening detail.
		this.summaryList = bizApp.getBiz().getAccountSummary(endDate, 0, "");
		return bizApp.getBiz().getAccountBalanceList(endDate);
	}
	
	protected String getTotalTitle() {
		return "期末余额";		
	}
	
	protected ListAdapter2 createAdapter() {
		return new LSFundRecordListAdapter(this, activity, dataList);
	}	
	
	protected ArrayList getRecordSummary() {
		return bizApp.getBiz().getFundSummary(startDate, endDate);
	}
	
	public int getViewResId() {
		return super.getViewResId();
	}
	
	@Override
	protected Boolean showTotalRow() {
		return true;
	}
	
	protected void initControls() {
		super.initControls();
	}
	
	protected void initDatas() {
		super.initDatas();
		
	}
	
	@Override
	protected String[] getColumnTitles() {
		return new String[] { "期初余额", "当期流入", "当期流出", "期末余额" };
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		detailFragment = new LSFundDetailGroupListFragment();
		
		LSUITransListItemInAccount cell = (LSUITransListItemInAccount)getChildItem(parent, v, groupPosition, childPosition, id);
		detailFragment.setDetailData(cell, null, startDate, endDate);
		detailFragment.setDateBarTitleFmt(dateBarTitleFmt);
		
		startActivityWithFragment(detailFragment);
		
		// Returning true marks the tap as handled.
		return true;
	}
}
