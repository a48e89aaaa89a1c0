package com.renmevo.littlestore.biz.service;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.GroupedList;
import com.renmevo.littlestore.biz.activity.TransferActivity;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.AccountDao;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.TransactionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 资金业务: transfers between accounts posted through TransferActivity, and the fund figures
 * computed from the posted journals (an account's balance = its opening amount + its journals on
 * 资金); also the fixed-asset purchase and sale lists of the fund pages.
 */
public class TransferBiz extends ActivityResources {

	/**
	 * Journals with a positive amount set the in account, and the rest the out account. Every
	 * journal of the transaction is read whatever its subject. The last journal of each sign wins.
	 */
	public LSTransferTrans getById(Integer id) {
		LSTransaction posted = (LSTransaction) TransactionManager.getInstance().findById(id.intValue(), db);
		if (posted == null) {
			return null;
		}
		LSTransferTrans trans = (LSTransferTrans) LoanBiz.copyTrans(posted, new LSTransferTrans());
		for (Iterator it = JournalManager.getInstance().findByTransaction(posted.getID(), db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (jr.getAmount() > 0) {
				trans.setInAccountID(jr.getObjID());
			} else {
				trans.setOutAccountID(jr.getObjID());
			}
		}
		return trans;
	}

	public String save(LSTransferTrans trans) {
		return LoanBiz.post(new TransferActivity(), LSeActivityType.eActZhuanZhang, trans);
	}

	@Override
	public String save(LSBaseBean bean) {
		return save((LSTransferTrans) bean);
	}

	@Override
	public String delete(Integer id) {
		return LoanBiz.deleteTrans(id.intValue());
	}

	private static boolean isFundJournal(LSJournalRecord jr) {
		return jr.getSubjectID() == LSeSubjectType.eSubjZiJin.getIndex() && jr.getObjType() == LSeObjectType.kObjAccount;
	}

	/**
	 * The balance of every account before the date, by account ID.
	 */
	private HashMap getBalances(Date until) {
		// Every account is seeded with its opening amount, so lookups by account ID always find an
		// entry.
		HashMap balances = new HashMap();
		for (Iterator it = AccountDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSAccount account = (LSAccount) it.next();
			balances.put(Integer.valueOf(account.getID()), Double.valueOf(account.getAmount()));
		}
		for (Iterator it = JournalManager.getInstance().findByPeriod(null, until, db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (isFundJournal(jr)) {
				LoanBiz.add(balances, jr.getObjID(), jr.getAmount());
			}
		}
		return balances;
	}

	private static double sum(HashMap values) {
		double sum = 0;
		for (Iterator it = values.values().iterator(); it.hasNext();) {
			sum += ((Double) it.next()).doubleValue();
		}
		return sum;
	}

	private static LSUITransListRecord record(String title, double amount) {
		LSUITransListRecord record = new LSUITransListRecord();
		record.setTitle(title);
		record.setAmount(amount);
		return record;
	}

	/**
	 * The accounts with their balance at the end of the date, one group per account type.
	 */
	public ArrayList getAccountBalanceList(Date end) {
		// Groups are keyed by account type and keep the order in which each type first appears in
		// findAll.
		HashMap balances = getBalances(LoanBiz.nextDay(end));
		LinkedHashMap groups = new LinkedHashMap();
		for (Iterator it = AccountDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSAccount account = (LSAccount) it.next();
			LSUITransComplexItem group = (LSUITransComplexItem) groups.get(account.getType());
			if (group == null) {
				group = new LSUITransComplexItem();
				group.setTitle(account.getType().getName());
				groups.put(account.getType(), group);
			}
			LSUITransListItemInAccount item = new LSUITransListItemInAccount();
			item.setID(account.getID());
			item.setTitle(account.getName());
			item.setAmount(((Double) balances.get(Integer.valueOf(account.getID()))).doubleValue());
			item.setBalance(item.getAmount());
			group.getElements().add(item);
		}
		return new ArrayList(groups.values());
	}

	/**
	 * The total balance (期末余额) at the end of the date of the accounts of the type (index, 0 =
	 * all) whose name holds the keyword.
	 */
	public ArrayList getAccountSummary(Date end, int type, String keyword) {
		// Type 0 takes every account.
		HashMap balances = getBalances(LoanBiz.nextDay(end));
		double total = 0;
		for (Iterator it = AccountDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSAccount account = (LSAccount) it.next();
			if ((type == 0 || account.getType().getIndex() == type) && LoanBiz.matches(account.getName(), keyword)) {
				total += ((Double) balances.get(Integer.valueOf(account.getID()))).doubleValue();
			}
		}
		ArrayList summary = new ArrayList();
		summary.add(record("期末余额", total));
		return summary;
	}

	/**
	 * 期初余额, 当期流入, 当期流出, 期末余额 of all accounts for the period.
	 */
	public ArrayList getFundSummary(Date start, Date end) {
		// The opening is all balances before the start day, including the accounts' opening
		// amounts.
		double opening = sum(getBalances(start));
		double in = 0;
		double out = 0;
		// Flows are gross. A transfer posting -50 on one account and +50 on another adds 50 to
		// both 流入 and 流出. With opening 1000, in 300 and out 120, 期末余额 is 1180.
		for (Iterator it = JournalManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (isFundJournal(jr)) {
				if (jr.getAmount() > 0) {
					in += jr.getAmount();
				} else {
					out -= jr.getAmount();
				}
			}
		}
		ArrayList summary = new ArrayList();
		summary.add(record("期初余额", opening));
		summary.add(record("当期流入", in));
		summary.add(record("当期流出", out));
		summary.add(record("期末余额", opening + in - out));
		return summary;
	}

	/**
	 * The movements of one account in the period (amount: + in, - out) whose memo or type holds
	 * the keyword, one group per day, newest first.
	 */
	public ArrayList getAccountDetail(int accountID, Date start, Date end, String keyword) {
		Date until = LoanBiz.nextDay(end);
		HashMap amounts = new HashMap();
		for (Iterator it = JournalManager.getInstance().findByPeriod(start, until, db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (isFundJournal(jr) && jr.getObjID() == accountID) {
				// Several journals of one transaction on this account are netted into one amount.
				LoanBiz.add(amounts, jr.getTransID(), jr.getAmount());
			}
		}
		// Activity 0 is passed so that rows are chosen by their account amount.
		return groupByDay(TransactionManager.getInstance().findByPeriod(start, until, db), amounts, 0, keyword);
	}

	/**
	 * Transactions as rows grouped by day: those in amounts (with that amount), or those of the
	 * activity type index (with their own amount), whose memo or type name holds the keyword.
	 */
	private static ArrayList groupByDay(ArrayList transList, HashMap amounts, int activityID, String keyword) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		GroupedList groups = new GroupedList(new LinkedHashMap());
		for (Iterator it = transList.iterator(); it.hasNext();) {
			LSTransaction trans = (LSTransaction) it.next();
			Double amount = (Double) amounts.get(Integer.valueOf(trans.getID()));
			LSeActivityType type = LSeActivityType.find(trans.getActivityID());
			String name = type == null ? "" : type.getName();
			// A transaction passes if it has an amount or carries the activity ID. It must also
			// have the keyword in its memo or type name.
			if ((amount == null && trans.getActivityID() != activityID)
					|| !(LoanBiz.matches(trans.getMemo(), keyword) || LoanBiz.matches(name, keyword))) {
				continue;
			}
			LSUITransListItemInTrans item = new LSUITransListItemInTrans();
			item.setID(trans.getID());
			item.setActivityID(trans.getActivityID());
			item.setTransDate(trans.getTransDate());
			item.setTitle(name);
			item.setSummary(trans.getMemo());
			// An amount from the map takes precedence over the transaction's own amount.
			item.setAmount(amount == null ? trans.getAmount() : amount.doubleValue());
			groups.add(day.format(trans.getTransDate()), item);
		}
		return groups.toList();
	}

	/**
	 * The total funds at the end of each day of the period: one line.
	 */
	public ArrayList getFundChartData(Date start, Date end) {
		ArrayList totals = new ArrayList();
		// Daily steps only. Each day calls getBalances again, which reloads the accounts and
		// rescans the journals from the start.
		for (Iterator it = LoanBiz.stepEnds(start, end, false).iterator(); it.hasNext();) {
			totals.add(Double.valueOf(sum(getBalances((Date) it.next()))));
		}
		ArrayList lines = new ArrayList();
		lines.add(totals);
		return lines;
	}

	/**
	 * The fund overview: total funds, each account's balance, and the receivables and payables
	 * of all partners, as of today.
	 */
	public ArrayList getFundOverviewItems() {
		// The exclusive end is tomorrow's start, so today's journals are included.
		Date until = LoanBiz.nextDay(new Date());
		HashMap balances = getBalances(until);
		ArrayList items = new ArrayList();
		items.add(LoanBiz.statItem(1, "ic_account", "资金总额", sum(balances)));
		for (Iterator it = AccountDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSAccount account = (LSAccount) it.next();
			items.add(LoanBiz.statItem(2, "ic_account", account.getName(), ((Double) balances.get(Integer.valueOf(account.getID()))).doubleValue()));
		}
		double receivable = 0;
		double payable = 0;
		// Splits by sign as LoanBiz does. Members' balances are included too.
		for (Iterator it = new LoanBiz().getBalances(until).values().iterator(); it.hasNext();) {
			double value = ((Double) it.next()).doubleValue();
			if (value > 0) {
				receivable += value;
			} else {
				payable -= value;
			}
		}
		items.add(LoanBiz.statItem(3, "ic_option_adjust_loan", "应收款", receivable));
		items.add(LoanBiz.statItem(3, "ic_option_adjust_loan", "应付款", payable));
		return items;
	}

	/**
	 * The total (购置总额/出售总额) of the fixed-asset purchases or sales (activity type index) of
	 * the period whose memo holds the keyword.
	 */
	public ArrayList getFixedAssetsSummary(Date start, Date end, int activityID, String keyword) {
		double total = 0;
		for (Iterator g = getFixedAssetsTransList(start, end, activityID, keyword).iterator(); g.hasNext();) {
			for (Iterator it = ((LSUITransComplexItem) g.next()).getElements().iterator(); it.hasNext();) {
				total += ((LSUITransListRecord) it.next()).getAmount();
			}
		}
		ArrayList summary = new ArrayList();
		// Any activity ID other than eActGuDingZiChanGouZhi is titled 出售总额.
		summary.add(record(activityID == LSeActivityType.eActGuDingZiChanGouZhi.getIndex() ? "购置总额" : "出售总额", total));
		return summary;
	}

	/**
	 * The fixed-asset purchases or sales (activity type index) of the period, one group per day.
	 */
	public ArrayList getFixedAssetsTransList(Date start, Date end, int activityID, String keyword) {
		// The map is empty, so only the activity ID selects rows, and each row uses the
		// transaction's own amount.
		return groupByDay(TransactionManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), db), new HashMap(), activityID, keyword);
	}
}
