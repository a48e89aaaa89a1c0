package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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
			LSStructureChoiceListFragment lsstructurechoicelistfragment,
			Context context,
			ArrayList arraylist) {
		super(context, arraylist);
		fragment = lsstructurechoicelistfragment;
	}

	@Override
	protected void bindChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
		super.bindChildView(i, j, flag, view, viewgroup);
		holder.indicatorView.setVisibility(View.GONE);
		// In choice mode the row of the preselected structure is highlighted.
		LSBaseBean child = (LSBaseBean) getChild(i, j);
		if (choiceMode && fragment.selectedBean != null && fragment.selectedBean.getID() == child.getID()) {
			setHighlight(i, j);
		}
	}

	public void setChoiceMode(boolean choiceMode) {
		this.choiceMode = choiceMode;
	}

	@Override
	public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
		LSUITransComplexItem lsuitranscomplexitem = (LSUITransComplexItem) getGroup(i);
		String s = lsuitranscomplexitem.getTitle();
		View view1;
		// An untitled first group gets an empty, zero-height header
		if (i == 0 && ("*".equals(s) || s == null)) {
			view1 = new View(context);
			// Width -1 fills the parent and height 0 hides the header while keeping a view for the
			// list to hold.
			view1.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, 0));
		} else {
			view1 = createGroupHeader(i, lsuitranscomplexitem.getTitle());
		}
		return view1;
	}
}
