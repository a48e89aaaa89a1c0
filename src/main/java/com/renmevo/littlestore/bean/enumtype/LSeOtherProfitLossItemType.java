package com.renmevo.littlestore.bean.enumtype;

/**
 * Items of the other profit and loss list; the list rows carry the ordinal as their ID.
 */
public enum LSeOtherProfitLossItemType {
    /**
     * List rows use the ordinal as their ID (discount 0 through fixed 4), so inserting or
     * reordering constants shifts the IDs.
     */
    kDiscountOPL("折扣"),
    kAdjustQuantityOPL("盘点调整"),
    kAdjustCostOPL("库存调整"),
    kAdjustDCOPL("借贷调整"),
    kFixedOPL("固定资产报废");

    private String name;

    private LSeOtherProfitLossItemType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
