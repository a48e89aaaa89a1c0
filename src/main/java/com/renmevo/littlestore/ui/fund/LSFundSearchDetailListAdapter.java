/*
 * Binds the child rows of fund search results after the base adapter's own binding. Each row shows
 * the transaction's title and amount, the reorder icon is hidden, and a non-empty summary is
 * appended to the title.
 */
package com.renmevo.littlestore.ui.fund;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class LSFundSearchDetailListAdapter extends BaseListAdapter {
	final LSFundSearchDetailGroupListFragment fragment;

	LSFundSearchDetailListAdapter(LSFundSearchDetailGroupListFragment fragment, Context context, ArrayList data) {
		super(context, data);

		this.fragment = fragment;
	}

	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		return R.layout.option_detail_item;
	}
	
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
		// The base binding runs first, so the values set below are the ones left on the row.
		super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		
		LSUITransListItemInTrans cell = (LSUITransListItemInTrans)getChild(groupPosition, childPosition);
		
		holder.titleText.setText(cell.getTitle());
		holder.amountText.setText(AppUtils.formatAmount(cell.getAmount()));
		holder.reorderIcon.setVisibility(View.GONE);
		
		// The title is rewritten only for a non-null, non-empty summary. For example, title "Cash"
		// with summary "note" becomes "Cash note".
		if(cell.getSummary()!=null && cell.getSummary().length()>0) {
			holder.titleText.setText(String.format("%s %s", cell.getTitle(), cell.getSummary()));
		}
	}
}
