/*
 * Writes each edit of a stock-take row's count field into the goods at that row, then refreshes
 * the row's real-count and profit/loss views. The row is found from the field's tag at every edit,
 * so the tag must hold the row's current Integer position before the text changes.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.text.Editable;
import android.text.TextWatcher;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;

/**
 * Takes the typed count into the goods of the row (found by the field's position tag) and shows
 * its new profit or loss.
 */
class CountTextWatcher implements TextWatcher {
    final TakeStockOrderAdapter adapter;
    final TakeStockOrderHolder holder;

    CountTextWatcher(TakeStockOrderAdapter adapter, TakeStockOrderHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The position is read from the tag on each edit, so the watcher follows whatever row the
        // tag points at. A missing or non-Integer tag fails at this cast.
        LSGoods goods = (LSGoods) adapter.getItem(((Integer) holder.countEdit.getTag()).intValue());
        goods.setRealCount(AppUtils.parseDouble(s.toString(), 0));
        // Profit/loss is recomputed only after the new real count is stored, because it depends on
        // that count.
        goods.computeRealProfitLoss();
        holder.realCountView.setText(AppUtils.formatPlainNumber(goods.getRealCount()) + goods.getUnit());
        holder.profitLossView.setText(AppUtils.formatMoney(goods.getRealProfitLoss()));
    }
}
