/*
 * Binds price tag items to sub-list rows. Each row shows the tag goods name found through
 * TagGoodsCache, a sub line of quantity, unit and unit price, and the item's stored amount as the
 * value.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.cache.TagGoodsCache;

import java.util.ArrayList;

class PriceTagChoiceAdapter extends SubListAdapter {
    final LSEditPriceTagChoiceCell priceTagCell;

    PriceTagChoiceAdapter(LSEditPriceTagChoiceCell cell, Context a_context,
                          ArrayList a_items) {
        super(cell, a_context, a_items);
        priceTagCell = cell;
    }

    @Override
    protected int getItemType(int position, View view) {
        return 0;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        super.bindView(position, view, parent);
        final LSTagForPriceItem item = (LSTagForPriceItem) getItem(position);
        if (item != null) {
            final LSTagGoods tagGoods = TagGoodsCache.getInstance().findById(item.getTagGoodsID());
            // An unknown tag goods ID leaves the name view as it was, while the rest of the row is
            // still filled.
            if (tagGoods != null) {
                holder.nameView.setText(tagGoods.getName());
            }
            holder.subView.setVisibility(View.VISIBLE);
            holder.subView.setText(String.format("%s%s * %s", AppUtils
                            .formatQuantity(item.getQuantity()),
                    item.getTagGoodsUnit(), AppUtils.formatMoney(item
                            .getPrice())));
            // The value is the item's own amount, not recomputed from quantity times price.
            holder.valueView.setText(AppUtils
                    .formatMoney(item.getAmount()));
            holder.arrowView.setVisibility(View.VISIBLE);
        }
    }
}
