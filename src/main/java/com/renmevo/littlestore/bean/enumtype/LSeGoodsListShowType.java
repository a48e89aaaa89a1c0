package com.renmevo.littlestore.bean.enumtype;

/**
 * What a goods list shows: stock, sales, purchases, or sales in the profit lists.
 */
public enum LSeGoodsListShowType {
    /**
     * Carries no stored number; only the constant identifies the list.
     */
    kGoodsListStock,
    kGoodsListSell,
    kGoodsListPurchase,
    kGoodsListProfitSell
}
