/*
 * Each row's name and stored value are read at bind time. The value comes from the owning
 * fragment's storedValues map by member ID, so rows show whatever map the fragment last loaded.
 * Group headers come from the base class, except for a leading untitled group.
 */
package com.renmevo.littlestore.ui.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.StructureBiz;
import com.renmevo.littlestore.ui.common.list.adapter.InfoGroupIndexListAdapter;

import java.util.ArrayList;

/**
 * Member list for choosing, laid out with transaction rows. The stored value shows without the
 * indicator view.
 */
class MemberChoiceAdapter extends InfoGroupIndexListAdapter {

    /**
     * Kept so each bind can reach storedValues, rather than copying the map once.
     */
    final LSMemberChoiceListFragment fragment;

    public MemberChoiceAdapter(LSMemberChoiceListFragment fragment, Context context, ArrayList structureSections) {
        super(context, structureSections);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutRes(int groupKey, int childKey) {
        return R.layout.listit_transaction_item;
    }

    @Override
    protected void bindChildView(int groupKey, int childKey, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        super.bindChildView(groupKey, childKey, isLastChild, convertView, parent);

        LSStructure member = (LSStructure) this.getChild(groupKey, childKey);

        holder.nameText.setText(member.getName());
        // the "所有" row (ID 0) shows no stored value
        holder.amountText.setText(member.getID() > 0 ? AppUtils.formatAmount(StructureBiz.getStoredValue(fragment.storedValues, member.getID())) : "");
        holder.indicatorView.setVisibility(View.GONE);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AbsListView.LayoutParams lp;
        LSUITransComplexItem groupItem = (LSUITransComplexItem) getGroup(groupPosition);
        String key = groupItem.getTitle();

        // the leading group without a real title gets an empty zero-height header
        if (groupPosition == 0 && ("*".equals(key) || key == null)) {
            // A fresh plain view is built each time rather than reusing convertView. MATCH_PARENT
            // width with a height of 0 keeps the group in the list but makes it take no space.
            convertView = new View(context);
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
            convertView.setLayoutParams(lp);

            return convertView;
        } else {
            // A group titled * at any position other than 0 still gets a normal header.
            return createGroupHeader(groupPosition,  groupItem.getTitle());
        }
    }
}
