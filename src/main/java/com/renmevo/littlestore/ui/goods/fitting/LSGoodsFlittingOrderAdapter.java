/*
 * Binds flitting order rows in a list. `initViewHolder` points the holder's generic label slots at
 * this layout's text views and icon. `bindChildView` then fills them from the
 * `LSUIGoodsFlittingOrder` that the base bind stores in `currentRecord`.
 */
package com.renmevo.littlestore.ui.goods.fitting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * 调拨adapter
 *
 */
public class LSGoodsFlittingOrderAdapter extends BaseListAdapter {

    public LSGoodsFlittingOrderAdapter(Context context, ArrayList dataArr) {
        super(context, dataArr);
    }

    @Override
    protected void initViewHolder(View view) {
        // Aliasing lets code that writes `titleLabel` and the other generic slots reach this
        // layout's views.
        holder.titleLabel = holder.titleText;
        holder.detailLabel = holder.summaryText;
        holder.valueLabel = holder.amountText;
        holder.noteLabel = holder.precursorText;
        holder.markView = holder.reorderIcon;
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition) {
        return R.layout.list_child_goods_flitting;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The base bind runs first; it sets currentRecord and holder, which the lines below read.
        super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);

        // The cast expects items produced by `toUIOrder` in the flitting data source.
        LSUIGoodsFlittingOrder item = (LSUIGoodsFlittingOrder) currentRecord;
        holder.titleLabel.setText(item.getTitleText());
        holder.detailLabel.setText(item.getDetailText());
        holder.valueLabel.setText(item.getValueText());
        holder.noteLabel.setText(item.getNoteText());

        // The mark icon is always shown and the note label is always hidden, even though its text
        // is set above.
        holder.markView.setVisibility(View.VISIBLE);
        holder.noteLabel.setVisibility(View.GONE);
    }
}
