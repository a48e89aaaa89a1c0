/*
 * Edit tab host that knows whether it is creating or editing a record. A new record (id zero or
 * less) shows Save-and-exit and hides Delete, and an existing one does the reverse. Its back menu
 * item finishes at once unless the current tab's fragment reports changes, in which case a discard
 * dialog is shown. Colors, sizes and the menu are fixed.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.FragmentTab;

public class LSTransEditTabFragment extends LSEditTabFragment
{
	/**
	 * Set in initDatas from id; initControls reads it for button visibility and tab layout.
	 */
	protected boolean newRecord;
	
	public LSTransEditTabFragment ()
	{}
	
	protected int getIndicatorColor()
	{
		return getSelectedTextColor();
	}

	public void createOptionsMenu(Menu menu, MenuInflater menuinflater)
	{
		menuinflater.inflate(R.menu.menu_trans_edit_fragment, menu);
	}
	
	protected int getTabBackgroundColor()
	{
		return -394759;
	}
	
	protected int getTabTextColor()
	{
	    return -8947849;
	}
	
	public void finish()
	{
		super.finish();
	}
	
	protected int getNavBarTitleButtonIconResId()
	{
		return 0;
	}
	
	public int getViewResId()
	{
		return R.layout.fragment_tab_trans_edit;
	}
	
	public void initControls()
	{
		super.initControls();

		tabStrip.notifyDataSetChanged();
		// Padding and expand are applied for a single tab or an existing record; because
		// isTabScrollable returns true, expand is off unless a subclass overrides it.
		if (tabs.size() == 1 || newRecord == false)
		{
			tabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(
				R.dimen.tab_padding_left_right));
			tabStrip.setShouldExpand(isTabScrollable() ? false : true);
		}

		if (newRecord)
		{
			saveAndExitButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		}
		else
		{
			saveAndExitButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
		}

	}
	
	public void initDatas() {
		newRecord = id <= 0;
		// type gets a default before super.initDatas, so it is never null there.
		type = type == null ? LSeActivityType.eActNone : type;
		super.initDatas();
	}
	
	protected int getIndicatorHeight()
	{
	    return 16;
	}
	
	protected boolean isTabScrollable()
	{
	    return true;
	}
	
	protected int getDividerWidth()
	{
		return 1;
	}
	
	protected int getTabTextSize()
	{
		return 16;
	}
	
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		// Starts true so the back item counts as handled whichever path it takes.
		boolean handled = true;
		FragmentTab tab = null;
		switch (menuitem.getItemId())
		{
		default:
			handled = super.onOptionsItemSelected(menuitem);
			break;

		case R.id.back:
			tab = (FragmentTab) tabs.get(viewPager
					.getCurrentItem());
			if (menuitem != null)
			{
				LSEditFragment fragment = (LSEditFragment) tab.getFragment();
				// Unsaved changes need confirmation: Discard calls finish, and Cancel only closes
				// the dialog.
				if (fragment.isChanged())
				{
					AlertDialog alertdialog = (new AlertDialog.Builder(activity))
						.setMessage(getString(R.string.DiscardChanges))
						.setPositiveButton(getString(R.string.Discard),
							new DiscardChangesListener(this))
						.setNegativeButton(getString(R.string.Cancel),
							new CancelDialogListener(this)).create();
					alertdialog.show();
				}
				else
				{
					finish();
				}
			}
			break;

		}

		return handled;
	}
}
