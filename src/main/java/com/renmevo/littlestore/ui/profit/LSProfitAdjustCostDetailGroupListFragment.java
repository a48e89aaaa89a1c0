package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;

/**
 * 库存调整: the cost adjustments of the period with the gain or loss each gave.
 */
public class LSProfitAdjustCostDetailGroupListFragment extends LSProfitTakeGoodsDetailGroupListFragment {

    @Override
    protected LSeOtherProfitLossItemType getItemType() {
        // Only the item type differs here. Loading, the total and the title all come from the
        // stock-take list.
        return LSeOtherProfitLossItemType.kAdjustCostOPL;
    }
}
