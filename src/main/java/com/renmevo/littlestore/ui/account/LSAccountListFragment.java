/*
 * Loads account groups from the account biz and shows them in an expandable list. Tapping an
 * account opens its edit fragment, and the add item opens the editor for a new one. loadAccounts,
 * createExpandableAdapter, scrollToSelected and saveSelection are overridable steps; here the last
 * two do nothing. The base class drives loading and refreshing, and createAdapter links its
 * records to groups.
 */
package com.renmevo.littlestore.ui.account;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

/**
 * 账户: the accounts grouped by type; a tap opens the account, the add item a new one. Base of the
 * account pickers.
 */
public class LSAccountListFragment extends LSGroupListFragment {

	protected ArrayList groups;
	protected ExpandableListView expandableList;
	/**
	 * Passed as the first argument of getAccountGroups on each load; a subclass can set it before
	 * the list loads.
	 */
	protected String accountFilter = "";

	@Override
	public String getNavBarTitle() {
		return "账户";
	}

	protected ArrayList loadAccounts() {
		return bizApp.getAccountBiz().getAccountGroups(accountFilter, 0);
	}

	@Override
	protected ArrayList loadRecords() {
		return loadAccounts();
	}

	protected ExpandableItemAdapter createExpandableAdapter() {
		return new AccountChildAdapter(context, groups);
	}

	@Override
	protected ListAdapter2 createAdapter() {
		// groups must be set before createExpandableAdapter, which hands it to the adapter.
		groups = records;
		return createExpandableAdapter();
	}

	@Override
	protected void initControls() {
		super.initControls();
		// The base list view is kept under its expandable type for this class and its subclasses.
		expandableList = listView;
	}

	@Override
	public void refreshControls() {
		super.refreshControls();
		// Runs after every base refresh, so a subclass's selection is scrolled into view again
		// after a reload.
		scrollToSelected();
	}

	protected void scrollToSelected() {
	}

	public void reloadList() {
		refresh();
	}

	protected boolean addAccount() {
		LSAccountEditFragment fragment = new LSAccountEditFragment();
		// 0 here, instead of an account's ID as in onChildClick, opens the editor for a new
		// account.
		fragment.setParams(0);
		startActivityWithFragment(fragment, LSUIOptionActivity.class);
		return true;
	}

	protected boolean saveSelection() {
		// Returning false leaves the OK item unhandled here.
		return false;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		// A fragment embedded as a sub fragment adds no add item to the menu.
		if (!isSubFragment)
			inflater.inflate(R.menu.addnewitem, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add:
		case R.id.action_account_delete:
			return addAccount();
		case R.id.action_ok:
			return saveSelection();
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// getChildItem resolves the tapped row to its LSAccount, whose ID is passed to the editor.
		LSAccount account = (LSAccount) getChildItem(parent, v, groupPosition, childPosition, id);
		LSAccountEditFragment fragment = new LSAccountEditFragment();
		fragment.setParams(account.getID());
		startActivityWithFragment(fragment, LSUIOptionActivity.class);
		return true;
	}
}
