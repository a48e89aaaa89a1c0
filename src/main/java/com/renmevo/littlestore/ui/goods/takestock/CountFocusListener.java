/*
 * When a stock-take row's count field loses focus, the field is rewritten with the goods' stored
 * real count, formatted, instead of the raw typed text.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.view.View;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSGoods;

/**
 * When the count field loses focus it shows the count the goods took.
 */
class CountFocusListener implements View.OnFocusChangeListener {
    final TakeStockOrderAdapter adapter;
    final LSGoods goods;
    final TakeStockOrderHolder holder;

    CountFocusListener(TakeStockOrderAdapter adapter, LSGoods goods, TakeStockOrderHolder holder) {
        this.adapter = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Gaining focus leaves the text as it is; only losing focus resets it to the value
            // held by the goods.
            holder.countEdit.setText(AppUtils.formatPlainNumber(goods.getRealCount()));
        }
    }
}
