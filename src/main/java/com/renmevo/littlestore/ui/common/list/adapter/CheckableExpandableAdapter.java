package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;

import java.util.ArrayList;

public class CheckableExpandableAdapter extends GroupListAdapter
{
	public CheckableExpandableAdapter(Context context, ArrayList data)
	{
		super(context, data);
	}

	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition)
	{
		return R.layout.ls_checkable_data_cell;
	}

	/**
	 * bindHolderViews fills the holder createHolder made, so these two overrides must stay paired.
	 */
	protected ListItemHolder createHolder()
	{
		return new ListItemHolder();
	}

	/**
	 * Replaces the base lookup, so initViewHolder is not called here, and icon and dateSign are never
	 * looked up. The tag is set here because the base setTag is bypassed.
	 */
	protected void bindHolderViews(View v)
	{
		ListItemHolder h = holder;
		
		h.checkBox = (CheckBox) v.findViewById(R.id.check);
		h.titleText = (TextView) v.findViewById(R.id.titlebar);
		h.amountText = (TextView) v.findViewById(R.id.amountbar);
		h.reorderIcon = (ImageView) v.findViewById(R.id.reorder);
		h.summaryText = (TextView) v.findViewById(R.id.checksummary);
		
		v.setTag(h);
	}
	
	/**
	 * Binds nothing, so the base reset of the amount text and the reorder icon is skipped as well.
	 */
	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent)
	{
		
	}
}
