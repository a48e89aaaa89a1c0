package com.renmevo.littlestore.ui.goods.adjustcost;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

/**
 * Search version of the cost-adjustment list, filtered by the typed keyword over the same date
 * range.
 */
public class LSAdjustCostSearchDetailRecordListFragment extends LSSearchDetailGroupListFragment {
	
	@Override
	protected int getNavBarTitleButtonIconResId() {
		return 2130837669;
	}
	
	@Override
	protected void initControls() {
		super.initControls();
	}
	
	@Override
	protected void initDatas() {
		super.initDatas();
	}
	
	@Override
	protected GroupListAdapter createGroupAdapter(){
		return new LSAdjustCostRecordListAdapter(activity, searchRecords);
	}

	@Override
	protected ArrayList loadSearchRecords(){
		return new LSAdjustCostRecordProvider().fetchRecords(this.beginDate, this.endDate, this.searchKeyword);
	}
	
	@Override
	public void onRecordClick(LSUITransListRecord item){
		// Opens the same edit screen as a tap in the main list.
		nextFragment = new LSAdjustCostOrderEditFragment();
		nextFragment.setParams(item.getID());
		this.startActivityWithFragment(nextFragment);
	}
	
	@Override
	protected String getSearchHint() {
		return "货品 / 型号 / 单号...";
	}
	
}
