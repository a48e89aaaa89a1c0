/*
 * Lists fixed-asset purchases or sales for one activity type, grouped by date period, with a total
 * at the top. loadRecords asks the transfer business object for a summary, whose first row gives
 * the total, and for the list itself, using the same dates and type. The add menu item and a tap
 * on a child row both open LSFixedAssetsEditTabFragment. The add item passes ID 0 and this
 * screen's type for a new entry, and a tap passes the record's ID and its own type. Searches run
 * in LSFixedAssetsSearchDetailGroupListFragment, limited to the same type.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSFixedAssetsPurchaseSellDetailGroupListFragment extends LSRecordDetailGroupListFragment {

	protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
		return new LSFixedAssetsSearchDetailGroupListFragment();
	}
	
	protected void setupSearchFragment(LSSearchBaseRecordGroupListFragment aFragment) {
		super.setupSearchFragment(aFragment);
		// Passing the type index keeps search results to the same kind of transaction as this
		// list.
		aFragment.setActivityTypeIndex(activityType.getIndex());
	}
	
	protected ArrayList loadRecords() {
		// Only the first summary row is read, and its amount becomes the total that isTotalShown
		// turns on.
		this.totalAmount = ((LSUITransListRecord) bizApp.getTransferBiz().getFixedAssetsSummary(startDate, endDate, activityType.getIndex(), "").get(0)).getAmount();
		
		// The list call uses the same dates, type index and empty string as the summary call
		// above.
		return bizApp.getTransferBiz().getFixedAssetsTransList(startDate, endDate, activityType.getIndex(), "");
	}
	
	@Override
	protected Boolean isTotalShown() {
		return true;
	}

	protected String getTotalTitle() {
		// Any type other than the purchase type is titled as a sale total.
		return this.activityType == LSeActivityType.eActGuDingZiChanGouZhi ? "购置总额" : "出售总额";
	}
	
	@Override
	public LSeDateBarTitleFmt getDateBarTitleFmt() {
		// On the first call this defaults to yearly bars and stores that in the field. A format
		// already set is kept, and later calls return the same value.
		dateBarTitleFmt = (dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleYear : dateBarTitleFmt);
		return dateBarTitleFmt;
	}
	
	@Override
	protected ListAdapter2 createAdapter() {
		return new LSFixedAssetsPurchaseSellDetailListAdapter(this, activity, records);
	}
	
	protected void initControls() {
		super.initControls();
	}
	
	protected void initDatas() {
		super.initDatas();
	}

	/**
	 * The editor of a new purchase or sale, opened by the add item.
	 */
	protected LSFragment createTabFragment() {
		editTabFragment = new LSFixedAssetsEditTabFragment();
		// ID 0 with this screen's activity type opens the editor on a new record.
		editTabFragment.setParams(0, activityType);
		return editTabFragment;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_common, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.add) {
			startActivityWithFragment(createTabFragment());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		LSUITransListRecord item = (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id);
		editTabFragment = new LSFixedAssetsEditTabFragment();
		// The activity type comes from the tapped record rather than from this screen, so the
		// editor opens with the record's own type.
		editTabFragment.setParams(item.getID(), LSeActivityType.find(item.getActivityID()));
		startActivityWithFragment(editTabFragment);
		return true;
	}
}
