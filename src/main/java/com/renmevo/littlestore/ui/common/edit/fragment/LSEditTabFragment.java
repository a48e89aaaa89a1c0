/*
 * Tab host for edit fragments. The shared Save, Save-and-exit and Delete buttons act on the
 * fragment of the ViewPager's current page, and selecting a tab moves focus to that tab's first
 * input. Tab metrics are fixed values that subclasses override.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.FragmentTab;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTabFragment;

public class LSEditTabFragment extends LSTabFragment
  implements View.OnClickListener
{
	protected Button saveButton ;
	protected Button saveAndExitButton ;
	protected ImageButton deleteButton ;
	
	public LSEditTabFragment()
	{
	}

	@Override
	public void onTabSelected(int position)
	{
		super.onTabSelected(position);
		
		// Focus follows the selected tab, and the keyboard is raised only if that fragment's own
		// auto-focus rules allow it.
		focusFragmentAt(position);
	}
	
	protected void focusFragmentAt(int index)
	{
		FragmentTab tab = (FragmentTab)tabs.get(index);
		if(tab != null)		
		{
			LSFragment fragment = tab.getFragment();
			// Tabs that hold other fragment types are skipped.
			if(fragment != null && fragment instanceof LSEditFragment)
			{
				LSEditFragment editFragment = (LSEditFragment)fragment;
				editFragment.focusFirstInput();
			}
		}
	}

	protected void initControls()
	{
		super.initControls();

		// The layout must contain all three buttons, or setOnClickListener throws
		// NullPointerException.
		saveButton = (Button) view.findViewById(R.id.fragment_tab_save_button);
		saveButton.setOnClickListener(this);
		saveAndExitButton = (Button) view.findViewById(R.id.fragment_tab_saveandexit_button);
		saveAndExitButton.setOnClickListener(this);
		deleteButton = (ImageButton) view.findViewById(R.id.common_delete_button);
		deleteButton.setOnClickListener(this);
	}

	protected int getUnderlineHeight()
	{
		return 1;
	}

	protected int getDividerWidth()
	{
		return 0;
	}

	protected int getTabTextSize()
	{
		return 14;
	}

	public void onClick(View view)
	{
		// Buttons are told apart by identity; clicks from other views are ignored.
		if(view == saveButton)
		{
			saveCurrentFragment();
		}
		else if(view == saveAndExitButton)
		{
			saveAndExitCurrentFragment();
		}
		else if(view == deleteButton)
		{
			deleteCurrentFragment();
		}
	}

	protected void saveCurrentFragment()
	{
		// Unlike focusFragmentAt, this casts without a check, so the current tab's fragment must
		// be a non-null LSEditFragment.
		FragmentTab tab = (FragmentTab)tabs.get(viewPager
			.getCurrentItem());
		if (tab != null)
		{
			LSEditFragment fragment = (LSEditFragment) tab.getFragment();
			fragment.save();
		}
	}

	protected void saveAndExitCurrentFragment()
	{
		FragmentTab tab = (FragmentTab)tabs.get(viewPager
			.getCurrentItem());
		if (tab != null)
		{
			LSEditFragment fragment = (LSEditFragment) tab.getFragment();
			fragment.saveAndExit();
		}
	}

	protected void deleteCurrentFragment()
	{
		FragmentTab tab = (FragmentTab)tabs.get(viewPager
			.getCurrentItem());
		if (tab != null)
		{
			LSEditFragment fragment = (LSEditFragment) tab.getFragment();
			// Delete goes through confirmDelete, so the fragment's prompt, if non-empty, is shown
			// first.
			fragment.confirmDelete();
		}
	}
}
