/*
 * Search results for adjust-loan entries. Records between startDate and endDate that match keyword
 * come from the adjust-loan manager and are shown through AdjustLoanRecordAdapter. A tapped row
 * opens LSAdjustLoanOrderEditFragment for its ID.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSAdjustLoanSearchDetailRecordListFragment extends LSSearchDetailGroupListFragment {

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		openRecord((LSUITransListRecord)getChildItem(parent, v, groupPosition, childPosition, id));
		return true;
	}

	/**
	 * Public, so a record already in hand can be opened as well as a tapped one; only its ID is
	 * passed to the editor.
	 */
	public void openRecord(LSUITransListRecord data) {
		detailFragment = new LSAdjustLoanOrderEditFragment();
		detailFragment.setParams(data.getID());
		this.startActivityWithFragment(detailFragment);
	}
	
	@Override
	protected ArrayList loadRecords() {
		// Same query as the main list, but filtered by the typed keyword.
		return bizApp.getAdjustLoanManager().queryRecords(startDate, endDate, keyword, false);
	}

	@Override
	protected GroupListAdapter createAdapter() {
		// Binds to the records found by this search list.
		return new AdjustLoanRecordAdapter(activity, records);
	}
	
	@Override
	protected int getNavBarTitleButtonIconResId() {
		return com.renmevo.littlestore.R.drawable.btn_search;
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}
	
	@Override
	protected void initControls() {
		super.initControls();

	}
	
}
