/*
 * Lists, loads, saves and deletes loan adjustments. Saving and deleting are handed to LoanBiz, and
 * each save posts through a new AdjustDebitCreditActivity. Loading rebuilds an adjustment from its
 * posted transaction and journals, and queryRecords reuses that loading for every row it lists.
 * The generic save and delete overrides from ActivityResources lead to the same methods.
 */
package com.renmevo.littlestore.biz.impl;

import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.GroupedList;
import com.renmevo.littlestore.biz.activity.AdjustDebitCreditActivity;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.dao.TransactionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 借贷调整: adjustments of a partner's receivable (借出) or payable (借入) balance against other
 * profit and loss, posted through AdjustDebitCreditActivity.
 */
public class AdjustLoanManager extends ActivityResources {

	/**
	 * The adjustments of the period whose partner name or memo holds the keyword, one group per
	 * day, newest first; member selects the adjustments of members instead of partners.
	 */
	public ArrayList queryRecords(Date start, Date end, String keyword, boolean member) {
		// The member flag picks which structure apply type counts; structures of the other type
		// are skipped below.
		int applyType = member ? LSeStructureApplyType.eAppMember.getIndex() : LSeStructureApplyType.eAppStructure.getIndex();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		GroupedList groups = new GroupedList(new LinkedHashMap());
		for (Iterator it = TransactionManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), db).iterator(); it.hasNext();) {
			LSTransaction trans = (LSTransaction) it.next();
			if (trans.getActivityID() != LSeActivityType.eActJieDaiTiaoZheng.getIndex()) {
				continue;
			}
			// Each row calls getRecord, which reloads the transaction, reads its journals and
			// computes the partner balance, so every row costs several lookups.
			LSAdjustDebitCredit record = getRecord(trans.getID());
			LSStructure structure = (LSStructure) StructureDao.getInstance().findById(record.getStructureID(), db);
			// A row is kept only when its structure exists and has the wanted apply type, and the
			// keyword matches either the structure name or the memo.
			if (structure == null || structure.getApplyType() != applyType
					|| !(LoanBiz.matches(structure.getName(), keyword) || LoanBiz.matches(trans.getMemo(), keyword))) {
				continue;
			}
			LSUITransListItemInTrans item = new LSUITransListItemInTrans();
			item.setID(trans.getID());
			item.setActivityID(trans.getActivityID());
			item.setTransDate(trans.getTransDate());
			item.setTitle(structure.getName());
			String memo = trans.getMemo() == null || trans.getMemo().length() == 0 ? "" : " " + trans.getMemo();
			// The summary is 借入 for a payable and 借出 otherwise, followed by a space and the memo
			// when there is one.
			item.setSummary((record.getPayable() ? "借入" : "借出") + memo);
			// The amount shows the size, while the balance keeps the sign of the transaction
			// amount.
			item.setAmount(Math.abs(trans.getAmount()));
			item.setBalance(trans.getAmount());
			// Groups are keyed by the yyyy-MM-dd day in a LinkedHashMap, so the days appear in the
			// order that findByPeriod returns the transactions.
			groups.add(day.format(trans.getTransDate()), item);
		}
		return groups.toList();
	}

	/**
	 * The adjustment with its partner, type and the partner's balance before it.
	 */
	public LSAdjustDebitCredit getRecord(int id) {
		LSTransaction posted = (LSTransaction) TransactionManager.getInstance().findById(id, db);
		if (posted == null) {
			return null;
		}
		LSAdjustDebitCredit record = (LSAdjustDebitCredit) LoanBiz.copyTrans(posted, new LSAdjustDebitCredit());
		for (Iterator it = JournalManager.getInstance().findByTransaction(id, db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			// If several journals are loan journals, the last one read decides the partner and the
			// type.
			if (LoanBiz.isLoanJournal(jr)) {
				record.setStructureID(jr.getObjID());
				// Payable is true only for the eSubjYingFu subject; any other loan journal subject
				// counts as receivable.
				record.setPayable(jr.getSubjectID() == LSeSubjectType.eSubjYingFu.getIndex());
			}
		}
		record.setPreBalance(new LoanBiz().getBalance(record.getStructureID(), posted.getTransDate()));
		return record;
	}

	/**
	 * Saves the adjustment; null on success, else the error message.
	 */
	public String saveRecord(LSAdjustDebitCredit record) {
		return save(record);
	}

	public String save(LSAdjustDebitCredit record) {
		// Each call posts through a new activity instance, so no activity object is shared between
		// saves.
		return LoanBiz.post(new AdjustDebitCreditActivity(), LSeActivityType.eActJieDaiTiaoZheng, record);
	}

	/**
	 * Deletes the adjustment; null on success, else the error message.
	 */
	public String deleteRecord(int id) {
		return LoanBiz.deleteTrans(id);
	}

	/**
	 * Generic entry point; the bean must be an LSAdjustDebitCredit, or the cast fails.
	 */
	@Override
	public String save(LSBaseBean bean) {
		return save((LSAdjustDebitCredit) bean);
	}

	@Override
	public String delete(Integer id) {
		return deleteRecord(id.intValue());
	}
}
