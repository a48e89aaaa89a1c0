/*
 * List adapter for LSPriceTagGoodsChoiceListFragment that shows each LSTagGoods child as a base
 * group-item row titled with the goods name.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

class PriceTagGoodsChoiceAdapter extends ExpandableItemAdapter {
    final LSPriceTagGoodsChoiceListFragment fragment;

    PriceTagGoodsChoiceAdapter(LSPriceTagGoodsChoiceListFragment fragment, Context context, ArrayList groups) {
        super(context, groups);
        this.fragment = fragment;
    }

    @Override
    protected int getChildLayoutId(int groupPos, int childPos) {
        return R.layout.ls_ui_groupitembase;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The base binding runs first, then the title text in holder is set to the goods name, so
        // each child must be an LSTagGoods or the cast throws.
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        LSTagGoods tagGoods = (LSTagGoods) getChild(groupPosition, childPosition);
        holder.titleText.setText(tagGoods.getName());
    }

}
