/*
 * Posts an income or expense document. validate checks the category and the amounts,
 * buildTransaction spreads the category side across the amortisation months, and saveStock stores
 * the document and its tag lines after the base save. Any activity type other than income is
 * treated as an expense.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.dao.OrderKeyDao;
import com.renmevo.littlestore.dao.TagForPriceDao;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 编码：收入单、费用单
 * 	负责“收入/费用”这一动作的逻辑：账户实收（付）、往来单位或储值会员未收（付）的部分，
 * 	收入或费用类别（费用可按月摊销），以及单据和明细行
 *
 */
public class InOutTransActivity extends AccountJournalActivity {

	protected LSInOutTrans getTrans(){
		return (LSInOutTrans)getActivity().getOriginal();
	}

	/**
	 * 验证
	 */
	@Override
	protected boolean validate(){
		checks.clear();
		errorCodes.clear();

		//检查 1 原始凭证是否存在
		LSInOutTrans original = null;
		if(LSInOutTrans.class.equals( getActivity().getOriginal().getClass() ) ){
			original = getTrans();
		}
		checks.add(original != null);
		errorCodes.add(309);

		//检查 2 类别
		checks.add(original != null && original.getCategoryID() > 0);
		errorCodes.add(319);

		//检查 3 金额必须大于0
		checks.add(original != null && original.getShouldAmount() > 0 && !NumberUtil.isZero(original.getShouldAmount()));
		errorCodes.add(331);

		//检查 4 实收（付）金额不能小于0
		checks.add(original != null && original.getAmount() >= 0);
		errorCodes.add(332);

		//检查 5 有实收（付）金额时须选择账户
		checks.add(original != null && (NumberUtil.isZero(original.getAmount()) || original.accounts().length > 0));
		errorCodes.add(330);

		return super.validate();
	}

	/**
	 * 构造交易信息及Journal信息
	 * 	收入：借 资金（各账户）、应收（往来单位或储值会员，未收的部分） 贷 收入（类别）
	 * 	费用：借 费用（类别，摊销时每月一条） 贷 资金（各账户）、应付（往来单位，未付的部分）
	 */
	@Override
	protected void buildTransaction(){
		LSInOutTrans doc = getTrans();
		buildTransObj(doc.getShouldAmount());

		boolean income = getActivity().getType() == LSeActivityType.eActShouRu;
		double sign = income ? 1 : -1;
		ArrayList journals = new ArrayList();
		addAccountJournals(journals, doc, income);
		// The unpaid part goes to the partner: an income of 100 with 70 received posts +30, and an
		// expense posts the unpaid part as negative.
		double unpaid = doc.getShouldAmount() - doc.getAmount();
		if(! NumberUtil.isZero(unpaid)){
			int partner = doc.getRelatedUnitsID();
			journals.add(newJournal(getSubject(1, income), sign * unpaid, getPartnerType(partner), partner));
		}
		// 摊销：全额平均分到各月，每月记在交易日期后的第i个月，尾差计入最后一个月
		int months = Math.max(1, doc.getAmortizeNumber());
		// An amortise number of 0 or less gives one month. Example: 100 over 3 months gives a part
		// of 33.33, and the last month takes 100 - 66.66 = 33.34, so the months add up to exactly
		// the full amount.
		double part = Math.round(doc.getShouldAmount() / months * 100) / 100.0;
		Calendar cd = Calendar.getInstance();
		for(int i = 0; i < months; i++){
			// The calendar is reset to the transaction date on each pass so the month offsets do
			// not pile up. Calendar clamps the day, so the 31st moves to the last day of a shorter
			// month.
			cd.setTime(getActivity().getTransDate());
			cd.add(Calendar.MONTH, i);
			double amount = i == months - 1 ? doc.getShouldAmount() - part * (months - 1) : part;
			// Category journals carry the opposite sign to the accounts, and amortisation applies
			// to income as well as to expense.
			LSJournalRecord jr = newJournal(getSubject(0, !income), -sign * amount, null, doc.getCategoryID());
			jr.setTransDate(cd.getTime());
			journals.add(jr);
		}
		getActivity().setJournalDatas(journals);
	}

	/**
	 * 保存单据和明细行（修改时先删除原来的明细行）
	 */
	@Override
	protected void saveStock(){
		super.saveStock();
		if(errorCode > 0 || !success){
			return ;
		}
		LSInOutTrans doc = getTrans();
		OrderKeyDao dao = OrderKeyDao.getInstance();
		success = isUpdate ? dao.update(doc, ActivityResources.db) : dao.insert(doc, ActivityResources.db);
		if(success){
			// Old tag lines are deleted before the new ones are inserted, for new documents too,
			// so after success the stored lines match the list.
			success = TagForPriceDao.getInstance().deleteByTransaction(doc, ActivityResources.db);
		}
		for(int i = 0; success && i < doc.getTagsForPrice().size(); i++){
			LSTagForPriceItem item = (LSTagForPriceItem)doc.getTagsForPrice().get(i);
			item.setTransID(doc.getID());
			success = TagForPriceDao.getInstance().insert(item, ActivityResources.db);
		}
		if(!success){
			errorCode = 13;
		}
	}
}
