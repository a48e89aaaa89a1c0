/*
 * Binds structure records into an expandable list: every child row uses the structure list item
 * layout, and the view holder's name and indicator slots are pointed at the title text and reorder
 * icon. Each child is then filled by the base binding followed by the structure's name.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

public class StructureListAdapter
		extends ExpandableItemAdapter {
	public StructureListAdapter(Context context, ArrayList groups) {
		super(context, groups);
	}

	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		return R.layout.structure_list_item;
	}

	@Override
	protected void initViewHolder(View view) {
		// Aliasing lets subclasses work with nameText and indicatorView while the views behind
		// them are the title text and the reorder icon.
		holder.nameText = holder.titleText;
		holder.indicatorView = holder.reorderIcon;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		// Every child must be an LSStructure, or this cast throws.
		LSStructure structure = (LSStructure) getChild(groupPosition, childPosition);
		holder.nameText.setText(structure.getName());
	}
}
