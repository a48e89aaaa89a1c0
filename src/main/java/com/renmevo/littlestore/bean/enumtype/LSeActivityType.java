/*
 * Maps each document type to its display name and to the int stored as ActivityID. find turns a
 * stored int back into its constant by scanning values().
 */
package com.renmevo.littlestore.bean.enumtype;

/**
 * Business activity (document) type with its display name and the index stored as ActivityID.
 */
public enum LSeActivityType {
    /**
     * Index 0 with an empty name, so a transaction whose activityID was never set (0) maps to this
     * constant rather than to null.
     */
    eActNone("", 0),
    eActShouRu("收入", 1),
    eActZhiChu("费用", 2),
    eActShouKuan("收款", 3),
    eActZhiKuan("支款", 4),
    eActXiaoShou("销售", 5),
    eActCaiGou("采购", 6),
    eActXiaoShouTuiHuo("销售退货", 7),
    eActCaiGouTuiHuo("采购退货", 8),
    eActDiaoBo("调拨", 9),
    eActGoodsToCombine("组装", 10),
    eActGoodsToSplit("拆卸", 11),
    eActAdjustGoodsCostUp("调增成本", 12),
    eActAdjustGoodsCostDown("调减成本", 13),
    eActAdjustGoodsQuantityUp("盘盈", 14),
    eActAdjustGoodsQuantityDown("盘亏", 15),
    eActGuBenZengJia("股本增加", 16),
    eActGuBenJianShao("股本减少", 17),
    eActFenHong("分红", 18),
    eActGuDingZiChanGouZhi("固定资产购置", 19),
    eActGuDingZiChanChuShou("固定资产出售", 20),
    eActZhuanZhang("转账", 21),
    eActJieDaiTiaoZheng("借贷调整", 22);

    private String name;
    private int index;

    private LSeActivityType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    // 拆卸单
    public boolean isSplit() {
        // Comparing with == is enough here, because each enum constant exists only once.
        return this == eActGoodsToSplit;
    }

    /**
     * Returns null when no type has this index.
     */
    public static LSeActivityType find(int nIndex)
    {
        // A linear scan over the 23 constants; each call to values() also builds a new array.
        for (LSeActivityType type : LSeActivityType.values())
        {
            if (type.index == nIndex)
            {
                return type;
            }
        }
        // An index outside 0 to 22, for example 23 or -1, reaches this line and gives null, so
        // callers must check the result before calling getName.
        return null;
    }
}
