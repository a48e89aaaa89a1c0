package com.renmevo.littlestore.bean.enumtype;

/**
 * Bookkeeping subject of a journal record, with the index stored as SubjectID.
 */
public enum LSeSubjectType {
    /**
     * Indexes 1 to 13 are stored as SubjectID in journal records, so renumbering them breaks
     * stored records.
     */
    eSubjZiJin(1),              // 资金（账户）
    eSubjYingShou(2),           // 应收款
    eSubjYingFu(3),             // 应付款
    eSubjKuCun(4),              // 库存商品
    eSubjXiaoShouShouRu(5),     // 销售收入
    eSubjXiaoShouChengBen(6),   // 销售成本
    eSubjShouRu(7),             // 收入
    eSubjFeiYong(8),            // 费用
    eSubjQiTaSunYi(9),          // 其他损益
    eSubjGuBen(10),             // 股本
    eSubjFenHong(11),           // 分红
    eSubjGuDingZiChan(12),      // 固定资产
    eSubjQiChu(13);             // 期初余额

    private int index;

    private LSeSubjectType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
