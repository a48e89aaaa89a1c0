/*
 * Lists fixed-asset sales for the chosen date range in the profit section, reusing the
 * fixed-assets group list. loadRecords fetches the total and the rows from the in/out transaction
 * biz, and ProfitListAdapter draws the rows. The editor it opens is the profit tab fragment, and
 * the filter menu item is hidden.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.Menu;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetsPurchaseSellDetailGroupListFragment;

import java.util.ArrayList;

public class LSProfitFixedAssetsSellDetailGroupListFragment extends LSFixedAssetsPurchaseSellDetailGroupListFragment{

	@Override
	protected LSFragment createTabFragment() {
		this.editTabFragment = new LSProfitEditTabFragment();
		// Record id 0 with the income type, so the income tab is the one selected at index 0.
		this.editTabFragment.setParams(0, LSeActivityType.eActShouRu);
		return this.editTabFragment;
	}

	@Override
	protected ArrayList loadRecords() {
		// activityType is updated from type before each load.
		this.activityType = (LSeActivityType)this.type;
		// The total and the list are queried with the same date range and an empty third argument,
		// so they cover the same rows.
		this.totalAmount = bizApp.getInOutTransBiz().getFixedAssetsSellTotal(this.startDate,this.endDate,"");

		return bizApp.getInOutTransBiz().getFixedAssetsSellList(this.startDate,this.endDate,"");//出售固定资产
	}
	
	@Override
	protected String getTotalTitle() {
		return "出售盈利";
	}

	@Override
	protected ListAdapter2 createAdapter() {
		return new ProfitListAdapter(this, this.activity, this.records);
	}
	@Override
	protected int getNavBarBackgroundColor() {
		return 0xff3473a8;
	}

	@Override
	public String getNavBarTitle() {
		return "固定资产盈亏";
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.menu_ls_filter);
		// The menu may not contain the filter item, so it is hidden only when found.
		if(item != null)
			item.setVisible(false);
	}
}
