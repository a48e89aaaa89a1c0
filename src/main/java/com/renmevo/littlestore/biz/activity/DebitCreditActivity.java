/*
 * Posts a receipt or payment document as one transaction: validate fills the paired checks and
 * error-code lists, then buildTransaction turns the document into signed journals whose debits and
 * credits net to zero. The activity type alone decides the direction: a receipt puts the accounts
 * positive and the partner negative, and any other type does the reverse.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;

/**
 * 编码：收款单、支款单
 * 	负责“收款/支款”这一动作的逻辑：账户资金对往来单位（或储值会员）的应收/应付，
 * 	储值的赠送金额记入其他损益
 *
 */
public class DebitCreditActivity extends AccountJournalActivity {

	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		// The two lists are filled in step, one code for each check, so they must be cleared
		// together and each check added with its own code.
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSDebitCreditTrans original = null;
		if(LSDebitCreditTrans.class.equals( getActivity().getOriginal().getClass() ) ){
			original = (LSDebitCreditTrans)(getActivity().getOriginal());
		}
		checks.add(original != null);
		errorCodes.add(309);

		//检查 2 往来单位
		checks.add(original != null && original.getRelatedUnitsID() > 0);
		errorCodes.add(350);

		//检查 3 金额必须大于0
		checks.add(original != null && original.getAmount() > 0 && !NumberUtil.isZero(original.getAmount()));
		errorCodes.add(331);

		//检查 4 账户
		checks.add(original != null && original.accounts().length > 0);
		errorCodes.add(330);

		return super.validate();
	}

	/**
	 * 构造交易信息及Journal信息
	 * 	收款：借 资金（各账户） 贷 应收（往来单位）；支款：借 应付（往来单位） 贷 资金（各账户）
	 * 	赠送：收款 借 其他损益 贷 应收；支款（赠送退回） 借 应付 贷 其他损益
	 */
	@Override
	protected void buildTransaction(){
		LSDebitCreditTrans doc = (LSDebitCreditTrans)getActivity().getOriginal();
		// The transaction amount is the cash amount only; the present amount is not added to it.
		buildTransObj(doc.getAmount());

		boolean receipt = getActivity().getType() == LSeActivityType.eActShouKuan;
		// 收款时账户在借方（正），支款时在贷方（负）
		double sign = receipt ? 1 : -1;
		int partner = doc.getRelatedUnitsID();
		LSeObjectType partnerType = getPartnerType(partner);

		ArrayList journals = new ArrayList();
		addAccountJournals(journals, doc, receipt);
		// The partner journal takes the opposite sign to the accounts: a receipt of 100 posts -100
		// here, and a payment of 100 posts +100.
		journals.add(newJournal(getSubject(0, !receipt), -sign * doc.getAmount(), partnerType, partner));

		// The present pair is skipped when the present is zero; otherwise its two journals carry
		// +present and -present, so they leave the total of the set unchanged.
		if(!NumberUtil.isZero(doc.getPresentAmount())){
			journals.add(newJournal(getSubject(1, true), doc.getPresentAmount(), partnerType, partner));
			journals.add(newJournal(getSubject(1, false), -doc.getPresentAmount(), partnerType, partner));
		}
		getActivity().setJournalDatas(journals);
	}
}
