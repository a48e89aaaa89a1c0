/*
 * Runs the same account query as the detail list but passes the typed keyword. It reuses that
 * list's getTotal for the total row and openRecord for taps. Its selectedItem is set by the detail
 * list before it opens.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

/**
 * Search of one account's movements of the period by memo or type.
 */
public class LSFundSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

	@Override
	protected ArrayList loadRecords() {
		// selectedItem must be set before the first load.
		ArrayList groups = bizApp.getTransferBiz().getAccountDetail(selectedItem.getID(), startDate, endDate, keyword);
		// The total covers only the movements that match the keyword.
		totalAmount = LSFundDetailGroupListFragment.getTotal(groups);
		return groups;
	}

	@Override
	protected ListAdapter2 createAdapter() {
		return new LSFundSearchDetailListAdapter(this, activity, records);
	}

	@Override
	protected Boolean isTotalShown() {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		LSFundDetailGroupListFragment.openRecord(this, (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id));
		return true;
	}
}
