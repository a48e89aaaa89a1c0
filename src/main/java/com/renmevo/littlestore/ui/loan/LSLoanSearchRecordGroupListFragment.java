/*
 * Runs the loan-records query with the search keyword for the chosen object type, which defaults
 * to partners. It reuses LSLoanRecordListFragment for the total, which adds the balance of each
 * group's first element, and for taps, which open only receipts and payments in their editor.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.ui.common.list.adapter.AmountRecordAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

import java.util.ArrayList;

/**
 * Search of the loan list: the partners (or members) whose name holds the keyword, with their
 * balance and their receipts and payments of the period.
 */
public class LSLoanSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {

    protected LSeObjectType loanObjectType = LSeObjectType.kObjStructure;

    /**
     * This must be called before loading, because the hint and the query both read the type.
     */
    public void setObjectType(LSeObjectType objectType) {
        loanObjectType = objectType;
    }

    @Override
    protected String getSearchHint() {
        return loanObjectType == LSeObjectType.kObjMember ? "搜索会员" : "搜索往来单位";
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList groups = bizApp.getLoanBiz().getLoanRecords(loanObjectType, startDate, endDate, keyword);
        // getTotal reads element 0 of every group, so each returned group must hold at least one
        // element. For example, balances 100 and -40 give 60.
        totalAmount = LSLoanRecordListFragment.getTotal(groups);
        return groups;
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new AmountRecordAdapter(activity, records);
    }

    @Override
    protected Boolean isTotalShown() {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Taps on balance rows open nothing, yet true is still returned, so the click counts as
        // handled.
        LSLoanRecordListFragment.openRecord(this, getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }
}
