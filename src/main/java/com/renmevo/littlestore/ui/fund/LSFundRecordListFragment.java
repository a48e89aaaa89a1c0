/*
 * Shows each fund account's balance at the end of the selected period, with the total closing
 * balance on top. The header shows the period's opening balance, inflow, outflow and closing
 * figures. Tapping an account opens LSFundDetailGroupListFragment for the same dates and bar
 * format. Each refresh fetches the summary again, so the header follows the current dates.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import java.util.ArrayList;

public class LSFundRecordListFragment extends LSRecordGroupListFragment {

	protected ArrayList loadRecords() {
		// Balances use only endDate: the first row of the account summary at that date gives the
		// total.
		this.totalAmount = ((LSUITransListRecord) bizApp.getTransferBiz().getAccountSummary(endDate, 0, "").get(0)).getAmount();
		return bizApp.getTransferBiz().getAccountBalanceList(endDate);
	}
	
	protected String getTotalTitle() {
		return "期末余额";		
	}
	
	protected ListAdapter2 createAdapter() {
		return new LSFundRecordListAdapter(this, activity, records);
	}	
	
	protected ArrayList getRecordSummary() {
		// Unlike the balance list, this summary spans startDate to endDate.
		return bizApp.getTransferBiz().getFundSummary(startDate, endDate);
	}
	
	public int getViewResId() {
		return super.getViewResId();
	}
	
	@Override
	protected Boolean isTotalShown() {
		return true;
	}
	
	protected void initControls() {
		super.initControls();
	}
	
	protected void initDatas() {
		super.initDatas();
		
	}
	
	@Override
	public void refreshControls() {
		super.refreshControls();
		// The period's figures go under the column titles.
		ArrayList summary = getRecordSummary();
		// Header children are cast to TextView, so every child the loop reaches must be one.
		LinearLayout header = (LinearLayout) view.findViewById(R.id.record_list_header);
		// The loop stops when either side runs out. For example, with four header columns and
		// three summary rows, only the first three columns are filled and the fourth keeps its
		// text.
		for (int i = 0; i < header.getChildCount() && i < summary.size(); i++) {
			LSUITransListRecord item = (LSUITransListRecord) summary.get(i);
			((TextView) header.getChildAt(i)).setText(item.getTitle() + "\n" + AppUtils.formatAmount(item.getAmount()));
		}
	}

	@Override
	protected String[] getColumnTitles() {
		return new String[] { "期初余额", "当期流入", "当期流出", "期末余额" };
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		LSFundDetailGroupListFragment detailFragment = new LSFundDetailGroupListFragment();
		
		LSUITransListItemInAccount cell = (LSUITransListItemInAccount)getChildItem(parent, v, groupPosition, childPosition, id);
		// The detail screen gets this list's dates and, on the next line, its bar format, so it
		// shows the same period.
		detailFragment.setDetailData(cell, null, startDate, endDate);
		detailFragment.setDateBarTitleFmt(dateBarTitleFmt);
		
		startActivityWithFragment(detailFragment);
		
		return true;
	}
}
