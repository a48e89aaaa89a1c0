/*
 * Lists the move orders in the period and opens one for editing. Records come from
 * LSGoodsFlittingOrderDataSource and rows are bound by LSGoodsFlittingOrderAdapter. The search
 * page uses the same source and adapter with a typed keyword. Both pages open an order through
 * openRecord, which starts the goods order tab editor with the record ID and the eActDiaoBo type.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;

import java.util.ArrayList;

/**
 * 调拨：期间内的调拨单，点选一张调拨单可以修改。
 */
public class LSGoodsFlittingDetailGroupListFragment extends LSRecordDetailGroupListFragment {

    @Override
    protected ArrayList loadRecords() {
        // An empty keyword is passed here, where the search page passes the typed text.
        return new LSGoodsFlittingOrderDataSource().query(startDate, endDate, "");
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new LSGoodsFlittingOrderAdapter(activity, records);
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSGoodsFlittingSearchDetailGroupListFragment();
    }

    /**
     * Requires this list to sit inside a parent LSFragment, because the cast parent is the one
     * that starts the editor.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Started from the goods home, so that all its pages show the change when it closes.
        openRecord((LSFragment) getParentFragment(), (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }

    /**
     * Package-private and static so that the search page opens orders the same way. The fragment
     * passed in is the one that starts the editor.
     */
    static void openRecord(LSFragment list, LSUITransListRecord record) {
        LSGoodsOrderEditTabFragment fragment = new LSGoodsOrderEditTabFragment();
        fragment.setParams(record.getID(), LSeActivityType.eActDiaoBo);
        list.startActivityWithFragment(fragment);
    }
}
