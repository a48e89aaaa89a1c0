/*
 * Drop-down menu bound to a button. show lays out the popup, then setupViews builds a
 * SelectableMenuAdapter over the items and registers this object as the list's item click
 * listener. A click stores the position as the pending tempSelectedIndex, highlights that row and
 * notifies the delegate. commitSelection then dismisses, promotes the pending index to
 * selectedIndex and copies that item's title onto the bound button. setSelectedIndex instead
 * selects directly, clamping the index and updating the checked flags, the button text and the
 * list position. With at most one item, setupViews disables the bound button and its parent.
 */
package com.renmevo.common.ui.popupmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

import java.util.ArrayList;

public class SFPopupMenu extends SFPopupView implements AdapterView.OnItemClickListener{
	protected Button bindButton;
	protected ArrayList items;
	protected ListView listView;

	protected int selectedIndex = 0;
	/**
	 * Pending choice from the latest click; commitSelection copies it into selectedIndex.
	 */
	protected int tempSelectedIndex = selectedIndex;
	protected SelectableMenuAdapter adapter;
	
	/**
	 * Fields are set through the setters, so subclass overrides such as the pager's setItems
	 * already run during construction.
	 */
	public SFPopupMenu(LSUIBaseActivity activity, Button bindButton, ViewGroup bindView, PopupMenuDelegate delegate, ArrayList items, SFPopupViewShowDirection showDirection, boolean ignoreBarViewHeight) {
		super(activity);
		setBindButton(bindButton);
		setBarView(bindView);
		setDelegate(delegate);
		setItems(items);
		setShowDirection(showDirection);
		setIgnoreBarViewHeight(ignoreBarViewHeight);
	}
	public SFPopupMenu(LSUIBaseActivity activity, Button bindButton, ViewGroup bindView, PopupMenuDelegate delegate, ArrayList items, SFPopupViewShowDirection showDirection, boolean ignoreBarViewHeight, int defaultSelectedIndex){
		this(activity, bindButton, bindView, delegate, items, showDirection, ignoreBarViewHeight);
		// Only the field changes here; setupViews later uses it to highlight the initial row.
		selectedIndex = defaultSelectedIndex;
	}
	
	public void commitSelection(){
		dismiss();
		selectedIndex = tempSelectedIndex;
		// Throws if the pending index is outside the list; it normally comes from a clicked
		// position.
		MenuItem2 item = (MenuItem2)this.items.get(this.selectedIndex);
		this.bindButton.setText(item.getTitle());
	}
	public Button getBindButton() {
		return bindButton;
	}
	public int getContentViewResID(){
		return R.layout.popup_menu;
	}
	public ArrayList getItems() {
		return items;
	}
	
	public ListView getListView() {
		return listView;	
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	public int getTempSelectedIndex() {
		return tempSelectedIndex;
	}
	protected boolean hasItems(){
		// Requires more than one item; a single choice counts as nothing to pick.
		return this.items!=null && this.items.size() > 1;
	}
	public void onDismissed() {
	}
	
	
	
	public boolean isEnabled(){
		return super.isEnabled();	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		tempSelectedIndex = position;
		// Moves the highlight only; the delegate decides whether to call commitSelection.
		adapter.setSelectedPosition(position);
		// Forces every visible row to rebind, so the old highlight is cleared and the new one
		// drawn.
		adapter.notifyDataSetInvalidated();
		this.getDelegate().onMenuItemSelected(this);
	}
	public void refreshItems(){
		
	}
	public void setBindButton(Button button) {
		this.bindButton = button;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setListView(ListView listView) {
		this.listView = listView;	
	}
	
	public void setSelectedIndex(int i) {
		// With a null or empty list the raw value is kept unclamped and nothing else changes.
		selectedIndex = i;
		if (items!=null && items.size()>0){
			// Clamps into range; for example, with 5 items, 7 becomes 4 and -2 becomes 0.
			selectedIndex = i < 0 ? 0 : (i > items.size()-1 ? items.size()-1 : i);

			MenuItem2 item = (MenuItem2)this.items.get(selectedIndex);
			for (int j = 0; j < items.size(); j++){
				((MenuItem2)this.items.get(j)).setChecked(selectedIndex == j);
			}
			this.bindButton.setText(item.getTitle());
			// bindButton and listView must already be non-null here, so this needs setupViews or
			// setListView to have run.
			listView.setSelection(selectedIndex);
		}
	}
	
	public void setTempSelectedIndex(int i) {
		this.tempSelectedIndex = i;
	}
	public void setupViews(){
		listView = (ListView)findViewById(R.id.ls_listview_popup);
		listView.setBackgroundResource(R.drawable.bg_popup_list);
		listView.setOnItemClickListener(this);
		// Zero or one item leaves nothing to choose, so the button and its parent stop taking
		// clicks and the button loses its drawables.
		if(this.bindButton!=null && (this.items==null || this.items.size()<=1)){
			ViewGroup p = (ViewGroup)this.bindButton.getParent();
			if(p!=null){
				p.setEnabled(false);
				p.setClickable(false);
			}
			this.bindButton.setCompoundDrawables(null, null, null, null);
			this.bindButton.setEnabled(false);
			this.bindButton.setClickable(false);
		}
		// Passing listView lets the adapter's row buttons forward clicks to the listener
		// registered above.
		adapter = new SelectableMenuAdapter(activity, listView, this.getItems());
		adapter.setSelectedPosition(selectedIndex);
		listView.setAdapter(adapter);
	}	
	
	public void show(){
		super.show();
		// setupViews runs on every show, so the adapter and the button state are rebuilt from the
		// current items each time.
		setupViews();
	}
}
