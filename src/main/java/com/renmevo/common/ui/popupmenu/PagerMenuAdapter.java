/*
 * Chooses row icons for the pager popup menu by row position when the owner's first tab is
 * selected. On any other tab it falls back to the parent adapter's icon choice.
 */
package com.renmevo.common.ui.popupmenu;

import android.content.Context;
import android.view.View;

import com.renmevo.littlestore.R;

import java.util.ArrayList;

class PagerMenuAdapter extends PlainMenuAdapter{
	final SFPagerListPopupMenu owner;
	public PagerMenuAdapter(SFPagerListPopupMenu owner, Context context, ArrayList list) {
		super(context, list);
		this.owner = owner;
	}
	@Override
	protected int getItemIconResId(int index, View view){
		// On tab 0, index 1 keeps this default icon, indexes 0 and 2 get their own icons, and 3
		// and up share one; for example, index 4 gets the "more" icon.
		int iconResId = R.drawable.ic_pager_menu_default;
		if (owner.selectedTab == 0){
			if (index == 0){
				iconResId = R.drawable.ic_pager_menu_first;
			}
			else if (index == 2){
				iconResId = R.drawable.ic_pager_menu_third;
			}
			else if (index > 2){
				iconResId = R.drawable.ic_pager_menu_more;
			}
		}
		else{
			iconResId = super.getItemIconResId(index, view);
		}
		return iconResId;
	}
}
