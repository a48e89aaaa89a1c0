/*
 * The stored value comes from the owning fragment's storedValues map, keyed by member ID.
 * LSMemberListFragment.loadItems replaces that map as a whole, so each bind reads the map from the
 * last load.
 */
package com.renmevo.littlestore.ui.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.biz.StructureBiz;
import com.renmevo.littlestore.ui.common.list.adapter.InfoGroupIndexListAdapter;

import java.util.ArrayList;

/**
 * Adapter for the member list. Each row shows the name and a "储值余额" detail line with the member's
 * current stored value.
 */
public class MemberListAdapter extends InfoGroupIndexListAdapter {

    /**
     * Held so each bind reads the fragment's current map field.
     */
    final LSMemberListFragment fragment;

    public MemberListAdapter(LSMemberListFragment fragment, Context context, ArrayList structureSections) {
        super(context, structureSections);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutRes(int groupKey, int childKey) {
        return R.layout.listit_structure_item;
    }

    @Override
    protected void bindChildView(int groupKey, int childKey, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        super.bindChildView(groupKey, childKey, isLastChild, convertView, parent);

        LSStructure member = (LSStructure) this.getChild(groupKey, childKey);

        holder.nameText.setText(member.getName());
        // The label and the formatted amount are joined with one space. Unlike the choice adapter
        // there is no ID check, so every row gets this line.
        holder.detailText.setText(String.format("%s %s", "储值余额", AppUtils.formatAmount(StructureBiz.getStoredValue(fragment.storedValues, member.getID()))));
    }
}
