/*
 * Binds the rows of a stock-taking list, where each row shows one LSGoods item's name, optional
 * version, book stock, counted quantity, unit and profit or loss, and carries an editable count
 * field. The base ItemListAdapter calls createHolder and initHolder to build a row's holder and
 * bindView to fill it. initHolder attaches one text watcher per row view. bindView tags the edit
 * field with the row position and replaces the focus listener for the item now shown. The owning
 * fragment is passed on to every holder.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.content.Context;
import android.text.InputType;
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

class TakeStockOrderAdapter extends ItemListAdapter {

    /**
     * Owning list fragment, handed to each TakeStockOrderHolder built in createHolder.
     */
    final LSTakeStockOrderBaseListFragment fragment;

    TakeStockOrderAdapter(LSTakeStockOrderBaseListFragment fragment, Context context, ArrayList records) {
        super(context, records);
        this.fragment = fragment;
        hideIndicator = true;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.list_item_take_stock_order;
    }

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        super.bindView(position, view, parent);
        // The holder was created by createHolder, so this cast always holds for rows of this
        // adapter.
        TakeStockOrderHolder rowHolder = (TakeStockOrderHolder) holder;
        LSGoods goods = (LSGoods) getItem(position);
        // Version prefix: a non-blank version such as "A2" becomes "A2 / " in front of the stock
        // label, while a null, empty or whitespace-only version adds nothing.
        String version;
        if (goods.getVersion() != null && goods.getVersion().trim().length() > 0)
            version = String.format("%s / ", goods.getVersion());
        else
            version = "";
        rowHolder.nameView.setText(goods.getName());
        rowHolder.stockView.setText(String.format("%s账存数量 %s%s", version, AppUtils.formatNumber(goods.getStockCount()), goods.getUnit()));
        rowHolder.realCountView.setText(AppUtils.formatPlainNumber(goods.getRealCount()) + goods.getUnit());
        // computeRealProfitLoss runs on the item just before getRealProfitLoss is read, so the
        // amount shown is the one taken after that step.
        goods.computeRealProfitLoss();
        rowHolder.profitLossView.setText(AppUtils.formatMoney(goods.getRealProfitLoss()));
        rowHolder.unitView.setText(goods.getUnit());
        // Set before setText below, so the tag already names this row's position when the new text
        // reaches the row's text watcher.
        rowHolder.countEdit.setTag(Integer.valueOf(position));
        rowHolder.countEdit.setText(AppUtils.formatPlainNumber(goods.getRealCount()));
        // Decimal numbers, so the field accepts fractional counts.
        rowHolder.countEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The focus listener is replaced on every bind; the row's one watcher is attached in
        // initHolder and finds the item through the position tag.
        rowHolder.countEdit.setOnFocusChangeListener(new CountFocusListener(this, goods, rowHolder));
    }

    @Override
    protected void initHolder(View view) {
        super.initHolder(view);
        TakeStockOrderHolder rowHolder = (TakeStockOrderHolder) holder;
        // These three fields reuse the base holder's title, summary and amount text views, so they
        // can only be assigned after super.initHolder has filled those.
        rowHolder.nameView = holder.titleText;
        rowHolder.stockView = holder.summaryText;
        rowHolder.profitLossView = holder.amountText;
        rowHolder.itemLayout = view.findViewById(R.id.take_stock_order_item_layout);
        rowHolder.realCountView = (TextView) view.findViewById(R.id.take_stock_order_item_real_count_view);
        rowHolder.countEdit = (EditText) view.findViewById(R.id.take_stock_order_item_count_edit);
        // Added once per row view here rather than in bindView, because addTextChangedListener
        // adds another listener each time and rebinding a recycled row would stack watchers.
        rowHolder.countEdit.addTextChangedListener(new CountTextWatcher(this, rowHolder));
        rowHolder.unitView = (TextView) view.findViewById(R.id.take_stock_order_item_unit_view);
    }

    @Override
    protected ListItemHolder createHolder() {
        // Returns the subclass holder that bindView and initHolder cast the base holder field to.
        return new TakeStockOrderHolder(fragment);
    }
}
