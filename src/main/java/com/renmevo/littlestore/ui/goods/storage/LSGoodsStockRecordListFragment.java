/*
 * Shows the goods stock records as of the end date, grouped as the stock biz returns them, and
 * sums every child record's amount into the shown stock cost total. Tapping a child record opens
 * that goods' detail list for this page's start and end dates, but only in the pro version.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.GoodsDetailListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 商品首页的库存页：各货品到期末的库存数量和库存成本；点一个货品看它在各仓库的库存和出入库记录
 */
public class LSGoodsStockRecordListFragment extends LSTabRecordGroupListFragment {

    @Override
    protected ArrayList loadRecords() {
        ArrayList groups = bizApp.getInvoicingStockBiz().getGoodsStockRecords(endDate, "");
        // The total is built with += below, so it is reset first. Without the reset, a repeated
        // load would add onto the previous total.
        totalAmount = 0;
        for (Iterator g = groups.iterator(); g.hasNext();) {
            // Every child of every group is summed. For example, one group with amounts 10 and 5
            // and another with 20 give a total of 35.
            for (Iterator it = ((LSUITransComplexItem) g.next()).getElements().iterator(); it.hasNext();) {
                totalAmount += ((LSUITransListRecord) it.next()).getAmount();
            }
        }
        return groups;
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new GoodsDetailListAdapter(activity, records);
    }

    @Override
    protected Boolean isTotalShown() {
        return true;
    }

    @Override
    protected String getTotalTitle() {
        return "库存成本合计";
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // 与库存检索一样，各仓库的库存明细只对专业版开放
        if (!proVerification.isProVersion()) {
            // Returning false leaves the click unhandled and opens nothing.
            return false;
        }
        LSGoodsStorageRecordListFragment fragment = new LSGoodsStorageRecordListFragment();
        // The tapped child record selects the goods, and this page's period becomes the detail
        // page's period.
        fragment.setQueryParams((LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id), startDate, endDate);
        // Started from the goods home, so that all its pages show the change when it closes.
        ((LSFragment) getParentFragment()).startActivityWithFragment(fragment);
        return true;
    }
}
