/*
 * Base list of assembly or disassembly orders between startDate and endDate. getActivityType,
 * which subclasses provide, picks split or combine for the query, the add flow and the opening of
 * a row. Adding first opens LSAssemblyDefineEditFragment to pick a date. Search runs in the search
 * activity, and rows are shown through CombineSplitRecordAdapter.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSBaseCombineSplitRecordListFragment extends LSOptionRecordDetailGroupListFragment {
		
	/**
	 * Returns null here, yet loadRecords and the add action call isSplit on the result, so
	 * subclasses must return a type.
	 */
	protected LSeActivityType getActivityType() {
		return null;
	}
	
	@Override
	public void startSearch(LSSearchBaseRecordGroupListFragment fragment) {
    	this.startActivityWithFragment(fragment, 0, LSUIOptionSearchActivity.class);
	}
	

	@Override
	protected ArrayList loadRecords() {
		return bizApp.getGoodsPartsManager().queryRecords(startDate, endDate, getActivityType().isSplit());
	}

	/**
	 * 新增时先选择日期
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.add) {
			LSAssemblyDefineEditFragment fragment = new LSAssemblyDefineEditFragment();
			// The split flag must be set before launch, since the date step reads it for its title
			// and for the order screen it opens.
			fragment.setSplit(getActivityType().isSplit());
			startActivityWithFragment(fragment, LSUIOptionActivity.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_common, menu);
	}
	
	@Override
	protected GroupListAdapter createAdapter() {
		return new CombineSplitRecordAdapter(context, records);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		LSUITransListRecord data = (LSUITransListRecord)getChildItem(parent, v, groupPosition, childPosition, id);
		
		// 打开一个组装/拆卸单
		detailFragment = this.createEditFragment();
		// Unlike the adjust-loan list, the activity type is passed along with the record ID.
		detailFragment.setParams(data.getID(), this.getActivityType());
		this.startActivityWithFragment(detailFragment);
		return true;
	}
	
	
}
