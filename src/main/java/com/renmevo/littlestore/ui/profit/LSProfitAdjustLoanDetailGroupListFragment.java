package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;

/**
 * 借贷调整: the debt-balance adjustments of the period with the gain or loss each gave.
 */
public class LSProfitAdjustLoanDetailGroupListFragment extends LSProfitTakeGoodsDetailGroupListFragment {

    @Override
    protected LSeOtherProfitLossItemType getItemType() {
        // Only the item type differs here. The query, the total and the title follow from it.
        return LSeOtherProfitLossItemType.kAdjustDCOPL;
    }
}
