/*
 * Adds each account's chosen amount to the account rows of the multi-choice picker. The amounts
 * come from the fragment's selected LSTransAccount list, matched on account ID each time a row is
 * bound.
 */
package com.renmevo.littlestore.ui.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;

import java.util.ArrayList;

/**
 * Account rows of the multi-account picker, each with the amount chosen for it (blank if none).
 */
class MultiChoiceAccountAdapter extends AccountChildAdapter {
	final LSAccountMultiChoiceListFragment fragment;

	MultiChoiceAccountAdapter(LSAccountMultiChoiceListFragment fragment, Context context, ArrayList groups) {
		super(context, groups);
		this.fragment = fragment;
	}

	@Override
	protected void initViewHolder(View view) {
		// Each child row's amount view is looked up once here and reused by bindChildView.
		holder.amountView = (TextView) view.findViewById(R.id.tv_list_child_amount);
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		LSAccount account = (LSAccount) getChild(groupPosition, childPosition);
		String amount = "";
		// A linear scan of the selection for every bound row; if two entries share an account ID,
		// the later one's amount wins.
		for (Object selected : fragment.getSelectedAccounts()) {
			LSTransAccount transAccount = (LSTransAccount) selected;
			if (transAccount.getAccountID() == account.getID()) {
				amount = AppUtils.formatNumber(transAccount.getAmount());
			}
		}
		// Rows without a selection get an empty text, which also clears an amount left on a reused
		// row view.
		holder.amountView.setText(amount);
	}
}
