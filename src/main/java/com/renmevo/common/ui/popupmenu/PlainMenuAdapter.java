/*
 * Adapter for text rows that show a title and a subtitle and never accept item clicks. It is built
 * without a ListView and replaces the parent's holder setup, so no icon view is looked up and no
 * row button forwards clicks.
 */
package com.renmevo.common.ui.popupmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmevo.littlestore.R;

import java.util.ArrayList;

public class PlainMenuAdapter extends SelectableMenuAdapter{
	public PlainMenuAdapter(Context context, ArrayList list) {
		super(context, null, list);
	}
	protected int getItemLayoutResId(){
		return R.layout.popup_plain_menu_item;
	}
	/**
	 * Reads only the two text views that initHolder filled; the icon and the selection highlight
	 * from the parent adapter are not applied.
	 */
	protected void bindView(int index, View root, ViewGroup parent){
		MenuItem2 item = (MenuItem2)items.get(index);
		
		holder.titleView.setText(item.getTitle());
		
		holder.subtitleView.setText(item.getSubtitle());
	}
	/**
	 * Overrides the parent initHolder entirely, so the row button lookup and its click forwarding
	 * never run for these rows.
	 */
	protected void initHolder(View root){
		holder.titleView = (TextView)root.findViewById(R.id.ls_textview_listitem_title1);
		holder.subtitleView = (TextView)root.findViewById(R.id.ls_textview_listitem_title2_for_template_plain_menu);
	}
	
	/**
	 * Returning false for every position makes the ListView treat rows as disabled, so item clicks
	 * are not delivered.
	 */
	public boolean isEnabled(int position) {
		return false;
	}
}
