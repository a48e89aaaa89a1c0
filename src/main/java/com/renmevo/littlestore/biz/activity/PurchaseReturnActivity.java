/*
 * Purchase return: money comes in and stock goes out, while stock costs still come from the
 * allocated document amounts, as on a purchase.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

/**
 * 编码：采购退货单
 * 	负责“采购退货”这一动作的逻辑
 *
 */
public class PurchaseReturnActivity extends InvoicingActivity {

	@Override
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActCaiGouTuiHuo;
	}

	@Override
	protected boolean isMoneyIn(){
		return true;
	}

	@Override
	protected int getStockSign(){
		return -1;
	}
}
