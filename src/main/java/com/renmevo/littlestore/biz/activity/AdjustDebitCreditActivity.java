/*
 * Validates an adjustment against a partner and books it as two journals of equal size and
 * opposite sign, with the transaction amount positive for lending and negative for borrowing.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;

import java.util.ArrayList;

/**
 * 编码：借贷调整单
 * 	负责“借贷调整”这一动作的逻辑：借出 借 应收 贷 其他损益；借入 借 其他损益 贷 应付
 *
 */
public class AdjustDebitCreditActivity extends AccountJournalActivity {

	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSAdjustDebitCredit original = null;
		// The class must match exactly; a subclass of the document is rejected with code 309.
		if(LSAdjustDebitCredit.class.equals( getActivity().getOriginal().getClass() ) ){
			original = (LSAdjustDebitCredit)(getActivity().getOriginal());
		}
		checks.add(original != null);
		errorCodes.add(309);

		//检查 2 往来单位
		checks.add(original != null && original.getStructureID() > 0);
		errorCodes.add(350);

		//检查 3 金额不能为0
		checks.add(original != null && !NumberUtil.isZero(original.getAmount()));
		errorCodes.add(353);

		return super.validate();
	}

	/**
	 * 构造交易信息及Journal信息：交易金额借出为正、借入为负
	 */
	@Override
	protected void buildTransaction(){
		LSAdjustDebitCredit doc = (LSAdjustDebitCredit)getActivity().getOriginal();
		// The sign entered is dropped and the direction comes only from payable: -80 with payable
		// gives a transaction of -80 and journals +80 and -80.
		double amount = Math.abs(doc.getAmount());
		buildTransObj(doc.getPayable() ? -amount : amount);

		// Row 1 of the subject pair is used for borrowing and row 0 for lending; the debit subject
		// takes +amount and the credit subject -amount, so the two journals sum to zero.
		int line = doc.getPayable() ? 1 : 0;
		LSeObjectType partnerType = getPartnerType(doc.getStructureID());
		ArrayList journals = new ArrayList();
		journals.add(newJournal(getSubject(line, true), amount, partnerType, doc.getStructureID()));
		journals.add(newJournal(getSubject(line, false), -amount, partnerType, doc.getStructureID()));
		getActivity().setJournalDatas(journals);
	}
}
