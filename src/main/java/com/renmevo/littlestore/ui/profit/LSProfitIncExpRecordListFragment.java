package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * The income or the expense tab of the profit list: the period's total, then the totals by
 * category (list mode 1) or by price-tag item (list mode 3); a row opens its records.
 */
public class LSProfitIncExpRecordListFragment extends LSTabRecordGroupListFragment {
    public LSeCategorySonType categorySonType;

    public LSProfitIncExpRecordListFragment() {
        // The tab opens in mode 1, the totals by category.
        listMode = 1;
    }

    /**
     * Switches between the totals by category and by price-tag item.
     */
    public void switchListMode() {
        // Any mode other than 3 switches to 3, and 3 goes back to 1. The list reloads at once.
        listMode = listMode == 3 ? 1 : 3;
        refresh();
    }

    @Override
    protected ArrayList loadRecords() {
        // The keyword is empty, so the whole period is loaded. The search list passes its own
        // keyword here.
        return bizApp.getProfitBiz().getIncExpItems(startDate, endDate, categorySonType, listMode, "");
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new ProfitIncExpDetailAdapter(this, activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The current list mode goes along, so the detail reads the row the way this list grouped
        // it.
        openDetail(this, (LSBaseBean) getChildItem(parent, v, groupPosition, childPosition, id), categorySonType, listMode, startDate, endDate);
        return true;
    }

    /**
     * Opens the records of a category, an item or (ID -1000) of all.
     */
    static void openDetail(LSFragment from, LSBaseBean item, LSeCategorySonType sonType, int listMode, Date start, Date end) {
        LSProfitIncExpDetailGroupListFragment detail = new LSProfitIncExpDetailGroupListFragment();
        detail.setParams(0, sonType);
        detail.setQueryParams(item, start, end);
        // The list mode becomes the detail's filter: 1 treats the item as a category, 3 as a
        // price-tag item.
        detail.setFilter(listMode);
        from.startActivityWithFragment(detail);
    }
}
