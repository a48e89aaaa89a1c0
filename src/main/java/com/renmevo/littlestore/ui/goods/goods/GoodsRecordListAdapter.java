/*
 * Adapter for sell and purchase records. Its group headers and tab clicks come from
 * TabHeaderAdapter with the given titles and listener, and each child row is bound with
 * GoodsDetailListAdapter.bindRecord, so rows look the same as in the detail lists.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.TabClickListener;
import com.renmevo.littlestore.ui.common.list.adapter.TabHeaderAdapter;

import java.util.ArrayList;

/**
 * 销售、采购记录的行；第二组的标题是“按货品 / 按对方”的切换按钮
 */
public class GoodsRecordListAdapter extends TabHeaderAdapter {

    /**
     * The fragment argument is not used.
     */
    public GoodsRecordListAdapter(LSGoodsPurchaseSellRecordListFragment fragment, Context context, ArrayList data, String[] titles, TabClickListener listener) {
        super(context, data, titles, listener);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
        GoodsDetailListAdapter.bindRecord(holder, (LSUITransListRecord) getChild(groupPosition, childPosition));
    }
}
