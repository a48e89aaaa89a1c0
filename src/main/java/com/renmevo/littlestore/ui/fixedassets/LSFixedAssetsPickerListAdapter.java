/*
 * Fills the rows of a fixed-asset picker list. Each row shows the item's title, its date with the
 * quantity left, and its cost, and the row whose ID matches the picker's current item is marked as
 * selected. The base ItemListAdapter supplies holder; this class names the row layout, wires the
 * holder views and binds each row.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.date.DateConverter;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class LSFixedAssetsPickerListAdapter extends ItemListAdapter {

	public LSFixedAssetsPickerListAdapter(Context context, ArrayList data, LSUITransListItemInFixedPicker aPicker) {
		super(context, data);
		
		setPicker(aPicker);
	}

	/**
	 * The currently picked item. bindView reads its ID for every row, so it must be set before the
	 * list draws, which the constructor does.
	 */
	protected LSUITransListItemInFixedPicker picker;
	
	public void setPicker(LSUITransListItemInFixedPicker picker) {
		this.picker = picker;
	}
	
	@Override
	protected int getItemLayoutResId() {
		return R.layout.record_detail_item;
	}
	
	@Override
	protected void initHolder(View view) {
		holder.titleView = (TextView) view.findViewById(R.id.title);
		holder.detailView = (TextView) view.findViewById(R.id.detail);
		holder.amountView = (TextView) view.findViewById(R.id.amountbar);
		holder.accessoryView = view.findViewById(R.id.arrow);
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		LSUITransListItemInFixedPicker cell = (LSUITransListItemInFixedPicker) getItem(position);
		holder.titleView.setText(cell.getTitle());
		holder.accessoryView.setVisibility(View.GONE);
		
		String dateStr = DateConverter.getInstance().format(cell.getTransDate());
		// The detail line is the formatted date, a slash, then 剩余 and the remaining quantity as
		// AppUtils formats it.
		holder.detailView.setText(String.format(String.format("%s / 剩余 %s", dateStr, AppUtils.formatQuantity(cell.getQuantity()))));
		holder.amountView.setText(AppUtils.formatAmount(cell.getCosts()));
		
		// highlight the item that is currently picked
		if (cell.getID() == this.picker.getID()) {
			convertView.setSelected(true);
		} else {
			// Row views are reused as the list scrolls, so the flag is cleared here as well.
			// Without this, a recycled view could keep the highlight it had for another item.
			convertView.setSelected(false);
		}
	}
}
