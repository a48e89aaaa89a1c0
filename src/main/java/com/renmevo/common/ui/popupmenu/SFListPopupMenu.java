/*
 * Popup menu that lists its items as plain, non-clickable rows. setupViews finds the list, lets
 * subclasses add header views, then sets a PlainMenuAdapter over getItems. No item click listener
 * is attached and no selection is kept, so committing only dismisses.
 */
package com.renmevo.common.ui.popupmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

import java.util.ArrayList;

public class SFListPopupMenu extends SFPopupMenu{
	public SFListPopupMenu(LSUIBaseActivity activity, Button bindButton, ViewGroup bindView, PopupMenuDelegate delegate, ArrayList items, SFPopupViewShowDirection showDirection, boolean ignoreBarViewHeight) {
		super(activity, bindButton, bindView, delegate, items, showDirection, ignoreBarViewHeight);
	}
	
	/**
	 * Any non-null list counts, even an empty or single-item one, unlike the base class, which
	 * needs more than one item.
	 */
	protected boolean hasItems(){
		return this.items!=null;
	}	
	public int getContentViewResID(){
		return R.layout.popup_list_menu;
	}
	
	public boolean isEnabled(){
		return false;
	}
	
	public void setupViews(){
		listView = (ListView)findViewById(R.id.list_popup_menu);		
		// Headers are added before the adapter is set, the order older ListView versions require
		// for addHeaderView.
		addHeaderViews();
		updateAdapter();
	}

	
	public void commitSelection(){
		dismiss();
	}
	public void updateAdapter(){
		this.listView.setAdapter(new PlainMenuAdapter(activity, getItems()));
	}
	/**
	 * Rebuilds the adapter from the current items; the pager subclass calls this after switching
	 * tabs.
	 */
	public void refreshItems(){
		updateAdapter();
	}
	protected void addHeaderViews(){		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
