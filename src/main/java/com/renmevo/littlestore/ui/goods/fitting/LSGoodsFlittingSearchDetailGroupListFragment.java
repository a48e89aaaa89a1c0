/*
 * Search page for move orders. It loads the period's orders from LSGoodsFlittingOrderDataSource
 * filtered by the typed keyword and shows them with the same adapter as the main list. A tapped
 * order opens through the main list's openRecord.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

/**
 * 调拨单检索：单号或备注中含有所输入文字的调拨单。
 */
public class LSGoodsFlittingSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

    @Override
    protected String getSearchHint() {
        return "单号 / 备注...";
    }

    @Override
    protected ArrayList loadRecords() {
        return new LSGoodsFlittingOrderDataSource().query(startDate, endDate, keyword);
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new LSGoodsFlittingOrderAdapter(activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Here the search page itself starts the editor, not a parent fragment as in the main
        // list.
        LSGoodsFlittingDetailGroupListFragment.openRecord(this, (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id));
        return true;
    }
}
