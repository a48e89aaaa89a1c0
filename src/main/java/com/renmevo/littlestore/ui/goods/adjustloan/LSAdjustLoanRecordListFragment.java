/*
 * Lists adjust-loan entries between startDate and endDate in groups, with no keyword filter.
 * Adding opens LSAdjustLoanDefineEditFragment so a date is picked first. Searching opens
 * LSAdjustLoanSearchDetailRecordListFragment in the search activity. Tapping a row opens
 * LSAdjustLoanOrderEditFragment for that entry's ID.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSAdjustLoanRecordListFragment extends
		LSOptionRecordDetailGroupListFragment {

	@Override
	protected LSFragment createEditFragment() {
		return new LSAdjustLoanDefineEditFragment();
	}
	
	@Override
	protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
		return new LSAdjustLoanSearchDetailRecordListFragment();
	}

	@Override
	public void startSearch(LSSearchBaseRecordGroupListFragment fragment) {
		this.startActivityWithFragment(fragment, 0, LSUIOptionSearchActivity.class);
	}
	
	/**
	 * Left empty, so this list takes no step of its own when a search is dismissed.
	 */
	protected void onSearchDismissed(
			LSSearchBaseRecordGroupListFragment searchDetailFragment) {
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_common, menu);
	}
	
	@Override
	protected ArrayList loadRecords() {
		// An empty keyword is passed; the search list makes the same query with its typed keyword.
		return bizApp.getAdjustLoanManager().queryRecords(startDate, endDate, "", false);
	}

	@Override
	protected GroupListAdapter createAdapter() {
		return new AdjustLoanRecordAdapter(context, records);
	}
	
	@Override
	public String getNavBarTitle() {
		return "借贷调整";
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Children are cast here to LSUITransListRecord, while the adapter casts them to
		// LSUITransListItemInTrans, so records must satisfy both casts.
		LSUITransListRecord data = (LSUITransListRecord)getChildItem(parent, v, groupPosition, childPosition, id);
		
		// 打开一个借贷调整
		detailFragment = new LSAdjustLoanOrderEditFragment();
		detailFragment.setParams(data.getID());
		this.startActivityWithFragment(detailFragment);
		return true;
	}

}
