package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

/**
 * Lists structures by name only; subclasses call super first and then add their own fields to the
 * same holder.
 */
public class StructureListAdapter
		extends ExpandableItemAdapter {
	public StructureListAdapter(Context context, ArrayList arraylist) {
		super(context, arraylist);
	}

	@Override
	protected int getChildLayoutId(int i, int j) {
		return R.layout.structure_list_item;
	}

	@Override
	protected void initViewHolder(View view) {
		holder.nameText = holder.titleText;
		holder.indicatorView = holder.reorderIcon;
	}

	@Override
	protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
		super.bindChildView(i, j, flag, view, viewgroup);
		// Cast assumes every child is an LSStructure; any other child type throws here.
		LSStructure lsstructure = (LSStructure) getChild(i, j);
		holder.nameText.setText(lsstructure.getName());
	}
}
