/*
 * Fills the child rows of an expandable account list from account_child_item, writing each child's
 * account name into the holder's title text after the base class has done its own binding. Every
 * child object must be an LSAccount, because bindChildView casts it without a check.
 */
package com.renmevo.littlestore.ui.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

public class AccountChildAdapter extends ExpandableItemAdapter {
	
	public AccountChildAdapter(Context context, ArrayList items) {
		super(context, items);
	}

	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		return R.layout.account_child_item;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		
		LSAccount account = (LSAccount) getChild(groupPosition, childPosition);
		
		holder.titleText.setText(account.getName());
		
	}

}
