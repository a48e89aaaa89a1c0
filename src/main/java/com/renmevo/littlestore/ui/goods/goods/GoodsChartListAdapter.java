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
        // k is set to true for every row of this adapter.
        k = true;
    }

    protected int a() {
        return R.layout.cell_goods_chartlist;
    }

    protected void a(int position, View convertView, ViewGroup parent) {
        LSGoods goods = (LSGoods) this.getItem(position);

        // The name is set first and may be replaced below for the special rows.
        h.e.setText(goods.getName());
        h.c.setImageResource(position == 0 ? R.drawable.icon_maxgoods : R.drawable.ic_display_item_labi);

        // Row 0 is always the top-three-by-sales entry. Row 1 is "all goods" only when
        // showNoneItem is set.
        if (position == 0){
            h.e.setText("销售额最高的三个商品");
        } else if (position == 1 && chartFragment.showNoneItem) {
            h.e.setText("所有商品");
        } else {
            h.e.setText(goods.getName());
        }

        h.h.setVisibility(View.GONE);
        h.j.setVisibility(View.GONE);
    }

    protected void a(View convertView){
        super.a(convertView);
    }
}
