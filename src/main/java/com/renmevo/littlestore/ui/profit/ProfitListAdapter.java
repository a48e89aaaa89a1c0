package com.renmevo.littlestore.ui.profit;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the fixed-asset sale profit list.
 */
class ProfitListAdapter extends ProfitIncExpDetailAdapter {

    ProfitListAdapter(LSProfitFixedAssetsSellDetailGroupListFragment fragment, Context context, ArrayList list) {
        // This adds nothing. Rows bind as in ProfitIncExpDetailAdapter.
        super(fragment, context, list);
    }
}
