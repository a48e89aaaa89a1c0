/*
 * Binds rows exactly as ProfitIncExpDetailAdapter; its constructor only narrows the fragment type
 * to the profit search list.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the profit search list.
 */
class ProfitSearchDetailAdapter extends ProfitIncExpDetailAdapter {

    ProfitSearchDetailAdapter(LSProfitSearchDetailGroupListFragment fragment, Context context, ArrayList list) {
        super(fragment, context, list);
    }
}
