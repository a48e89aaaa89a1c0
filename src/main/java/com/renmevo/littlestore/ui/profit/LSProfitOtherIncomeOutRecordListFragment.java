/*
 * Shows the period's other profit and loss as one group of items with a total, and opens a detail
 * list for a tapped item. loadRecords reads the total and the items from the profit business
 * layer, drops the fixed-asset item for unverified users and wraps the rest in one
 * LSUITransComplexItem group. onChildClick picks the detail fragment by comparing the item ID with
 * LSeOtherProfitLossItemType ordinals and gives it this list's date range and filter.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordOnlyGroupListFragment;

import java.util.ArrayList;

public class LSProfitOtherIncomeOutRecordListFragment extends LSRecordOnlyGroupListFragment {
    @Override
    protected void updateDataHint(LSDatasProcHintType type) {
        // The hint text is set first; then exactly one of hint and list is visible, the list only
        // when records is non-null and non-empty.
        dataHintView.setDataHintView(type, getDataHintText());
        if (records != null && records.size() > 0) {
            dataHintView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            dataHintView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTotalTitle() {
        return "当期盈亏总额";
    }

    @Override
    protected Boolean isTotalShown() {
        return true;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitOtherIncomeAdapter(this, context, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSUITransListItemInDC otherItem = (LSUITransListItemInDC) getChildItem(parent, v, groupPosition, childPosition, id);
        // IDs are compared with enum ordinals, so reordering LSeOtherProfitLossItemType changes
        // which detail opens; any ID not matched here opens the discount detail.
        if (otherItem.getID() == LSeOtherProfitLossItemType.kAdjustQuantityOPL.ordinal()) {// 盘点调整
            detailFragment = new LSProfitTakeGoodsDetailGroupListFragment();
        } else if (otherItem.getID() == LSeOtherProfitLossItemType.kAdjustCostOPL.ordinal()) {// 库存调整
            detailFragment = new LSProfitAdjustCostDetailGroupListFragment();
        } else if (otherItem.getID() == LSeOtherProfitLossItemType.kAdjustDCOPL.ordinal()) {// 借贷调整
            detailFragment = new LSProfitAdjustLoanDetailGroupListFragment();
        } else if (otherItem.getID() == LSeOtherProfitLossItemType.kFixedOPL.ordinal()) {// 固定资产报废
            detailFragment = new LSProfitFixedAssetsSellDetailGroupListFragment();
            // Only the fixed-asset detail gets an activity type, with ID 0.
            detailFragment.setParams(0, LSeActivityType.eActGuDingZiChanChuShou);
        } else {
            detailFragment = new LSProfitDiscountDetailGroupListFragment();
        }

        if (detailFragment != null) {
            // Each detail gets no selected item, this list's start and end dates and its current
            // filter, so it covers the same period.
            detailFragment.setQueryParams(null, startDate, endDate);
            detailFragment.setFilter(selectedFilter);
            startActivityWithFragment(detailFragment);
        }
        return true;
    }

    @Override
    protected ArrayList loadRecords() {

        ArrayList list = new ArrayList();

        totalAmount = bizApp.getProfitBiz().getOtherProfitLossTotal(startDate, endDate);
        ArrayList partList = bizApp.getProfitBiz().getOtherProfitLossItems(startDate, endDate);
        if (!proVerification.isVerified()) {// 非版权用户，固定资产报废收入不发显示出来
            // Only the first fixed-asset item is removed; break ends the loop right after remove,
            // so the shifted indexes are never walked.
            for (int i = 0; i < partList.size(); i++) {
                if (((LSUITransListItemInDC) partList.get(i)).getID() == LSeOtherProfitLossItemType.kFixedOPL.ordinal()) {
                    partList.remove(i);
                    break;
                }
            }
        }
        LSUITransComplexItem item = new LSUITransComplexItem();
        // All items go into one group, so the returned list always holds exactly one element, even
        // when partList is empty.
        item.getElements().addAll(partList);
        list.add(item);

        return list;
    }
}
