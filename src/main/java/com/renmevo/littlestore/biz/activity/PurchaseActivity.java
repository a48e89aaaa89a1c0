/*
 * Purchase document: it keeps each InvoicingActivity default (money out, stock in, document-amount
 * costs) and sets only its type.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

/**
 * 编码：采购单
 * 	负责“采购”这一动作的逻辑
 *
 */
public class PurchaseActivity extends InvoicingActivity {

	@Override
	public LSeActivityType getActivityType(){
		return LSeActivityType.eActCaiGou;
	}
}
