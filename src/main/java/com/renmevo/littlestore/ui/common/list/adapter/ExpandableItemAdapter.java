/*
 * Group list adapter that builds each child row the usual way and then paints the row at the
 * highlighted group and child positions with the pressed background.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;

import java.util.ArrayList;

/**
 * 可扩展的适配器
 */
public class ExpandableItemAdapter extends GroupListAdapter
{
	public ExpandableItemAdapter(Context context, ArrayList data)
	{
		super(context, data);
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, final boolean isLastChild,
			View view, final ViewGroup parent)
	{
		View v = super.getChildView(groupPosition, childPosition,
				isLastChild, view, parent);

		// A value of -1 in either highlight field turns highlighting off; both fields must be zero
		// or more for any row to change.
		if (highlightChild > -1)
		{
			if (highlightGroup > -1)
			{
				if (groupPosition == highlightGroup && childPosition == highlightChild)
				{
					v.setBackgroundResource(R.drawable.lszb_list_selectable_bg_pressed);
				}
			}
		}

		return v;
	}
}
