/*
 * Hosts the profit editor as tabs. Each tab is an LSProfitEditFragment given the same record id
 * and either the income or the expense type. Income is added before expense, and
 * getSelectedTabIndex picks the starting tab from the current type.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

/**
 * Builds income and expense tabs; with newRecord off, only the tab for the current type is
 * created.
 */
public class LSProfitEditTabFragment extends LSTransEditTabFragment{

	@Override
	public String getNavBarTitle() {
		return "利润";
	}
	
	@Override
	protected int getThemeColor() {
		return 0xff3473a8;
	}
	
	@Override
	public ArrayList createTabs() {
		ArrayList tabs = new ArrayList();
		
		if(this.newRecord || this.type == LSeActivityType.eActShouRu){
			FragmentTab tab = new FragmentTab();
			tab.setTitle("收入");
			
			LSProfitEditFragment fragment = new LSProfitEditFragment();
			tab.setFragment(fragment);
			// Both tabs receive this fragment's id, so they edit the same record id under
			// different types.
			tab.getFragment().setParams(this.id, LSeActivityType.eActShouRu);

			tabs.add(tab);
		}
		
		if(this.newRecord || this.type == LSeActivityType.eActZhiChu){
			FragmentTab tab = new FragmentTab();
			tab.setTitle("费用");
			
			LSProfitEditFragment fragment = new LSProfitEditFragment();
			tab.setFragment(fragment);
			tab.getFragment().setParams(this.id, LSeActivityType.eActZhiChu);

			tabs.add(tab);
		}
		
		return tabs;
	}
	
	@Override
	public int getSelectedTabIndex() {
		int idx = 0;
		// The index follows the order in which tabs are added when both are present: income 0,
		// expense 1. Any other type falls back to 0.
		switch ((LSeActivityType)this.type) {//适应TAB布局的位置
		case eActShouRu:
			idx = 0;
			break;
		case eActZhiChu:
			idx = 1;
			break;
		default:
			idx = 0;
			break;
		}
		return idx;
	}
}
