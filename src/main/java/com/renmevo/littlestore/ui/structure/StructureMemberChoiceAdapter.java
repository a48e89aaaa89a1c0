/*
 * Shows structures as detailed member rows in a choice list, building on the choice adapter's name
 * binding, hidden indicator and highlight of the preselected row. Each row then gets a tag and a
 * formatted balance when its apply type matches the member index, and has both cleared otherwise.
 */
package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;

import java.util.ArrayList;

import com.moneywise.common.utils.AppUtils;

class StructureMemberChoiceAdapter
		extends StructureChoiceBaseAdapter {
	/**
	 * Kept as the narrower fragment type, alongside the base class's field that holds the same
	 * object.
	 */
	final LSSAlltructureMemberChoiceListFragment memberFragment;

	StructureMemberChoiceAdapter(
			final LSSAlltructureMemberChoiceListFragment fragment,
			Context context,
			ArrayList list) {
		super(fragment, context, list);
		memberFragment = fragment;
		showDetail = true;
	}

	@Override
	protected int getChildLayoutId(int groupPosition, int childPosition) {
		// The binding below relies on this layout for the tag and amount views.
		return R.layout.record_detail_item;
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		// Runs the choice base binding first, so the name, hidden indicator and highlight are set
		// before the member details.
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		LSStructure structure = (LSStructure) getChild(groupPosition, childPosition);
		// Stored-value members show a tag and their balance
		if (structure.getApplyType() == LSeStructureApplyType.eAppMember.getIndex()) {
			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText("\u50A8\u503C\u4F1A\u5458");
			holder.amountText.setText(AppUtils.formatAmount(structure.getAmount()));
		} else {
			// Both views are reset here so a row view reused from a member row does not keep its
			// tag or balance.
			holder.tagText.setVisibility(View.GONE);
			holder.amountText.setText("");
		}
	}
}
