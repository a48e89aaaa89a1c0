/*
 * Expandable list adapter that fills each goods child row with its name and a one-line summary:
 * version, stock count with unit, and reference price. Group rows and the row holder come from
 * ExpandableItemAdapter. The LSGoodsListFragment given to the constructor is kept as listFragment.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.ExpandableItemAdapter;

import java.util.ArrayList;

public class GoodsExpandableListAdapter extends ExpandableItemAdapter {
    final LSGoodsListFragment listFragment;

    public GoodsExpandableListAdapter(LSGoodsListFragment goodsListFragment, Context context, ArrayList arrayList) {
        super(context, arrayList);
        listFragment = goodsListFragment;
    }

    protected int getChildLayoutId(int groupPosition, int childPosition) {
        return R.layout.cell_goods_list;
    }

    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The base class binds its part of the child row first; the title and summary below are
        // then set on top of it.
        super.bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        LSGoods goods = (LSGoods) this.getChild(groupPosition, childPosition);

        holder.titleText.setText(goods.getName());

        StringBuffer stringBuffer = new StringBuffer();
        // A null, empty or whitespace-only version is left out, so the summary then starts
        // directly with the stock figure.
        if(goods.getVersion()!=null && goods.getVersion().trim().length()>0){
            stringBuffer.append(goods.getVersion() + " / ");
        }

        // Example: version "A1", stock 5 and unit "个" gives "A1 / 库存 5个 / 参考售价 …" (the price is
        // formatted by AppUtils.formatPrice).
        stringBuffer.append("库存 " + AppUtils.formatCount(goods.getStockCount()) + goods.getUnit() + " / 参考售价 " + AppUtils.formatPrice(goods.getPrice()));

        // The whole summary is written in one setText call, after every part has been added to the
        // buffer.
        holder.summaryText.setText(stringBuffer.toString());
    }
}
