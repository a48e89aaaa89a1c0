/*
 * Shows one account's movements in a period. setDetailData must run before showing, because
 * loadRecords and the title read the account. loadRecords asks the transfer biz for the account's
 * detail with no keyword and sums the signed amounts into totalAmount, which shows as the net
 * inflow row. The static getTotal and openRecord are shared with the search list, so both pages
 * total and open records in the same way.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSOptionRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.loan.LSLoanEditTabFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * One account's movements of a period (in +, out -) by day; add opens a new transfer, and a tapped
 * transfer, receipt or payment opens its editor.
 */
public class LSFundDetailGroupListFragment extends LSOptionRecordDetailGroupListFragment {

	/**
	 * The account, type and period set here are read by loadRecords, by getNavBarTitle and by the
	 * search list that is created later.
	 */
	public void setDetailData(LSUITransListItemInAccount account, LSeActivityType activityType, Date startDate, Date endDate) {
		this.selectedItem = account;
		this.activityType = activityType;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public String getNavBarTitle() {
		return ((LSUITransListRecord) selectedItem).getTitle();
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		// The add item reaches createEditFragment through the option parent, and the search item
		// reaches createSearchFragment through the detail parent.
		inflater.inflate(R.menu.menu_common, menu);
	}

	@Override
	protected LSFragment createEditFragment() {
		return new LSFundTransferEditFragment();
	}

	@Override
	protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
		LSFundSearchDetailGroupListFragment fragment = new LSFundSearchDetailGroupListFragment();
		// setupSearchFragment later copies the period and sets this account again, since the
		// search list is an LSSearchDetailGroupListFragment.
		fragment.selectedItem = selectedItem;
		return fragment;
	}

	@Override
	protected ArrayList loadRecords() {
		// An empty keyword lists every movement of the period; the search list passes the typed
		// keyword instead.
		ArrayList groups = bizApp.getTransferBiz().getAccountDetail(selectedItem.getID(), startDate, endDate, "");
		// The total is set during the load so that refreshControls can show it.
		totalAmount = getTotal(groups);
		return groups;
	}

	/**
	 * Adds up the signed amounts of every element in every group. For example, +500 and -200 give
	 * a net 300. An empty list gives 0. Each element must be an LSUITransListRecord.
	 */
	static double getTotal(ArrayList groups) {
		double total = 0;
		for (Iterator g = groups.iterator(); g.hasNext();) {
			for (Iterator it = ((LSUITransComplexItem) g.next()).getElements().iterator(); it.hasNext();) {
				total += ((LSUITransListRecord) it.next()).getAmount();
			}
		}
		return total;
	}

	/**
	 * Opens a transfer, receipt or payment in its editor; other movements open nothing here.
	 */
	static void openRecord(LSFragment fragment, LSUITransListRecord record) {
		LSFragment editFragment = null;
		if (record.getActivityID() == LSeActivityType.eActZhuanZhang.getIndex()) {
			editFragment = new LSFundTransferEditFragment();
			// The transfer editor needs only the record ID.
			editFragment.setParams(record.getID());
		} else if (record.getActivityID() == LSeActivityType.eActShouKuan.getIndex()
				|| record.getActivityID() == LSeActivityType.eActZhiKuan.getIndex()) {
			editFragment = new LSLoanEditTabFragment();
			// The loan editor also gets the activity type, found from the record's activity ID, so
			// it can tell a receipt from a payment.
			editFragment.setParams(record.getID(), LSeActivityType.find(record.getActivityID()));
		}
		fragment.startActivityWithFragment(editFragment);
	}

	@Override
	protected ListAdapter2 createAdapter() {
		return new LSFundDetailListAdapter(this, activity, records);
	}

	@Override
	protected Boolean isTotalShown() {
		return true;
	}

	@Override
	protected String getTotalTitle() {
		return "当期净流入";
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returns true, so the tap counts as handled even for a movement that opens no editor.
		openRecord(this, (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id));
		return true;
	}
}
