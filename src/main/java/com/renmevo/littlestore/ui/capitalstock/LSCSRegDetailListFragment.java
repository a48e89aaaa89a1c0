/*
 * Detail list for one registration row: setParams stores the row and a date range, loadRecords
 * wraps the business layer's registration detail for that row's ID in a single group, and
 * RegListAdapter draws it.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;

import java.util.ArrayList;
import java.util.Date;

/**
 * 初始登记明细: the opening amount of each account, partner or goods of one registration row.
 */
public class LSCSRegDetailListFragment extends LSRecordDetailGroupListFragment {

    /**
     * Must be called before the list loads, because getNavBarTitle and loadRecords both read
     * selectedItem.
     */
    public void setParams(LSBaseBean item, LSeActivityType type, Date start, Date end) {
        selectedItem = item;
        activityType = type;
        startDate = start;
        endDate = end;
    }

    @Override
    public String getNavBarTitle() {
        // The item given to setParams must be an LSUITransListRecord; any other LSBaseBean
        // subclass fails this cast.
        return ((LSUITransListRecord) selectedItem).getTitle();
    }

    @Override
    protected ArrayList loadRecords() {
        // One group with an empty title holds every detail row, so the rows are not split into
        // groups.
        LSUITransComplexItem group = new LSUITransComplexItem();
        group.setTitle("");
        group.getElements().addAll(bizApp.getCapitalStockBiz().getRegDetail(selectedItem.getID()));
        ArrayList groups = new ArrayList();
        groups.add(group);
        return groups;
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new RegListAdapter(this, activity, records);
    }
}
