/*
 * Adapter for the goods chart option list, where each row shows a goods name and an icon. The
 * first row always has a fixed label. The second row gets a fixed label only while the owning
 * fragment's showNoneItem flag is set. That flag is read from the LSGoodsChartListFragment at bind
 * time, so the labels follow the fragment's state whenever rows are redrawn.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;

import java.util.ArrayList;

class GoodsChartListAdapter extends ItemListAdapter {
    final LSGoodsChartListFragment chartFragment;

    GoodsChartListAdapter(LSGoodsChartListFragment chartListFragment, Context context, ArrayList arrayList) {
        super(context, arrayList);
        chartFragment = chartListFragment;
        // The indicator is hidden on every row of this adapter.
        hideIndicator = true;
    }

    protected int getItemLayoutResId() {
        return R.layout.cell_goods_chartlist;
    }

    protected void bindView(int position, View convertView, ViewGroup parent) {
        LSGoods goods = (LSGoods) this.getItem(position);

        holder.titleText.setText(goods.getName());
        holder.icon.setImageResource(position == 0 ? R.drawable.icon_maxgoods : R.drawable.ic_display_item_labi);

        // Row 0 is labelled as the three goods with the highest sales. Row 1 is labelled as all
        // goods only when the fragment has that entry switched on; every other row shows its own
        // goods name.
        if (position == 0){
            holder.titleText.setText("销售额最高的三个商品");
        } else if (position == 1 && chartFragment.showNoneItem) {
            holder.titleText.setText("所有商品");
        } else {
            holder.titleText.setText(goods.getName());
        }

        // The summary and amount views are hidden because these rows show only a title and an
        // icon.
        holder.summaryText.setVisibility(View.GONE);
        holder.amountText.setVisibility(View.GONE);
    }

    protected void initHolder(View convertView){
        super.initHolder(convertView);
    }
}
