/*
 * List adapter for menu rows with an optional icon, a title and one highlighted selected row.
 * holder, inherited from ItemListAdapter, is filled by initHolder and read by bindView;
 * createHolder supplies ItemHolder so the casts to it succeed. Each row's button is tagged with
 * its index in bindView. When a ListView with an item click listener was given, the button's click
 * is routed to that listener with the tagged index, so SFPopupMenu.onItemClick receives it as an
 * item click.
 */
package com.renmevo.common.ui.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

public class SelectableMenuAdapter extends ItemListAdapter{
	
	/**
	 * -1 matches no row, because row indexes start at 0, so nothing is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	ListView listView;
	private class ItemHolder extends ListItemHolder{
		public Button rowButton;
	}
	
	public SelectableMenuAdapter(Context context, ListView listView, ArrayList list) {
		super(context, list);
		this.listView = listView;
	}
	
	protected int getItemLayoutResId(){
		return R.layout.popup_menu_item;
	}
	
	protected int getItemIconResId(int index, View view){
		return super.getItemIconResId(index, view);
	}
	
	public void setSelectedPosition(int i){selectedPosition = i;}
	
	protected void bindView(int index, View root, ViewGroup parent){
		MenuItem2 item = (MenuItem2)items.get(index);
		int radioResId = item.getIconResId();
		// The icon is hidden when its resource id is 0 or negative; for example, createItem(title,
		// subtitle) gives 0.
		holder.iconView.setVisibility(radioResId > 0 ? View.VISIBLE : View.GONE);
		holder.iconView.setImageResource(radioResId);
		holder.titleView.setText(item.getTitle());
		
		root.setSelected(index == selectedPosition);
		ViewGroup p = (ViewGroup)root;
		// The highlight background is applied only when the row root has exactly one child.
		if (p.getChildCount() == 1){
			p.getChildAt(0).setBackgroundColor(root.isSelected() ? 0xFFEAEAEA : Color.TRANSPARENT);
		}
		((ItemHolder)holder).rowButton.setTag(index);
	}
	
	protected void initHolder(View root){
		holder.iconView = (ImageView)root.findViewById(R.id.ls_imageview_list_item_photo);
		holder.titleView = (TextView)root.findViewById(R.id.ls_textview_listitem_title1);
		// clicks on the row button are passed on to the list's item click listener
		ItemHolder ih = (ItemHolder)holder;
		ih.rowButton = (Button)root.findViewById(R.id.menu_row_button);
		// The listener is checked when the holder is built, so rows created before a listener is
		// registered get no forwarding.
		if(listView!=null && listView.getOnItemClickListener()!=null){
			ih.rowButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Passes the button, not the row, as the view; the id is always 0.
					listView.getOnItemClickListener().onItemClick(listView, v, (Integer)v.getTag(), 0);
				}
			});
		}
	}
	protected ListItemHolder createHolder(){
		return new ItemHolder();
	}
}
