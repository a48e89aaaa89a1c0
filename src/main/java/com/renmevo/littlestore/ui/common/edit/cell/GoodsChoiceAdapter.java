/*
 * Binds stock lines to sub-list rows. Each row looks up its goods by ID in GoodsCache and shows
 * the goods name, a sub line with quantity, unit and unit price, and a line total. Rows whose
 * goods are not in the cache keep only the base binding, which hides the check mark, and their
 * other views are left as they were.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.cache.GoodsCache;

import java.util.ArrayList;

class GoodsChoiceAdapter extends SubListAdapter {
    final LSEditGoodsChoiceCell goodsCell;

    GoodsChoiceAdapter(LSEditGoodsChoiceCell cell, Context a_context,
                       ArrayList a_items) {
        super(cell, a_context, a_items);
        goodsCell = cell;
    }

    @Override
    protected int getItemType(int position, View view) {
        return 0;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        super.bindView(position, view, parent);
        final LSInvoicingStock stockDetail = (LSInvoicingStock) items.get(position);
        final LSGoods goods = GoodsCache.getInstance().findById(stockDetail.getGoodsID());
        if (goods != null) {
            // Three slots: formatted quantity, unit and formatted price. Quantity and unit sit
            // next to each other with no space between them.
            String subStr = "%s%s * %s";
            // A non-empty version is put in front, giving "version / quantity unit * price"; its
            // percent signs are doubled so the pattern shows them as text.
            subStr = (goods.getVersion() != null && goods.getVersion().length() > 0 ? String.format("%s / ", goods.getVersion()).replace("%", "%%") : "") +
                    subStr;
            holder.nameView.setText(goods.getName());
            holder.subView.setVisibility(View.VISIBLE);
            holder.subView.setText(String.format(subStr, AppUtils
                            .formatQuantity(stockDetail.getQuantity()),
                    goods.getUnit(), AppUtils.formatMoney(stockDetail.getPrice())));
            // A quantity of zero or less counts as 1, so the total then equals the price. For
            // example, quantity 3 and price 2.5 give 7.5, and quantity 0 and price 5 give 5.
            double quantity = stockDetail.getQuantity() <= 0 ? 1.0 : stockDetail.getQuantity();
            holder.valueView.setText(AppUtils
                    .formatMoney(quantity * stockDetail.getPrice()));
            holder.arrowView.setVisibility(View.VISIBLE);
        }
    }
}
