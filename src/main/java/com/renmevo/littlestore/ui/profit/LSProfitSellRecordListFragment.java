/*
 * Loads the period's sales grouped per goods with an empty keyword. It sums the groups into
 * totalAmount for the total row titled 销售毛利 and binds them with ProfitIncExpDetailAdapter.
 * openGoods is shared with the sales search list, so a tap from either list opens the same
 * searchable detail with the calling list's period and date-bar format.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.biz.TransactionBiz;
import com.renmevo.littlestore.ui.common.list.LSUIOptionSearchActivity;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;

import java.util.ArrayList;

/**
 * The sales tab of the profit list: each goods with its sales, cost and gross profit; a row opens
 * the goods' sales.
 */
public class LSProfitSellRecordListFragment extends LSTabRecordGroupListFragment {
    protected LSeGoodsListShowType showType;

    public void setShowType(LSeGoodsListShowType showType) {
        this.showType = showType;
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList groups = bizApp.getProfitBiz().getSellRecords(startDate, endDate, "");
        // Set on each load from the very groups being returned, so the total row matches the rows
        // listed.
        totalAmount = TransactionBiz.groupsTotal(groups);
        return groups;
    }

    @Override
    protected Boolean isTotalShown() {
        return true;
    }

    @Override
    protected String getTotalTitle() {
        return "销售毛利";
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new ProfitIncExpDetailAdapter(this, activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        openGoods(this, (LSBaseBean) getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }

    /**
     * Opens the sales of a goods over the list's period, searchable.
     */
    static void openGoods(LSRecordGroupListFragment from, LSBaseBean goods) {
        LSProfitSearchDetailGroupListFragment detail = new LSProfitSearchDetailGroupListFragment();
        // Search type 4 and the tapped goods are set directly on the detail's fields before it is
        // started.
        detail.setSearchType(4);
        detail.selectedItem = goods;
        // Dates and title format are copied from the calling list, so the detail covers the same
        // period as the tapped row.
        detail.startDate = from.startDate;
        detail.endDate = from.endDate;
        detail.dateBarTitleFmt = from.getDateBarTitleFmt();
        from.startActivityWithFragment(detail, LSUIOptionSearchActivity.class);
    }
}
