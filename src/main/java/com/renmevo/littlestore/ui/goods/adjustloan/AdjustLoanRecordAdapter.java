/*
 * Binds adjust-loan records into a grouped list after the base class has done its own binding:
 * each child row uses the two-line cell layout and shows the item's title, its summary made
 * visible, and its balance formatted as an amount.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

public class AdjustLoanRecordAdapter extends GroupListAdapter {
	public AdjustLoanRecordAdapter(Context context, ArrayList records) {
		super(context, records);
	}
	
	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		return R.layout.cell_double_line_title;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent){
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		// Every child is cast to LSUITransListItemInTrans, so the records list must hold that type
		// at each child position.
		LSUITransListItemInTrans child = (LSUITransListItemInTrans)getChild(groupPosition, childPosition);
		
		holder.titleText.setText(child.getTitle());
		holder.summaryText.setVisibility(View.VISIBLE);
		holder.summaryText.setText(child.getSummary());
		
		holder.amountText.setText(AppUtils.formatAmount(child.getBalance()));
	}
}
