/*
 * Flat list adapter that sets each row's title to the tag of its LSTagStatItem after the parent
 * has bound the row. The chart list fragment passed in is not used.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

/**
 * Rows of the price-tag chart list: the name of each income or expense detail item.
 */
class GoodsTagListAdapter extends ItemListAdapter {

    GoodsTagListAdapter(LSGoodsPriceTagChartListFragment chartListFragment, Context context, ArrayList arrayList) {
        super(context, arrayList);
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        super.bindView(position, convertView, parent);
        // Every item must be an LSTagStatItem, or the cast fails.
        holder.titleText.setText(((LSTagStatItem) getItem(position)).getTag());
    }
}
