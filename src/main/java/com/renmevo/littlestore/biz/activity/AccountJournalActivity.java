/*
 * Base for activities whose documents carry only a transaction and journals, so the stock step
 * saves nothing.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

/**
 * 编码：资金、往来类Activity基类（收款、支款、转账、借贷调整）
 * 	单据只有交易和Journal，没有库存数据
 *
 */
public class AccountJournalActivity extends BaseActivity {

	/**
	 * 得到Activity类型（收款和支款共用一个类，取实际的类型）
	 */
	@Override
	public LSeActivityType getActivityType(){
		return getActivity() == null ? LSeActivityType.eActNone : getActivity().getType();
	}

	/**
	 * 没有库存数据：新增时原始单据取得交易ID
	 */
	@Override
	protected void saveStock(){
		// Any earlier step's error code stops this step.
		if(errorCode > 0){
			return ;
		}
		if(!isUpdate){
			// Only a new document takes the transaction ID as its own.
			getActivity().getOriginal().setID( getActivity().getTransID() );
		}
	}
}
