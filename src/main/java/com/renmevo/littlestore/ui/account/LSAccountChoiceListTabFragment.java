/*
 * Hosts two account pickers as tabs, single-choice and multi-choice, and gives both the same data
 * object. The host owns the options menu and swaps it when the tab changes. On the OK action it
 * takes the multi-choice page's selection, sorts it with TransAccountComparator and returns it
 * under result_data. initControls starts on the multi-choice tab when the caller passed more than
 * one account.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.list.fragment.LSListTabFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class LSAccountChoiceListTabFragment extends LSListTabFragment {

	@Override
	public ArrayList createTabs() {
		ArrayList items = new ArrayList();
		FragmentTab tab;

		tab = new FragmentTab();
		tab.setTitle("单账户");
		tab.setFragment(new LSAccountChoiceListFragment());
		// Marking the pages as sub-fragments makes the single-choice page skip its own menu,
		// leaving the menu to this host.
		tab.getFragment().setSubFragment(true);
		tab.getFragment().setParams(data);
		items.add(tab);
		
		tab = new FragmentTab();
		tab.setTitle("多账户");
		tab.setFragment(new LSAccountMultiChoiceListFragment());
		tab.getFragment().setSubFragment(true);
		tab.getFragment().setParams(data);
		items.add(tab);

		return items;
	}

	@Override
	public void onTabSelected(int position) {
		super.onTabSelected(position);
		
		// Forces createOptionsMenu to run again so the menu matches the newly selected tab.
		activity.invalidateOptionsMenu();
	}

	@Override
	protected int getTabSelectedColor() {
		return -7039852;
	}

	@Override
	protected int getTabUnselectedColor() {
		return -13421773;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		if ( selectedTabIndex == 0 )
			inflater.inflate(R.menu.account_choice, menu);
		else
			inflater.inflate(R.menu.account_multi_choice, menu);
	}

	@Override
	protected int getTabBackgroundColor() {
		return -2105377;
	}

	@Override
	protected int getTabTextColor() {
		return -592138;
	}

	@Override
	protected int getIndicatorColor() {
		return -6447715;
	}

	@Override
	protected int getNavBarBackgroundColor() {
		return -723724;
	}

	@Override
	public String getNavBarTitle() {
		return "选择账户";
	}

	@Override
	protected void initControls() {

		HashMap dataMap;
		if ( data != null && data instanceof HashMap ) {
			dataMap = (HashMap) data;
			ArrayList accounts = (ArrayList) dataMap.get("accounts");
			
			// 多账户情况，设置第二页作为默认页
			if ( accounts != null && accounts.size() > 1 )
				this.selectedTabIndex = 1;
		}
		
		// The tab index is set before the base initControls runs. With zero or one account passed,
		// it keeps its existing value.
		super.initControls();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {

		boolean ret = true;
		
		FragmentTab tab = (FragmentTab) tabs.get(selectedTabIndex);
		
		switch ( item.getItemId() ) {
		case R.id.action_ok:
			
			// Only the multi-choice page handles OK here. On the single-choice page this case has
			// no break, so control runs into the next case and opens a new-account editor in
			// LSUIOptionActivity.
			if ( tab.getFragment() instanceof LSAccountMultiChoiceListFragment ) {

				LSAccountMultiChoiceListFragment multiFragment = (LSAccountMultiChoiceListFragment) tab.getFragment();
				ArrayList selectedAccounts = multiFragment.getSelectedAccounts();
				
				// Sorting puts entries in first-letter order, then ID order. A single entry needs
				// no sort.
				if ( selectedAccounts.size() > 1 ) {
					Collections.sort(selectedAccounts, new TransAccountComparator(this));
				}
				
				// Collections.sort reorders the multi-choice page's own selection list in place,
				// so the same object is returned.
				if ( selectedAccounts != null && selectedAccounts.size() > 0 ) {
					Intent intent = new Intent();
					intent.putExtra("result_data", selectedAccounts);
					activity.setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					// Returning false and showing the hint keeps the picker open when nothing is
					// selected.
					ret = false;
					showHint("请选择账户");
				}
				
				break;
			}
			// 非多账户页时按新增账户处理
		case R.id.action_account_delete:
			LSAccountEditFragment fragment = new LSAccountEditFragment();
			fragment.setParams(0);
			startActivityWithFragment(fragment, LSUIOptionActivity.class);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		
		return ret;
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
