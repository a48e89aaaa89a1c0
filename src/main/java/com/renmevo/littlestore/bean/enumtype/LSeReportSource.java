package com.renmevo.littlestore.bean.enumtype;

/**
 * Report kinds of the report screens and the send box.
 */
public enum LSeReportSource {
    /**
     * Has no index field; the constants are identified by order alone.
     */
    kReportBalanceSheet,
    kReportProfit,
    kReportIncome,
    kReportFee,
    kReportGoodsSell,
    kReportGoodsSellByCustomer,
    kReportGoodsSellWithCustomer,
    kReportGoodsStock,
    kReportDebitCredit,
    kReportDebitCreditDetails,
    kReportStoredValueMember,
    kReportStoredValueMemberDetails
}
