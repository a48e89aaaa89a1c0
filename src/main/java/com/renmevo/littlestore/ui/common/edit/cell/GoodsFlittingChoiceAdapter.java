/*
 * Binds storage quantity records to sub-list rows. Each row shows the goods name, the quantity
 * followed directly by the goods unit, and the storage name as the sub line. Goods and storage are
 * both fetched from their caches by ID, and a row is filled only when both are found.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;

import java.util.ArrayList;

class GoodsFlittingChoiceAdapter extends SubListAdapter {
    final LSEditGoodsFlittingChoiceCell flittingCell;

    GoodsFlittingChoiceAdapter(LSEditGoodsFlittingChoiceCell cell, Context a_context,
                       ArrayList a_items) {
        super(cell, a_context, a_items);
        flittingCell = cell;
    }

    @Override
    protected int getItemType(int position, View view) {
        return 0;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        super.bindView(position, view, parent);
        final LSStorageQuantityRecord flittingStock = (LSStorageQuantityRecord) items
                .get(position);
        final LSGoods goods = (LSGoods) GoodsCache.getInstance().get(flittingStock.getGoodsID());
        final LSStorage storage = (LSStorage) StorageCache.getInstance().get(
                flittingStock.getStorageID());
        // If either lookup returns null, nothing below runs and the row's views keep whatever they
        // held.
        if (goods != null&&storage!=null) {
            holder.nameView.setText(goods.getName());
            holder.subView.setVisibility(View.VISIBLE);

            // Quantity and unit are joined with no separator, so a formatted quantity "5" with
            // unit "box" shows "5box".
            holder.valueView.setText(String.format("%s%s",  AppUtils
                    .formatQuantity(flittingStock.getQuantity()),goods.getUnit()));

            holder.subView.setText(storage.getName());

            holder.arrowView.setVisibility(View.VISIBLE);

        }
    }
}
