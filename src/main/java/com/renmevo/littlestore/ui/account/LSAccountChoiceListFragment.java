/*
 * Single-choice account picker. It reads the caller's current account and an account to exclude
 * from a HashMap passed as data, loads account groups without the excluded one, and selects the
 * current account in the list. When a child is tapped, it returns a list holding one
 * LSTransAccount under result_data and finishes. Until initDatas fills them, the constructor's
 * empty lists mean nothing is selected and no exclusion ID is sent.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;

import java.util.ArrayList;
import java.util.HashMap;

public class LSAccountChoiceListFragment extends LSAccountListFragment {
	
	protected HashMap 			dataMap;
	
	protected LSTransAccount 	selectedAccount;
	protected ArrayList 		accounts;
	protected ArrayList 		exceptAccounts;
	
	public LSAccountChoiceListFragment() {
		accounts = new ArrayList();
		exceptAccounts = new ArrayList();
	}

	@Override
	protected void scrollToSelected() {
		
		// With no current account there is nothing to find, so the list keeps its default
		// position.
		if ( selectedAccount == null )
			return;
		
		// 定位选择位置
		int firstIndex = -1;
		int secondIndex = -1;
		LSUITransComplexItem item;
		
		// Both loops stop at the first element whose bean ID equals the selected account ID.
		// Example: a match at group 1, element 2 gives setSelectedChild(1, 2, true), which also
		// expands that group.
		for ( int i = 0; i < groups.size(); i++ ) {
			Object group = groups.get(i);
			item = (LSUITransComplexItem) group;
			// 在分组的元素列表中，找到所选账户
			for ( int j = 0; j < item.getElements().size(); j++ ) {
				if ( ((LSBaseBean)item.getElements().get(j)).getID() == selectedAccount.getAccountID() ) {
					firstIndex = i;
					secondIndex = j;
					break;
				}
			} // for
			
			// The inner break only leaves the element loop, so this check is what ends the group
			// loop as well.
			if ( firstIndex > -1 && secondIndex > -1 ) {
				break;
			}
		}
		
		if ( firstIndex > -1 && secondIndex > -1 ) {
			expandableList.setSelectedChild(firstIndex, secondIndex, true);
		}
	}
	
	@Override
	protected boolean addAccount() {
		LSAccountEditFragment fragment = new LSAccountEditFragment();
		fragment.setParams(0);
		startActivityWithFragment(fragment);
		return true;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		// When this page is hosted as a tab, LSAccountChoiceListTabFragment inflates the menu
		// instead, so the page adds nothing of its own.
		if ( isSubFragment == false )
			inflater.inflate(R.menu.account_choice, menu);
	}

	/**
	 * Only the first excluded account's ID is passed. A null or empty exclusion list passes 0.
	 */
	@Override
	protected ArrayList loadAccounts() {
		// 传入需排除的账户ID
		return bizApp.getAccountBiz().getAccountGroups(accountFilter, this.exceptAccounts != null && this.exceptAccounts.size() > 0 ? ((LSTransAccount)this.exceptAccounts.get(0)).getAccountID() : 0);
	}

	@Override
	public String getNavBarTitle() {
		return "选择账户列表";
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		
		// The preselected account is the first entry under "accounts". The exclusion list comes
		// from "exceptAccounts".
		if ( data != null && data instanceof HashMap ) {
			dataMap = (HashMap) data;
			accounts = (ArrayList) dataMap.get("accounts");
			exceptAccounts = (ArrayList) dataMap.get("exceptAccounts");
			
			if ( accounts.size() > 0 ) {
				selectedAccount = (LSTransAccount) accounts.get(0);
			}
		}
	}

	@Override
	public boolean onChildClick(
			ExpandableListView parent, 
			View convertView, 
			int groupPosition, 
			int childPosition, 
			long id) {
		
		Intent intent = new Intent();
		// The accounts list is cleared and reused as the result, so at most one entry is returned.
		// If the tapped child is null, an empty list is returned.
		accounts.clear();
		
		LSAccount account = (LSAccount) getChildItem(parent, convertView, groupPosition, childPosition, id);
		
		if ( account != null ) {
			// ID, name and amount are copied into an LSTransAccount, the type the caller reads
			// back from result_data.
			LSTransAccount transAccount = new LSTransAccount();
			transAccount.setAccountID(account.getID());
			transAccount.setAccountName(account.getName());
			transAccount.setAmount(account.getAmount());
			
			accounts.add(transAccount);
		}
		
		intent.putExtra("result_data", accounts);
		activity.setResult(Activity.RESULT_OK, intent);
		finish();
		
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void refreshDatas() {
		super.refreshDatas();
	}
}
