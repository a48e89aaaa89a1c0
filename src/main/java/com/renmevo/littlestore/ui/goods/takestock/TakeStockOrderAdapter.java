package com.renmevo.littlestore.ui.goods.takestock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.ListItemHolder;

import java.util.ArrayList;

/**
 * Row adapter for take-stock lines; every row carries an editable count field, so editable is set
 * on construction.
 */
class TakeStockOrderAdapter extends ItemListAdapter {

    final LSTakeStockOrderBaseListFragment fragment;

    TakeStockOrderAdapter(LSTakeStockOrderBaseListFragment takeStockOrderBaseListFragment, Context context, ArrayList arraylist) {
        super(context, arraylist);
        fragment = takeStockOrderBaseListFragment;
        hideIndicator = true;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.list_item_take_stock_order;
    }

    @Override
    protected void bindView(int i, View view, ViewGroup viewgroup) {
        super.bindView(i, view, viewgroup);
        // The holder was created by createViewHolder, so this cast always holds for rows of this
        // adapter.
        TakeStockOrderHolder takestockorderholder = (TakeStockOrderHolder) holder;
        LSGoods lsgoods = (LSGoods) getItem(i);
        String s;
        // A blank or whitespace-only version yields no prefix, so the stock line starts directly
        // with the stock-count label.
        if (lsgoods.getVersion() != null && lsgoods.getVersion().trim().length() > 0)
            s = String.format("%s / ", new Object[] { lsgoods.getVersion() });
        else
            s = "";
        takestockorderholder.nameView.setText(lsgoods.getName());
        takestockorderholder.stockView.setText(String.format("%s账存数量 %s%s", new Object[] { s, AppUtils.formatNumber(lsgoods.getStockCount()), lsgoods.getUnit() }));
        takestockorderholder.realCountView.setText((new StringBuilder()).append(AppUtils.formatPlainNumber(lsgoods.getRealCount())).append(lsgoods.getUnit()).toString());
        // Profit/loss is recomputed from the current real count before display, so the shown value
        // follows edits already stored on the goods item.
        lsgoods.computeRealProfitLoss();
        takestockorderholder.profitLossView.setText(AppUtils.formatMoney(lsgoods.getRealProfitLoss()));
        takestockorderholder.unitView.setText(lsgoods.getUnit());
        // The row position is stored as the tag so listeners can map the edit field back to its
        // item.
        takestockorderholder.countEdit.setTag(Integer.valueOf(i));
        takestockorderholder.countEdit.setText(AppUtils.formatPlainNumber(lsgoods.getRealCount()));
        // 8194 is the platform input-type flag pair for decimal numbers, so the field accepts
        // fractional counts.
        takestockorderholder.countEdit.setInputType(8194);
        // The focus listener is replaced on every bind; the row's one watcher is attached in
        // initHolder and finds the item through the position tag.
        takestockorderholder.countEdit.setOnFocusChangeListener(new CountFocusListener(this, lsgoods, takestockorderholder));
    }

    @Override
    protected void initHolder(View view) {
        super.initHolder(view);
        TakeStockOrderHolder takestockorderholder = (TakeStockOrderHolder) holder;
        takestockorderholder.nameView = holder.titleText;
        takestockorderholder.stockView = holder.summaryText;
        takestockorderholder.profitLossView = holder.amountText;
        takestockorderholder.itemLayout = view.findViewById(R.id.take_stock_order_item_layout);
        takestockorderholder.realCountView = (TextView) view.findViewById(R.id.take_stock_order_item_real_count_view);
        takestockorderholder.countEdit = (EditText) view.findViewById(R.id.take_stock_order_item_count_edit);
        takestockorderholder.countEdit.addTextChangedListener(new CountTextWatcher(this, takestockorderholder));
        takestockorderholder.unitView = (TextView) view.findViewById(R.id.take_stock_order_item_unit_view);
    }

    @Override
    protected ListItemHolder createHolder() {
        return new TakeStockOrderHolder(fragment);
    }
}
