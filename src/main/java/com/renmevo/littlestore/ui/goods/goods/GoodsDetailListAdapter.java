/*
 * Binds grouped LSUITransListRecord rows to a title, a content line and a formatted amount.
 * bindRecord is static so that other adapters can bind the same three fields into their own
 * holder.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;
import com.renmevo.littlestore.ui.common.list.adapter.ListAdapter2;

import java.util.ArrayList;

/**
 * 进销明细列表的行：标题、内容和金额
 */
public class GoodsDetailListAdapter extends ListAdapter2 {

    /**
     * The fragment argument is not used; both constructors behave alike.
     */
    public GoodsDetailListAdapter(LSGoodsPurchaseSellDetailGroupListFragment fragment, Context context, ArrayList data) {
        super(context, data);
    }

    public GoodsDetailListAdapter(Context context, ArrayList data) {
        super(context, data);
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The parent binding runs first, before holder is read.
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
        bindRecord(holder, (LSUITransListRecord) getChild(groupPosition, childPosition));
    }

    /**
     * GoodsRecordListAdapter calls this as well; the holder passed in must already point at the
     * row's views.
     */
    static void bindRecord(ListItemHolder holder, LSUITransListRecord record) {
        holder.titleText.setText(record.getTitle());
        holder.summaryText.setText(record.getContent());
        holder.amountText.setText(AppUtils.formatAmount(record.getAmount()));
    }
}
