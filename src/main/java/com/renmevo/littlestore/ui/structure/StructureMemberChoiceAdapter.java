package com.renmevo.littlestore.ui.structure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;

import java.util.ArrayList;

import com.moneywise.common.utils.AppUtils;

/**
 * Child rows use the base structure row with a tag and amount added, and detail display is turned
 * on at construction.
 */
class StructureMemberChoiceAdapter
		extends StructureChoiceBaseAdapter {
	final LSSAlltructureMemberChoiceListFragment memberFragment;

	StructureMemberChoiceAdapter(
			final LSSAlltructureMemberChoiceListFragment lssAlltructureMemberChoiceListFragment,
			Context context,
			ArrayList list) {
		super(lssAlltructureMemberChoiceListFragment, context, list);
		memberFragment = lssAlltructureMemberChoiceListFragment;
		showDetail = true;
	}

	@Override
	protected int getChildLayoutId(int j, int k) {
		return R.layout.record_detail_item;
	}

	@Override
	protected void bindChildView(int j, int k, boolean flag, View view, ViewGroup viewgroup) {
		super.bindChildView(j, k, flag, view, viewgroup);
		// The cast assumes every child in this adapter's list is an LSStructure.
		LSStructure lsstructure = (LSStructure) getChild(j, k);
		// Stored-value members show a tag and their balance
		if (lsstructure.getApplyType() == LSeStructureApplyType.eAppMember.getIndex()) {
			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText("\u50A8\u503C\u4F1A\u5458");
			holder.amountText.setText(AppUtils.formatAmount(lsstructure.getAmount()));
		} else {
			holder.tagText.setVisibility(View.GONE);
			holder.amountText.setText("");
		}
	}
}
