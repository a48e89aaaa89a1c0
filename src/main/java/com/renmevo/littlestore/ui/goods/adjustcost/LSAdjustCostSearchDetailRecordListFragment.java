/*
 * Search variant of the cost adjustment record list: it shows a search icon in the title bar and
 * queries the same provider with the entered keyword as well as the date range. Results use the
 * same adapter as the main list, and tapping a result opens LSAdjustCostOrderEditFragment for its
 * ID.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSAdjustCostSearchDetailRecordListFragment extends LSSearchDetailGroupListFragment {
	
	@Override
	protected int getNavBarTitleButtonIconResId() {
		return R.drawable.btn_search;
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
	protected ListAdapter2 createAdapter(){
		return new LSAdjustCostRecordListAdapter(activity, records);
	}

	@Override
	protected ArrayList loadRecords(){
		// Unlike the main list, this query passes the user's keyword.
		return new LSAdjustCostRecordProvider().query(this.startDate, this.endDate, this.keyword);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		onRecordClick((LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id));
		return true;
	}

	/**
	 * Kept public and separate from onChildClick so any record can open its order form by ID.
	 */
	public void onRecordClick(LSUITransListRecord item){
		detailFragment = new LSAdjustCostOrderEditFragment();
		detailFragment.setParams(item.getID());
		this.startActivityWithFragment(detailFragment);
	}
	
	@Override
	protected String getSearchHint() {
		// The hint lists what the keyword can match: goods, model or order number.
		return "货品 / 型号 / 单号...";
	}
	
}
