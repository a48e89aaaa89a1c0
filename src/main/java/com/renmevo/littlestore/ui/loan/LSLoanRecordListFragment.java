package com.renmevo.littlestore.ui.loan;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.AmountRecordAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One page of the loan list: each partner (or member) with its balance at the end of the period
 * and its receipts and payments of the period; tapping a receipt or payment opens it for editing.
 */
public class LSLoanRecordListFragment extends LSTabRecordGroupListFragment {

    /**
     * Partners by default. setObjectType must be called before loading to list members instead.
     */
    protected LSeObjectType objectType = LSeObjectType.kObjStructure;

    public void setObjectType(LSeObjectType objectType) {
        this.objectType = objectType;
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList groups = bizApp.getLoanBiz().getLoanRecords(objectType, startDate, endDate, "");
        // The total is the sum of group balances, not of the period's receipts and payments.
        totalAmount = getTotal(groups);
        return groups;
    }

    /**
     * The sum of the balances heading the groups.
     */
    static double getTotal(ArrayList groups) {
        double total = 0;
        for (Iterator it = groups.iterator(); it.hasNext();) {
            // Element 0 of every group must be its balance record. An empty group throws, and only
            // element 0 is summed, so the movements below it never add to the total.
            total += ((LSUITransListRecord) ((LSUITransComplexItem) it.next()).getElements().get(0)).getBalance();
        }
        return total;
    }

    /**
     * Opens a tapped receipt or payment in its editor; the balance rows open nothing.
     */
    static void openRecord(LSFragment fragment, Object item) {
        // Any other row, such as a balance row, is ignored.
        if (item instanceof LSUITransListItemInTrans) {
            LSUITransListItemInTrans record = (LSUITransListItemInTrans) item;
            LSLoanEditTabFragment editFragment = new LSLoanEditTabFragment();
            // The stored activity ID is mapped back to its enum so the editor opens in the right
            // mode.
            editFragment.setParams(record.getID(), LSeActivityType.find(record.getActivityID()));
            fragment.startActivityWithFragment(editFragment);
        }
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
    protected String getTotalTitle() {
        // The member list totals stored value. Every other type totals receivables and payables.
        return objectType == LSeObjectType.kObjMember ? "储值合计" : "应收应付合计";
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        openRecord(this, getChildItem(parent, v, groupPosition, childPosition, id));
        // The tap is consumed even when nothing opens.
        return true;
    }
}
