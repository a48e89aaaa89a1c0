/*
 * Expandable list adapter that replaces the header of group 1 with a bar of two or three tab
 * buttons labelled from the given titles, and uses the base header for all other groups. Each
 * button carries its tab number, 1 to 3, as a tag. A click stores that number in selectedTab and
 * passes the button to the listener, and the selected tab is coloured blue the next time the bar
 * is built. The titles array must hold at least two entries.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.TabClickListener;

import java.util.ArrayList;

public class TabHeaderAdapter extends ListAdapter2 implements View.OnClickListener
{
	protected Button firstButton;
	protected Button secondButton;
	protected Button thirdButton;

	protected ImageView firstSeparator;
	protected ImageView thirdSeparator;

	protected LinearLayout tabBar;
	protected String[] tabTitles;

	/**
	 * Tab numbers start at 1, matching the button tags.
	 */
	protected int selectedTab = 1;

	protected TabClickListener tabListener;

	public TabHeaderAdapter(Context context, ArrayList data, String[] titles, TabClickListener listener)
	{
		super(context, data);

		tabTitles = titles;
		tabListener = listener;
	}

	@Override
	public View createGroupHeader(int groupPosition, String title)
	{
		View v = null;

		if (groupPosition == 1)
		{
			// A new bar is inflated each time group 1's header is requested, and the button and
			// separator fields are repointed to the new views.
			tabBar = (LinearLayout) inflater.inflate(R.layout.record_tab_button_bar, null);

			firstButton = (Button) tabBar.findViewById(R.id.first);
			secondButton = (Button) tabBar.findViewById(R.id.second);
			thirdButton = (Button) tabBar.findViewById(R.id.third);

			firstSeparator = (ImageView) tabBar.findViewById(R.id.line1);
			thirdSeparator = (ImageView) tabBar.findViewById(R.id.line2);

			firstButton.setTag(1);
			firstButton.setText(tabTitles[0]);
			firstButton.setOnClickListener(this);

			secondButton.setTag(2);
			secondButton.setText(tabTitles[1]);
			secondButton.setOnClickListener(this);

			// With only two titles, the third button and its separator are hidden, but
			// updateTabColors still recolours that button.
			if (tabTitles.length > 2)
			{
				thirdButton.setVisibility(View.VISIBLE);
				thirdSeparator.setVisibility(View.VISIBLE);

				thirdButton.setTag(3);
				thirdButton.setText(tabTitles[2]);
				thirdButton.setOnClickListener(this);
			}
			else
			{
				thirdButton.setVisibility(View.GONE);
				thirdSeparator.setVisibility(View.GONE);
			}

			// Colours follow the last clicked tab, since onClick only records selectedTab.
			updateTabColors(selectedTab);

			v = tabBar;
		}
		else
		{
			v = super.createGroupHeader(groupPosition, title);
		}

		return v;
	}

	public void updateTabColors(int selectedTab)
	{
		// Any value other than 1 or 2 highlights the third button. The buttons are read without
		// null checks, so createGroupHeader must have built the bar first.
		if (selectedTab == 1)
		{
			firstButton.setTextColor(0xFF3677C6);
			secondButton.setTextColor(0xFF777777);
			thirdButton.setTextColor(0xFF777777);
		}
		else if (selectedTab == 2)
		{
			firstButton.setTextColor(0xFF777777);
			secondButton.setTextColor(0xFF3677C6);
			thirdButton.setTextColor(0xFF777777);
		}
		else
		{
			firstButton.setTextColor(0xFF777777);
			secondButton.setTextColor(0xFF777777);
			thirdButton.setTextColor(0xFF3677C6);
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
	{
		// Group 1 always shows the tab bar, even with no elements, so the tabs can still be
		// switched; the other groups go through the base rule.
		return groupPosition == 1 ? createGroupHeader(groupPosition, null) : super.getGroupView(groupPosition, isExpanded, view, parent);
	}

	public void onClick(View v)
	{
		if (v instanceof Button)
		{
			// The tag is the Integer set in createGroupHeader, so unboxing gives 1, 2 or 3.
			selectedTab = (Integer) ((Button) v).getTag();

			if (tabListener != null)
			{
				tabListener.onTabClick(v);
			}
		}
	}
}
