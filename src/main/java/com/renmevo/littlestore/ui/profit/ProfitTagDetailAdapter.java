/*
 * Binds rows exactly as ProfitIncExpDetailAdapter; its constructor only narrows the fragment type
 * to the price-tag detail list.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the price-tag detail list.
 */
class ProfitTagDetailAdapter extends ProfitIncExpDetailAdapter {

    ProfitTagDetailAdapter(LSProfitIncExpTagDetailGroupListFragment fragment, Context context, ArrayList list) {
        super(fragment, context, list);
    }
}
