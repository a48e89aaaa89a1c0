package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;

import java.util.ArrayList;

/**
 * Checkable list for choosing a fixed-asset transaction; the currently picked one is shown
 * selected.
 */
public class LSFixedAssetsPickerListAdapter extends LSFixedAssetsBaseListAdapter {

	public LSFixedAssetsPickerListAdapter(Context context, ArrayList data, LSUITransListItemInFixedPicker aPicker) {
		super(context, data);
		
		setCheckable(true);
		setPicker(aPicker);
	}

	protected LSUITransListItemInFixedPicker picker;
	
	public void setPicker(LSUITransListItemInFixedPicker picker) {
		this.picker = picker;
	}
	
	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		return 2130903119;
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Every child here is assumed to be a picker item; other types fail the cast.
		LSUITransListItemInFixedPicker cell = (LSUITransListItemInFixedPicker) getChild(groupPosition, childPosition);
		viewHolder.titleView.setText(cell.getTitle());
		viewHolder.accessoryView.setVisibility(View.GONE);
		
		String dateStr = DateConverter.getInstance().format(cell.getTransDate());
		// The outer format call gets no arguments, so a percent sign in the date or quantity text
		// would be read as a format specifier.
		viewHolder.detailView.setText(String.format(String.format("%s / 剩余 %s", dateStr, AppUtils.formatQuantity(cell.getQuantity()))));
		viewHolder.amountView.setText(AppUtils.formatAmount(cell.getCosts()));
		
		// highlight the item that is currently picked
		if (cell.getID() == this.picker.getID()) {
			convertView.setSelected(true);
		}
	}
}
