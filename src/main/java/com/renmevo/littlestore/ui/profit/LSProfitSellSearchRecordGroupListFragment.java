/*
 * Reruns the per-goods sales query with the typed keyword over the list's period and shows it with
 * the same adapter as the sales tab. A tapped row goes through
 * LSProfitSellRecordListFragment.openGoods, so it opens the same goods detail as a tap on the tab.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

import java.util.ArrayList;

/**
 * Search of the sales tab: the goods whose name holds the keyword, with their gross profit.
 */
public class LSProfitSellSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {

    @Override
    protected String getSearchHint() {
        return "货品 / 型号...";
    }

    @Override
    protected ArrayList loadRecords() {
        // Unlike the sales tab, this load does not set totalAmount.
        return bizApp.getProfitBiz().getSellRecords(startDate, endDate, keyword);
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new ProfitIncExpDetailAdapter(this, activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSProfitSellRecordListFragment.openGoods(this, (LSBaseBean) getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }
}
