package com.renmevo.littlestore.bean.enumtype;

/**
 * Data set a pie or trend chart shows.
 */
public enum LSeShowDataType {
    /**
     * The kPie constants feed pie charts and the kChange constants feed trend charts.
     */
    kPieSell,
    kPieIncome,
    kPieFee,
    kPieJXCPurchase,
    kPieJXCSell,
    kPieJXCStore,
    kChangeSellAndGross,
    kChangeSellProfit,
    kChangeIncomeAndFee,
    kChangeIncome,
    kChangeExpenses
}
