/*
 * Two-tab popup menu whose items field holds one list of menu items per tab. addHeaderViews
 * inflates a tab bar as a list header, with left and right buttons tagged 1 and 2. A tab click
 * recolors both buttons, sets selectedTab to the tag minus one and rebuilds the adapter over that
 * tab's sublist through PagerMenuAdapter, which also reads selectedTab to pick icons. setTabTitles
 * must supply at least two titles before the views are set up, because addHeaderViews reads both.
 * Selecting by index is disabled.
 */
package com.renmevo.common.ui.popupmenu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renmevo.littlestore.R;

import java.util.ArrayList;

public class SFPagerListPopupMenu extends SFListPopupMenu implements View.OnClickListener{
	protected Button leftTab;
	protected Button rightTab;
	protected String[] tabTitles;
	
	/**
	 * Style hooks that subclasses can override; by default the indicator color follows the text
	 * color.
	 */
	protected int getTabBackgroundColor(){
		return Color.TRANSPARENT;
	}
	protected int getTabDividerColor(){
		return 0xFFDCDCDC;
	}
	protected int getTabDividerPadding(){
		return 8;
	}
	protected int getTabIndicatorColor(){
		return this.getTabTextColor();
	}
	protected int getTabIndicatorHeight(){
		return 0;
	}
	protected int getTabSelectedTextColor(){
		return 0xFF3677C6;
	}
	protected boolean getTabShouldExpand(){
		return false;
	}
	protected int getTabTextColor(){
		return 0xFF777777;
	}
	protected int getTabTextSize(){
		return 16;
	}
	protected int getTabUnderlineHeight(){
		return 0;
	}
	/**
	 * 0 means the left tab and 1 the right tab; PagerMenuAdapter reads this through its owner
	 * reference.
	 */
	protected int selectedTab;
	
	/**
	 * Passes null for the activity and every collaborator, so they stay null until set later
	 * through the setters.
	 */
	protected SFPagerListPopupMenu(){
		super(null,null,null,null,null,null, false);
	}
	
	
	@SuppressWarnings("unchecked")
	public ArrayList getItems(){
		return this.items;
	}
	
	public void setTabTitles(String[] titles){
		this.tabTitles = titles;
	}
	
	protected void addHeaderViews(){	

		ViewGroup buttonBar=(ViewGroup)LayoutInflater.from(super.getContext()).inflate(R.layout.popup_pager_tab_bar, null);

		leftTab = (Button)buttonBar.findViewById(R.id.ls_button_left_selctor);
		// Tags 1 and 2 are turned into selectedTab 0 and 1 in onClick.
		leftTab.setTag(1);
		leftTab.setText(tabTitles[0]);
		leftTab.setOnClickListener(this);
		
		rightTab = (Button)buttonBar.findViewById(R.id.ls_button_right_selctor);
		rightTab.setTag(2);
		rightTab.setText(tabTitles[1]);
		rightTab.setOnClickListener(this);

		listView.addHeaderView(buttonBar);
	}
	@Override
	public void show(){
		super.show();
	}
	@Override
	public void setItems(ArrayList items){
		this.items = items;
	}
	@Override 
	public void updateAdapter(){
		// Each element of items is itself a list; for example, selectedTab 1 shows the second
		// tab's sublist.
		listView.setAdapter(new PagerMenuAdapter(this, activity, (ArrayList)this.getItems().get(selectedTab)));
	}	
	@Override
	public void onClick(View view){
		if (view instanceof Button){
			int tag = (Integer)view.getTag();
			// A tag above 1 means the right tab was clicked; the two colors match the default text
			// and selected-text colors.
			if (tag > 1){
				leftTab.setTextColor(0xFF777777);
				rightTab.setTextColor(0xFF3677C6);
			}
			else{
				rightTab.setTextColor(0xFF777777);
				leftTab.setTextColor(0xFF3677C6);
			}
			// For example, tag 2 gives selectedTab 1. The field must be set before refreshItems
			// rebuilds the adapter.
			selectedTab = tag - 1;
			requestLayout();
			this.refreshItems();
		}
		else{
			super.onClick(view);
		}
	}
	@Override
	public void setSelectedIndex(int selectedIndex){
		//Disabled
	}
}
