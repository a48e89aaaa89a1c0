/*
 * Sales return: money goes out and stock comes in with the default sign, and costs are
 * recalculated as on a sale.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

/**
 * 编码：销售退货单
 * 	负责“销售退货”这一动作的逻辑
 *
 */
public class SaleReturnActivity extends InvoicingActivity {

	@Override
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActXiaoShouTuiHuo;
	}

	@Override
	protected boolean isAverageCost(){
		return true;
	}
}
