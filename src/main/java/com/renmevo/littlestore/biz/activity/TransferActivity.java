/*
 * Posts a transfer between two accounts as a balanced pair of journals, after checking the amount
 * and both accounts.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;

/**
 * 编码：转账单
 * 	负责“转账”这一动作的逻辑：借 资金（转入账户） 贷 资金（转出账户）
 *
 */
public class TransferActivity extends AccountJournalActivity {

	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSTransferTrans original = null;
		if(LSTransferTrans.class.equals( getActivity().getOriginal().getClass() ) ){
			original = (LSTransferTrans)(getActivity().getOriginal());
		}
		checks.add(original != null);
		errorCodes.add(309);

		//检查 2 金额必须大于0
		checks.add(original != null && original.getAmount() > 0 && !NumberUtil.isZero(original.getAmount()));
		errorCodes.add(353);

		//检查 3 转出、转入账户
		checks.add(original != null && original.getOutAccountID() > 0 && original.getInAccountID() > 0);
		// An ID of 0 or less counts as not chosen, for either account.
		errorCodes.add(352);

		//检查 4 不能转入同一账户
		checks.add(original != null && original.getOutAccountID() != original.getInAccountID());
		// A transfer to the same account is rejected; it would post +amount and -amount to one
		// account.
		errorCodes.add(351);

		return super.validate();
	}

	/**
	 * 构造交易信息及Journal信息
	 */
	@Override
	protected void buildTransaction(){
		LSTransferTrans doc = (LSTransferTrans)getActivity().getOriginal();
		buildTransObj(doc.getAmount());

		ArrayList journals = new ArrayList();
		// Example: a transfer of 500 posts +500 to the incoming account and -500 to the outgoing
		// one, which sum to zero. The transaction amount is the amount transferred.
		journals.add(newJournal(getSubject(0, true), doc.getAmount(), LSeObjectType.kObjAccount, doc.getInAccountID()));
		journals.add(newJournal(getSubject(0, false), -doc.getAmount(), LSeObjectType.kObjAccount, doc.getOutAccountID()));
		getActivity().setJournalDatas(journals);
	}
}
