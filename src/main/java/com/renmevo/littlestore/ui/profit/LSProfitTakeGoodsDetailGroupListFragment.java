/*
 * Lists one kind of other profit or loss for the period, chosen by getItemType; the title and the
 * query both follow that kind. totalAmount is summed from the returned groups for the 盈亏合计 row.
 * Subclasses override only getItemType to show cost, debt or discount adjustments.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;
import com.renmevo.littlestore.biz.TransactionBiz;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;

import java.util.ArrayList;

/**
 * 盘点调整: the stock-take records of the period with the gain or loss each gave.
 */
public class LSProfitTakeGoodsDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    /**
     * The default kind is the stock-take quantity adjustment; overriding this changes the title,
     * the query and the total together.
     */
    protected LSeOtherProfitLossItemType getItemType() {
        return LSeOtherProfitLossItemType.kAdjustQuantityOPL;
    }

    @Override
    public String getNavBarTitle() {
        return getItemType().getName();
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList groups = bizApp.getProfitBiz().getOtherProfitLossRecords(startDate, endDate, getItemType(), "");
        totalAmount = TransactionBiz.groupsTotal(groups);
        return groups;
    }

    @Override
    protected Boolean isTotalShown() {
        return true;
    }

    @Override
    protected String getTotalTitle() {
        return "盈亏合计";
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new ProfitIncExpDetailAdapter(this, activity, records);
    }
}
