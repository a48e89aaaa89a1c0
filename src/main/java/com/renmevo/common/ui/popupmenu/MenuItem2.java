/*
 * Holds one popup menu entry: an id, a title, an optional subtitle, an icon resource id, a checked
 * flag and a fallback icon resource set at construction. The menus and adapters in this package
 * cast elements of their untyped lists to this type and read these fields through the getters.
 */
package com.renmevo.common.ui.popupmenu;

import com.renmevo.littlestore.R;

public class MenuItem2{
	protected int id;
	protected int iconResId;
	protected int defaultIconResId;
	protected boolean checked;
	protected String title;
	protected String subtitle;
	
	/**
	 * Leaves title and subtitle null and id and icon at 0; only the fallback icon is set.
	 */
	public MenuItem2(){
		defaultIconResId = R.drawable.ic_menu_item_default;
	}
	/**
	 * Delegates with an empty subtitle, so items built this way return "" rather than null from
	 * getSubtitle.
	 */
	public MenuItem2(int id, String title, int iconResId){
		this(id, title, "", iconResId);
	}
	
	public MenuItem2(int id, String title, String subtitle, int iconResId){
		this.id = id;
		this.title = title;
		this.iconResId = iconResId;
		this.subtitle = subtitle;
		this.defaultIconResId = R.drawable.ic_menu_item_default;
	}
	public static MenuItem2 createItem(int id, String title, int iconResId){
		return new MenuItem2(id, title, iconResId);
	}
	/**
	 * Builds a text-only item with id 0 and icon resource 0; SelectableMenuAdapter hides the icon
	 * view for any icon id that is not positive.
	 */
	public static MenuItem2 createItem(String title, String subTitle){
		return new MenuItem2(0, title, subTitle, 0);
	}
	public int getId(){
		return id;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	public void setChecked(boolean isChecked){
		this.checked = isChecked;
	}
	public int getIconResId(){
		return iconResId;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getTitle(){
		return title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setId(int id) {
		this.id = id;
	}
	
}
