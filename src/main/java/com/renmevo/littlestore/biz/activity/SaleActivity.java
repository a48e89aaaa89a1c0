/*
 * Sale: money comes in and stock goes out. Stock costs are left to the costing recalculation, with
 * zero cost-of-sales pairs posted for each goods item.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

/**
 * 编码：销售单
 * 	负责“销售”这一动作的逻辑
 *
 */
public class SaleActivity extends InvoicingActivity {

	@Override
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActXiaoShou;
	}

	@Override
	protected boolean isMoneyIn(){
		return true;
	}

	@Override
	protected int getStockSign(){
		return -1;
	}

	@Override
	protected boolean isAverageCost(){
		return true;
	}
}
