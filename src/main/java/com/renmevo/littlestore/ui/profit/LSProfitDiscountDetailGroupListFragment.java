package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;

/**
 * 折扣: the other records (such as stored-value gifts) of the period with the gain or loss each gave.
 */
public class LSProfitDiscountDetailGroupListFragment extends LSProfitTakeGoodsDetailGroupListFragment {

    @Override
    protected LSeOtherProfitLossItemType getItemType() {
        // Only the item type differs here. The title, query and "盈亏合计" total all come from the
        // parent.
        return LSeOtherProfitLossItemType.kDiscountOPL;
    }
}
