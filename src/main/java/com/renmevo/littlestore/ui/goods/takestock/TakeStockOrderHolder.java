package com.renmevo.littlestore.ui.goods.takestock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmevo.littlestore.ui.common.list.ListItemHolder;

/**
 * Views of one stock-take row: goods, book quantity, counted quantity with its input, and profit
 * or loss.
 */
class TakeStockOrderHolder extends ListItemHolder {
    final LSTakeStockOrderBaseListFragment fragment;
    View itemLayout;
    TextView stockView;
    TextView realCountView;
    TextView profitLossView;
    TextView unitView;
    EditText countEdit;

    /**
     * Only the fragment is set here. The views are assigned by whoever inflates the row.
     */
    TakeStockOrderHolder(LSTakeStockOrderBaseListFragment fragment) {
        this.fragment = fragment;
    }
}
