/*
 * Multi-choice account picker. Tapping an account opens LSAccountPriceEditFragment with a copy
 * holding the amount shown in that row. The edited account comes back through onActivityResult and
 * is added to, updated in or removed from the selection depending on its amount. The selection
 * lives in the static selectedTrans list, which the tab host reads through getSelectedAccounts.
 * onCreate reads the caller's accounts from the data map, initDatas seeds selectedTrans from them,
 * and saveSelection returns a copy under result_data.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LSAccountMultiChoiceListFragment extends LSAccountListFragment {
	
	protected HashMap dataMap;
	protected ArrayList accounts;
	/**
	 * Static, so one list is shared by all instances. initDatas replaces it with a new list each
	 * time it runs.
	 */
	protected static ArrayList selectedTrans = new ArrayList();
	
	public void editPrice(LSAccount account) {
		
		LSAccountPriceEditFragment fragment = new LSAccountPriceEditFragment();
		fragment.setParams(account);
		startActivityWithFragment(fragment);
	}

	protected void addOrUpdateSelected(LSAccount account) {
		
		LSTransAccount transAccount = null;
		// Linear search by account ID. A match is updated in place, so an account added only
		// through this method appears at most once.
		for ( int i = 0; i < selectedTrans.size(); i++ ) {
			LSTransAccount candidate = ((LSTransAccount)selectedTrans.get(i));
			if ( account.getID() == candidate.getAccountID() ) {
				transAccount = candidate;
				break;
			}
		}
		
		if ( transAccount == null ) {
			transAccount = new LSTransAccount();
			transAccount.setAccountID(account.getID());
			transAccount.setAccountName(account.getName());
			transAccount.setAmount(account.getAmount());
			
			selectedTrans.add(transAccount);
		} else {
			transAccount.setAccountName(account.getName());
			transAccount.setAmount(account.getAmount());
		}
	}

	/**
	 * Only the first entry with the account's ID is removed. An ID not in the list leaves the list
	 * unchanged.
	 */
	protected void removeSelected(LSAccount account) {
		
		// 移除取消选中的记录
		for ( int i = 0; i < selectedTrans.size(); i++ ) {
			LSTransAccount transAccount = ((LSTransAccount)selectedTrans.get(i));
			if ( account.getID() == transAccount.getAccountID() ) {
				selectedTrans.remove(transAccount);
				break;
			}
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
	}

	@Override
	protected ArrayList loadAccounts() {
		// Unlike the single-choice page, no exclusion ID is taken from the data; 0 is passed, the
		// same value that page sends when its exclusion list is empty.
		return bizApp.getAccountBiz().getAccountGroups(accountFilter, 0);
	}

	@Override
	protected ExpandableItemAdapter createExpandableAdapter() {
		return new MultiChoiceAccountAdapter(this, context, groups);
	}

	@Override
	public String getNavBarTitle() {
		return "选择账户";
	}

	public ArrayList getSelectedAccounts() {
		return selectedTrans;
	}
	
	@Override
	public void initControls() {
		super.initControls();
	}
	
	@Override
	public void initDatas() {
		super.initDatas();
		
		// accounts is filled in onCreate from the data map. When it is absent the selection starts
		// empty; otherwise it starts as a copy of the passed accounts.
		if ( accounts == null ) {
			accounts = new ArrayList();
			selectedTrans = new ArrayList();
		} else {
			selectedTrans = new ArrayList(accounts);
		}
	}

	@Override
	protected boolean saveSelection() {
		
		boolean ret = true;
		
		if ( selectedTrans != null && selectedTrans.size() > 0 ) {

			// A fresh copy is returned, so later changes to selectedTrans do not alter the result.
			accounts = new ArrayList(selectedTrans);
			
			Intent intent = new Intent();
			intent.putExtra("result_data", accounts);
			activity.setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			ret = false;
			showHint("选择账户");
		}
		
		return ret;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result with no data or no extras leaves the selection unchanged and skips the reload.
		if ( data == null || data.getExtras() == null )
			return;

		Object result = data.getExtras().getSerializable("result_data");
		
		if ( result != null && result instanceof LSAccount ) {
			LSAccount account = (LSAccount) result;
			
			// An amount of 0 or less deselects the account. Example: editing it to 120 adds or
			// updates it, and editing it to 0 removes it.
			if ( account.getAmount() > 0 ) {
				addOrUpdateSelected(account);
			} else {
				removeSelected(account);
			}
		}
		
		reloadList();
	}

	@Override
	public boolean onChildClick(
			ExpandableListView parent, 
			View convertView, 
			int groupPosition, 
			int childPosition, 
			long id) {
		
		LSAccount account = (LSAccount) getChildItem(parent, convertView, groupPosition, childPosition, id);
		// A copy is edited so the list's own bean stays untouched. Its amount is parsed from the
		// row's amount text, with 0.0 given as the fallback.
		LSAccount copy = new LSAccount();
		copy.setID(account.getID());
		copy.setName(account.getName());
		copy.setAmount(AppUtils.parseDouble(((TextView)convertView.findViewById(R.id.tv_list_child_amount)).getText().toString(), 0.0));

		editPrice(copy);
		
		return true;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// data must be a HashMap or null for this cast. With no map, accounts stays null, and
		// initDatas then starts with an empty selection.
		dataMap = (HashMap) this.data;
		if ( dataMap != null ) {
			accounts = (ArrayList) dataMap.get("accounts");
		}
	}

}
