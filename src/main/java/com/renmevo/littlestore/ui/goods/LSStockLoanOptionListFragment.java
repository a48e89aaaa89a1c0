/*
 * Builds the stock management option list: four fixed entries (stock take, cost adjustment,
 * combine and split) are built in memory, shown through an OptionListAdapter, and each tap opens
 * the matching record screen in an LSUIOptionActivity. The combine and split entries depend on the
 * pro check twice. loadRecords picks a normal or locked icon, and onItemClick opens either the
 * real screen or the upgrade screen. onFragmentResume rebuilds the list when the pro switch count
 * has changed, so the icons and the click targets stay in step after an upgrade.
 */
package com.renmevo.littlestore.ui.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.goods.adjustcost.LSAdjustCostRecordListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSCombineRecordListFragment;
import com.renmevo.littlestore.ui.goods.assembly.LSSplitRecordListFragment;
import com.renmevo.littlestore.ui.goods.takestock.LSTakeStockDetailRecordListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.option.OptionListAdapter;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import java.util.ArrayList;

public class LSStockLoanOptionListFragment extends LSListFragment {
	
	/**
	 * Refreshes only when the stored pro switch count differs from the current one or a refresh
	 * was flagged; it then saves the new count and clears the flag so the next resume does not
	 * reload again.
	 */
	@Override
	public void onFragmentResume(){
		if(proVersionSwitchCount != this.proVerification.getProVersionSwitchCount() || this.hasRefreshData){
			proVersionSwitchCount = this.proVerification.getProVersionSwitchCount();
			refresh();
			this.hasRefreshData = false;
		}
	}
	
	@Override
	protected void initControls() {
		super.initControls();
	}

	@Override
	public String getNavBarTitle(){
		return "库存管理";
	}
	
	@Override
	protected int getNavBarTitleButtonIconResId() {
		return super.getNavBarTitleButtonIconResId();
	}
	
	@Override
	protected int getNavBarTitleColor(){
		// A dark grey title colour, RGB 51, 51, 51.
		return Color.rgb(0x33, 0x33, 0x33);
	}
	
	@Override
	protected void initDatas() {
		super.initDatas();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected ArrayList loadRecords(){
		ArrayList records = new ArrayList();
		LSUIListRecord item;
		
		item = new LSUIListRecord();
		item.setID(0);
		item.setIconResId(R.drawable.ic_option_take_stock);
		item.setTitle("库存盘点");
		records.add(item);
		
		item = new LSUIListRecord();
		item.setID(1);
		item.setIconResId(R.drawable.ic_option_adjust_cost);
		item.setTitle("库存调价");
		records.add(item);
		
		item = new LSUIListRecord();
		item.setID(2);
		// Non-pro users still see the entry but with a locked icon; the click handler makes the
		// same check to send them to the upgrade screen.
		if(this.proVerification.isProVersion()){
			item.setIconResId(R.drawable.ic_option_combine);
		} else {
			item.setIconResId(R.drawable.ic_option_combine_locked);
		}
		item.setTitle("组装");
		records.add(item);
		
		item = new LSUIListRecord();
		item.setID(3);
		if(this.proVerification.isProVersion()){
			item.setIconResId(R.drawable.ic_option_split);
		} else {
			item.setIconResId(R.drawable.ic_option_split_locked);
		}
		item.setTitle("拆卸");
		records.add(item);
		
		return records;
	}

	@Override
	protected ItemListAdapter createAdapter(){
		return new OptionListAdapter(activity, records);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
		super.onItemClick(parent, v, position, id);
		
		// The record is read back from the list view's adapter at the tapped position rather than
		// by index into a local list, so it matches what is on screen.
		LSUIListRecord item = (LSUIListRecord) (listView.getAdapter().getItem(position));
		if(item == null) return;
		
		LSFragment fragment = null;
		// Dispatch is by record ID, not by position, so the order of entries in loadRecords does
		// not change what each one opens.
		switch(item.getID()){
		case 0:
			fragment = new LSTakeStockDetailRecordListFragment();
			break;
		case 1:
			fragment = new LSAdjustCostRecordListFragment();
			break;
		case 2:
			if(this.proVerification.isProVersion()){
				fragment = new LSCombineRecordListFragment();
			} else {
				// Both combine (ID 2) and split (ID 3) send non-pro users to the same upgrade
				// screen with the CombineSplit function type.
				fragment = new LSProUpgradeFragment();
				fragment.setParams(0, LSProFuncType.CombineSplit);
			}
			break;
		case 3:
			if(this.proVerification.isProVersion()){
				fragment = new LSSplitRecordListFragment();
			} else {
				fragment = new LSProUpgradeFragment();
				fragment.setParams(0, LSProFuncType.CombineSplit);
			}
			break;
		default:
			super.onItemClick(parent, v, position, id);
			break;
		}
		
		// fragment stays null only in the default branch, so no activity is started for an unknown
		// ID.
		if(fragment != null){
			this.startActivityWithFragment(fragment, LSUIOptionActivity.class);
		}
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {}

}
