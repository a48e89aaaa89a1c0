package com.renmevo.littlestore.ui.profit;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the other profit and loss list.
 */
class ProfitOtherIncomeAdapter extends ProfitIncExpDetailAdapter {

    ProfitOtherIncomeAdapter(LSProfitOtherIncomeOutRecordListFragment fragment, Context context, ArrayList list) {
        // This adds nothing. Rows bind exactly as in ProfitIncExpDetailAdapter.
        super(fragment, context, list);
    }
}
