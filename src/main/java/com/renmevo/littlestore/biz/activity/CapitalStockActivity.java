/*
 * Checks an increase, decrease or dividend document, then books the amount over the chosen
 * accounts plus one opposite journal on the stock or dividend side, the sign chosen by whether the
 * type is an increase.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

import java.util.ArrayList;

/**
 * 编码：股本增加单、股本减少单、分红单
 * 	增加：借 资金（各账户） 贷 股本；减少：借 股本 贷 资金；分红：借 分红 贷 资金
 *
 */
public class CapitalStockActivity extends AccountJournalActivity {

	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSCapitalStockTrans original = null;
		if(LSCapitalStockTrans.class.equals( getActivity().getOriginal().getClass() ) ){
			original = (LSCapitalStockTrans)(getActivity().getOriginal());
		}
		checks.add(original != null);
		errorCodes.add(309);

		//检查 2 金额必须大于0
		checks.add(original != null && original.getAmount() > 0 && !NumberUtil.isZero(original.getAmount()));
		errorCodes.add(353);

		//检查 3 账户
		checks.add(original != null && original.accounts().length > 0);
		errorCodes.add(354);

		return super.validate();
	}

	/**
	 * 构造交易信息及Journal信息：各账户的金额之和须等于单据金额，否则借贷不平衡
	 */
	@Override
	protected void buildTransaction(){
		LSCapitalStockTrans doc = (LSCapitalStockTrans)getActivity().getOriginal();
		buildTransObj(doc.getAmount());

		boolean increase = getActivity().getType() == LSeActivityType.eActGuBenZengJia;
		// 增加时账户在借方（正），减少和分红时在贷方（负）
		double sign = increase ? 1 : -1;

		ArrayList journals = new ArrayList();
		addAccountJournals(journals, doc, increase);
		// The opposite journal is -1000 on the credit subject for an increase of 1000, and +1000
		// on the debit subject for a decrease or dividend, so it balances the account journals.
		journals.add(newJournal(getSubject(0, !increase), -sign * doc.getAmount(), null, 0));
		getActivity().setJournalDatas(journals);
	}
}
