/*
 * Binds LSProFuncItem rows (icon, title, content) into the pro-feature list under the upgrade
 * header. The rows are display-only and are never enabled for clicks.
 */
package com.renmevo.littlestore.ui.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class ProFuncAdapter extends ItemListAdapter {

	protected LSProFuncType funcType;

	public ProFuncAdapter(Context context, ArrayList list, LSProFuncType funcType) {
		super(context, list);

		this.funcType = funcType;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row reports disabled, so taps on list items are not treated as selections.
		return false;
	}

	@Override
	protected int getItemLayoutResId() {
		return R.layout.layout_pro_func_list_item;
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		LSProFuncItem item = (LSProFuncItem) getItem(position);
		// The icon name string is resolved to a drawable id at bind time, so it must name an
		// existing drawable.
		holder.iconView.setImageResource(AppUtils.getDrawableId(item.getIconName()));
		holder.titleView.setText(item.getTitle());
		holder.contentView.setText(item.getContent());
	}

	@Override
	protected void initHolder(View convertView)
	{
		// The holder views are looked up here, and bindView relies on them being set.
		super.initHolder(convertView);
		
		holder.iconView = (ImageView) convertView.findViewById(R.id.layout_pro_func_iconView);
		holder.titleView = (TextView) convertView.findViewById(R.id.layout_pro_func_titleView);
		holder.contentView = (TextView) convertView.findViewById(R.id.layout_pro_func_contentView);
	}
}
