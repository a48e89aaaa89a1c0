/*
 * Puts an untitled group holding one "all accounts" account ahead of the account groups from the
 * base list. A tapped account is returned as an OK result, and the screen closes.
 */
package com.renmevo.littlestore.ui.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.account.LSAccountListFragment;

import java.util.ArrayList;

/**
 * 应收应付图表的账户选择: the accounts grouped by type, after a row for all of them (ID 0); the
 * tapped account is returned under "result_data".
 */
public class LSLoanChartAccountListFragment extends LSAccountListFragment {

	@Override
	public String getNavBarTitle() {
		return "选择账户";
	}

	@Override
	protected ArrayList loadAccounts() {
		// The all-accounts entry is an LSAccount with only its name set, so the caller receives
		// the same type whichever row is tapped.
		LSAccount all = new LSAccount();
		all.setName("全部账户");
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle("");
		group.getElements().add(all);

		ArrayList list = super.loadAccounts();
		// Inserting at index 0 keeps the all-accounts group first; this requires the list returned
		// by super to be modifiable.
		list.add(0, group);
		return list;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		intent.putExtra("result_data", (LSAccount) getChildItem(parent, v, groupPosition, childPosition, id));
		// The result is set before finish so the caller receives it.
		activity.setResult(Activity.RESULT_OK, intent);
		finish();
		return true;
	}
}
