/*
 * Binds the about list's records into rows built from about_list_item, showing each record's
 * title. Records with ID 4 or higher have their arrow indicator hidden, and isEnabled reports
 * those same rows as not clickable.
 */
package com.renmevo.littlestore.ui.about;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

class AboutAdapter extends ItemListAdapter {

	final LSAboutFragment fragment;
	
	AboutAdapter(LSAboutFragment fragment, Context context, ArrayList items) {
		super(context, items);
		
		this.fragment = fragment;
	}

	@Override
	protected int getItemLayoutResId() {
		return R.layout.about_list_item;
	}

	@Override
	protected void bindView(int position, View item, ViewGroup parent) {
		// The cut-off of 4 has to agree with isEnabled below and with the IDs set in
		// LSAboutFragment.loadRecords. With IDs 2 to 5, only the first two rows show the arrow.
		LSUIListRecord record = (LSUIListRecord) getItem(position);
		
		// 电话和QQ不可点击，隐藏指示图标
		if ( record.getID() >= 4 ) {
			holder.indicatorView.setVisibility(View.GONE);
		} else {
			holder.indicatorView.setVisibility(View.VISIBLE);
		}
		
		holder.titleView.setText(record.getTitle());
	}

	@Override
	protected void initHolder(View item) {
		// Runs the base setup first, then stores the title and arrow views on the holder that
		// bindView reads.
		super.initHolder(item);
		holder.titleView = (TextView) item.findViewById(R.id.title);
		holder.indicatorView = item.findViewById(R.id.arrow);
	}

	@Override
	public boolean isEnabled(int position) {
		
		LSUIListRecord record = (LSUIListRecord) getItem(position);
		// Example: ID 3 gives true and ID 4 gives false, so a disabled row such as the phone row
		// does not respond to taps.
		return record.getID() < 4;
		
	}

}
