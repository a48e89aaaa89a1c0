package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;

import java.util.ArrayList;

/**
 * Shared base for structure pickers; it hides the row indicator and suppresses the header of an
 * untitled first group.
 */
class StructureChoiceBaseAdapter
		extends StructureListAdapter {
	final LSStructureChoiceListFragment fragment;
	protected boolean choiceMode;

	public StructureChoiceBaseAdapter(
			LSStructureChoiceListFragment fragment,
			Context context,
			ArrayList groups) {
		super(context, groups);
		this.fragment = fragment;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		holder.indicatorView.setVisibility(View.GONE);
		// In choice mode the row of the preselected structure is highlighted.
		LSBaseBean child = (LSBaseBean) getChild(groupPosition, childPosition);
		if (choiceMode && fragment.selectedBean != null && fragment.selectedBean.getID() == child.getID()) {
			setHighlight(groupPosition, childPosition);
		}
	}

	public void setChoiceMode(boolean choiceMode) {
		this.choiceMode = choiceMode;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		LSUITransComplexItem group = (LSUITransComplexItem) getGroup(groupPosition);
		String title = group.getTitle();
		View header;
		// An untitled first group gets an empty, zero-height header
		if (groupPosition == 0 && ("*".equals(title) || title == null)) {
			header = new View(context);
			// The width fills the parent and height 0 hides the header while keeping a view for the
			// list to hold.
			header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		} else {
			header = createGroupHeader(groupPosition, group.getTitle());
		}
		return header;
	}
}
