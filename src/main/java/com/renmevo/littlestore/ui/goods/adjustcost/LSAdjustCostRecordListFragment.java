/*
 * Lists cost adjustment records for the screen's date range, grouped by the base group list,
 * through LSAdjustCostRecordProvider and LSAdjustCostRecordListAdapter. Adding a record opens the
 * date-choice step, LSAdjustCostDefineEditFragment. Searching opens
 * LSAdjustCostSearchDetailRecordListFragment in an LSUIOptionSearchActivity, and tapping a child
 * row opens LSAdjustCostOrderEditFragment for that record's ID.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSAdjustCostRecordListFragment extends LSOptionRecordDetailGroupListFragment {
	
	@Override
	public String getNavBarTitle(){
		return "库存调价";
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_common, menu);
	}
	
	@Override
	protected ArrayList loadRecords(){
		// Passes an empty keyword; keyword filtering is left to the search fragment, which passes
		// its own.
		return new LSAdjustCostRecordProvider().query(this.startDate, this.endDate, "");
	}
	
	@Override
	protected LSFragment createEditFragment(){
		// New records start at the date-choice screen, not directly at the order form.
		return new LSAdjustCostDefineEditFragment();
	}
	
	@Override
	protected ListAdapter2 createAdapter(){
		return new LSAdjustCostRecordListAdapter(context, records);
	}

	@Override
	protected LSSearchBaseRecordGroupListFragment createSearchFragment(){
		return new LSAdjustCostSearchDetailRecordListFragment();
	}

	@Override
	public void startSearch(LSSearchBaseRecordGroupListFragment fragment){
		// Started with request code 0 in a separate search activity.
		this.startActivityWithFragment(fragment, 0, LSUIOptionSearchActivity.class);
	}
	
	/**
	 * Empty, so closing the search does nothing here.
	 */
	protected void onSearchClosed(LSSearchBaseRecordGroupListFragment fragment){}
	
	@Override
	public boolean onChildClick(ExpandableListView listView, View v, int groupPosition, int childPosition, long id) {
		// The tapped child is cast to LSUITransListRecord; only its ID is used to open the order
		// form.
		LSUITransListRecord item = (LSUITransListRecord) getChildItem(listView, v, groupPosition, childPosition, id);
		
		nextFragment = new LSAdjustCostOrderEditFragment();
		nextFragment.setParams(item.getID());
		this.startActivityWithFragment(nextFragment);
		
		return true;
	}
	
}
