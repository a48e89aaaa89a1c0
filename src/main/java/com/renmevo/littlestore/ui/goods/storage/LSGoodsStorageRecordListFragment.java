/*
 * Lists one goods item's storage records between startDate and endDate, loaded by the selected
 * item's ID, and shows that item's title in the nav bar. Both methods read selectedItem, so it
 * must be set through setQueryParams before the fragment starts, as the stock page does.
 */
package com.renmevo.littlestore.ui.goods.storage;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.goods.goods.GoodsDetailListAdapter;

import java.util.ArrayList;

/**
 * 一个货品在各仓库的库存，以及期间内的出入库记录
 */
public class LSGoodsStorageRecordListFragment extends LSRecordDetailGroupListFragment {

    @Override
    public String getNavBarTitle() {
        return ((LSUITransListRecord) selectedItem).getTitle();
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected ArrayList loadRecords() {
        return bizApp.getInvoicingStockBiz().getStorageRecords(selectedItem.getID(), startDate, endDate);
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new GoodsDetailListAdapter(activity, records);
    }
}
