/*
 * Lists every LSeAccount value in declaration order and highlights the one held in data. A tap
 * returns the tapped type to the calling activity with RESULT_OK and closes the screen.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择账户类型: the account types, the current one highlighted; the tapped type is returned under
 * "result_data".
 */
public class LSAccountTypeListFragment extends LSListFragment {

	@Override
	public String getNavBarTitle() {
		return "选择账户类型";
	}

	@Override
	protected ArrayList loadRecords() {
		// Arrays.asList gives a fixed-size view, so it is copied into an ArrayList for records.
		return new ArrayList(Arrays.asList(LSeAccount.values()));
	}

	@Override
	protected ItemListAdapter createAdapter() {
		return new ItemListAdapter(activity, records) {
			@Override
			protected void bindView(int position, View convertView, ViewGroup parent) {
				super.bindView(position, convertView, parent);
				// The row title is the type's name, not its enum constant.
				holder.titleText.setText(((LSeAccount) getItem(position)).getName());
			}
		};
	}

	@Override
	public void refreshControls() {
		// indexOf gives -1 when data is null or not among the types.
		listAdapter.setHighlightPosition(records.indexOf(data));
		super.refreshControls();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// An enum is Serializable, so the type travels in the intent as a Serializable extra.
		intent.putExtra("result_data", (LSeAccount) records.get(position));
		// The result is set before finish so the caller receives it.
		activity.setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
