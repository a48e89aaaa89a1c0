package com.renmevo.littlestore.biz.impl;

import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.activity.AccountJournalActivity;
import com.renmevo.littlestore.biz.activity.DebitCreditActivity;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.dao.AccountDao;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.dao.TransactionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 借贷业务: receipts and payments with business partners and members posted through the engine,
 * the partners' receivable/payable balances (opening amount + journals on 应收/应付, positive =
 * receivable) and their trend.
 */
public class LoanBiz extends ActivityResources {

	/**
	 * Rebuilds the editable document from a posted transaction. 资金 journals become its accounts,
	 * the eSubjQiTaSunYi journal becomes its present amount, and a 应收/应付 journal of a partner or
	 * member becomes its related unit. Returns null when no transaction has the ID.
	 */
	public LSDebitCreditTrans getTrans(Integer id) {
		LSTransaction posted = (LSTransaction) TransactionManager.getInstance().findById(id.intValue(), db);
		if (posted == null) {
			return null;
		}
		LSDebitCreditTrans trans = (LSDebitCreditTrans) copyTrans(posted, new LSDebitCreditTrans());
		for (Iterator it = JournalManager.getInstance().findByTransaction(posted.getID(), db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (jr.getSubjectID() == LSeSubjectType.eSubjZiJin.getIndex()) {
				trans.appendAccount(transAccount(jr));
			} else if (jr.getSubjectID() == LSeSubjectType.eSubjQiTaSunYi.getIndex()) {
				// Journal amounts are signed, so the present amount is kept positive in both
				// directions.
				trans.setPresentAmount(Math.abs(jr.getAmount()));
			} else if (isLoanJournal(jr)) {
				// If several loan journals are found, the last one read sets the related unit.
				trans.setRelatedUnitsID(jr.getObjID());
			}
		}
		return trans;
	}

	public String saveReceipt(LSDebitCreditTrans trans) {
		return post(new DebitCreditActivity(), LSeActivityType.eActShouKuan, trans);
	}

	public String savePayment(LSDebitCreditTrans trans) {
		return post(new DebitCreditActivity(), LSeActivityType.eActZhiKuan, trans);
	}

	@Override
	public String save(LSBaseBean bean) {
		LSDebitCreditTrans trans = (LSDebitCreditTrans) bean;
		// Any activity ID other than eActZhiKuan, an unset one included, is saved as a receipt.
		return trans.getActivityID() == LSeActivityType.eActZhiKuan.getIndex() ? savePayment(trans) : saveReceipt(trans);
	}

	@Override
	public String delete(Integer id) {
		return deleteTrans(id.intValue());
	}

	/**
	 * Receivables and payables of all partners at the end of each step (a month of the year, or a
	 * day of the period): two lines, payables as positive amounts.
	 */
	public ArrayList getTotalTrendData(Date start, Date end, boolean yearly) {
		return getTrendData(start, end, yearly, 0, 0);
	}

	/**
	 * The same for one object (account, partner or member; objType 0 = all partners): its balance
	 * split into the receivable (positive) and the payable (negative) line.
	 */
	public ArrayList getTrendData(Date start, Date end, boolean yearly, int objType, int objID) {
		// The step ends are exclusive, so each value is the balance at the end of that step.
		ArrayList ends = stepEnds(start, end, yearly);
		// Journals are read once, up to the last step end, and every step scans them again.
		ArrayList journals = JournalManager.getInstance().findByPeriod(null, (Date) ends.get(ends.size() - 1), db);
		HashMap opening = objType == 0 ? getBalances(null) : new HashMap();
		if (objType != 0) {
			opening.put(Integer.valueOf(objID), Double.valueOf(getOpening(LSeObjectType.find(objType), objID)));
		}
		ArrayList receivables = new ArrayList();
		ArrayList payables = new ArrayList();
		for (Iterator e = ends.iterator(); e.hasNext();) {
			Date stepEnd = (Date) e.next();
			// Each step starts from a fresh copy of the opening amounts, so the steps never add to
			// each other.
			HashMap balances = new HashMap(opening);
			for (Iterator it = journals.iterator(); it.hasNext();) {
				LSJournalRecord jr = (LSJournalRecord) it.next();
				// The break relies on the journals arriving in date order. A later journal read
				// early would cut the scan short.
				if (!jr.getTransDate().before(stepEnd)) {
					break;
				}
				// For one object, every journal of that object type and ID counts except
				// eSubjQiTaSunYi. For an account these are its 资金 journals.
				boolean match = objType == 0 ? isLoanJournal(jr) : jr.getObjType() != null && jr.getObjType().getIndex() == objType
						&& jr.getObjID() == objID && jr.getSubjectID() != LSeSubjectType.eSubjQiTaSunYi.getIndex();
				if (match) {
					add(balances, jr.getObjID(), jr.getAmount());
				}
			}
			double receivable = 0;
			double payable = 0;
			// Balances are split by sign. For example, {+300, -120, -80} gives receivable 300 and
			// payable 200. A zero balance adds nothing to either side.
			for (Iterator it = balances.values().iterator(); it.hasNext();) {
				double value = ((Double) it.next()).doubleValue();
				if (value > 0) {
					receivable += value;
				} else {
					payable -= value;
				}
			}
			receivables.add(Double.valueOf(receivable));
			payables.add(Double.valueOf(payable));
		}
		// Receivables come first and payables second; callers index the lines in this order.
		ArrayList lines = new ArrayList();
		lines.add(receivables);
		lines.add(payables);
		return lines;
	}

	/**
	 * The partners (kObjStructure) or members (kObjMember) whose name holds the keyword, one group
	 * each: first its balance at the end date (应收款/应付款, for a member 储值余额), then its
	 * receipts and payments of the period; partners with neither are left out.
	 */
	public ArrayList getLoanRecords(LSeObjectType objType, Date start, Date end, String keyword) {
		// The exclusive end is the next day's start, so the end day itself is included.
		Date until = nextDay(end);
		HashMap balances = getBalances(until);
		// Maps each period transaction to the structure on its loan journal. If a transaction has
		// several, the last one read wins.
		HashMap partnerOfTrans = new HashMap();
		for (Iterator it = JournalManager.getInstance().findByPeriod(start, until, db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (isLoanJournal(jr)) {
				partnerOfTrans.put(Integer.valueOf(jr.getTransID()), Integer.valueOf(jr.getObjID()));
			}
		}
		boolean member = objType == LSeObjectType.kObjMember;
		// Only structures of the requested apply type are listed.
		int applyType = member ? LSeStructureApplyType.eAppMember.getIndex() : LSeStructureApplyType.eAppStructure.getIndex();
		ArrayList transList = TransactionManager.getInstance().findByPeriod(start, until, db);
		// Row titles show month and day only.
		SimpleDateFormat day = new SimpleDateFormat("MM-dd");
		ArrayList groups = new ArrayList();
		for (Iterator it = StructureDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSStructure structure = (LSStructure) it.next();
			if (structure.getApplyType() != applyType || !matches(structure.getName(), keyword)) {
				continue;
			}
			LSUITransComplexItem group = new LSUITransComplexItem();
			group.setID(structure.getID());
			group.setTitle(structure.getName());
			// Every period transaction is scanned once per structure.
			for (Iterator t = transList.iterator(); t.hasNext();) {
				LSTransaction trans = (LSTransaction) t.next();
				boolean receipt = trans.getActivityID() == LSeActivityType.eActShouKuan.getIndex();
				if ((receipt || trans.getActivityID() == LSeActivityType.eActZhiKuan.getIndex())
						&& Integer.valueOf(structure.getID()).equals(partnerOfTrans.get(Integer.valueOf(trans.getID())))) {
					LSUITransListItemInTrans item = new LSUITransListItemInTrans();
					item.setID(trans.getID());
					item.setActivityID(trans.getActivityID());
					item.setTransDate(trans.getTransDate());
					item.setTitle(day.format(trans.getTransDate()) + " " + (member ? (receipt ? "储值" : "储值退回") : LSeActivityType.find(trans.getActivityID()).getName()));
					item.setSummary(trans.getMemo());
					item.setContent(trans.getMemo());
					item.setAmount(trans.getAmount());
					group.getElements().add(item);
				}
			}
			// getBalances seeds every structure from findAll, so this lookup finds a value.
			double balance = ((Double) balances.get(Integer.valueOf(structure.getID()))).doubleValue();
			// A structure with no movement in the period and a zero balance is left out.
			if (group.getElements().isEmpty() && NumberUtil.isZero(balance)) {
				continue;
			}
			LSUITransListItemInDC item = new LSUITransListItemInDC();
			item.setID(structure.getID());
			// A zero balance counts as 应收款. A member's balance is shown negated. For example, -500
			// shows as 储值余额 500, while a partner at -200 shows 应付款 with amount 200 and balance
			// -200.
			item.setTitle(member ? "储值余额" : balance >= 0 ? "应收款" : "应付款");
			item.setBalance(member ? -balance : balance);
			item.setAmount(member ? -balance : Math.abs(balance));
			// Inserted at index 0 so the balance leads its group.
			group.getElements().add(0, item);
			groups.add(group);
		}
		return groups;
	}

	/**
	 * The balance of every partner and member before the date (null: opening balances only).
	 */
	public HashMap getBalances(Date until) {
		// Every structure is seeded with its opening amount, so each one has an entry even without
		// journals.
		HashMap balances = new HashMap();
		for (Iterator it = StructureDao.getInstance().findAll(db).iterator(); it.hasNext();) {
			LSStructure structure = (LSStructure) it.next();
			balances.put(Integer.valueOf(structure.getID()), Double.valueOf(structure.getAmount()));
		}
		// With null, only the opening amounts are returned.
		if (until != null) {
			for (Iterator it = JournalManager.getInstance().findByPeriod(null, until, db).iterator(); it.hasNext();) {
				LSJournalRecord jr = (LSJournalRecord) it.next();
				if (isLoanJournal(jr)) {
					add(balances, jr.getObjID(), jr.getAmount());
				}
			}
		}
		return balances;
	}

	/**
	 * The balance of one partner or member before the date.
	 */
	public double getBalance(int structureID, Date until) {
		Double balance = (Double) getBalances(until).get(Integer.valueOf(structureID));
		// An ID with no entry reads as 0.
		return balance == null ? 0 : balance.doubleValue();
	}

	/**
	 * Accounts take the account's opening amount. Any other type is looked up as a structure. A
	 * missing object gives 0.
	 */
	private static double getOpening(LSeObjectType objType, int objID) {
		if (objType == LSeObjectType.kObjAccount) {
			LSAccount account = (LSAccount) AccountDao.getInstance().findById(objID, db);
			return account == null ? 0 : account.getAmount();
		}
		LSStructure structure = (LSStructure) StructureDao.getInstance().findById(objID, db);
		return structure == null ? 0 : structure.getAmount();
	}

	/**
	 * A journal on 应收 or 应付 of a partner or member.
	 */
	public static boolean isLoanJournal(LSJournalRecord jr) {
		// Both the subject and the object type must match.
		return (jr.getSubjectID() == LSeSubjectType.eSubjYingShou.getIndex() || jr.getSubjectID() == LSeSubjectType.eSubjYingFu.getIndex())
				&& (jr.getObjType() == LSeObjectType.kObjStructure || jr.getObjType() == LSeObjectType.kObjMember);
	}

	/**
	 * A missing key starts at 0. For example, add(5, 100) on an empty map gives {5: 100}, and a
	 * later add(5, -30) gives {5: 70}.
	 */
	public static void add(HashMap sums, int key, double amount) {
		Double sum = (Double) sums.get(Integer.valueOf(key));
		sums.put(Integer.valueOf(key), Double.valueOf((sum == null ? 0 : sum.doubleValue()) + amount));
	}

	public static boolean matches(String text, String keyword) {
		// A null or empty keyword matches everything, even null text. Otherwise the test is a
		// case-insensitive substring match, and null text never matches.
		return keyword == null || keyword.length() == 0 || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
	}

	/**
	 * The accounts that paid or received the posted document, read back from its 资金 journals.
	 */
	public static void appendAccounts(LSTransaction trans) {
		// Unlike getTrans, only 资金 journals whose object is an account are taken.
		for (Iterator it = JournalManager.getInstance().findByTransaction(trans.getID(), db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (jr.getSubjectID() == LSeSubjectType.eSubjZiJin.getIndex() && jr.getObjType() == LSeObjectType.kObjAccount) {
				trans.appendAccount(transAccount(jr));
			}
		}
	}

	/**
	 * An overview figure: its group, icon, title and amount.
	 */
	public static LSStatItemForOverview statItem(int groupID, String iconName, String title, double balance) {
		LSStatItemForOverview item = new LSStatItemForOverview();
		item.setGroupID(groupID);
		item.setIconName(iconName);
		item.setTitle(title);
		item.setBalance(balance);
		return item;
	}

	/**
	 * The document account of a 资金 journal row: the account, its name and the amount.
	 */
	public static LSTransAccount transAccount(LSJournalRecord jr) {
		LSTransAccount account = new LSTransAccount();
		account.setAccountID(jr.getObjID());
		LSAccount source = (LSAccount) AccountDao.getInstance().findById(jr.getObjID(), db);
		// A missing account gets an empty name rather than null.
		account.setAccountName(source == null ? "" : source.getName());
		account.setAmount(Math.abs(jr.getAmount()));
		return account;
	}

	/**
	 * The start of the day after the date, the exclusive end of a period ending on that day.
	 */
	public static Date nextDay(Date date) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		// Calendar is lenient by default, so day + 1 rolls over the month end (Jan 31 gives Feb
		// 1). The default time zone applies.
		cd.set(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
		// set(y, m, d, h, min, s) keeps the milliseconds, so they are cleared here to keep
		// before/after comparisons exact.
		cd.set(Calendar.MILLISECOND, 0);
		return cd.getTime();
	}

	/**
	 * The exclusive end of each step of a chart: the 12 months of the start's year, or each day
	 * from the start to the end date.
	 */
	public static ArrayList stepEnds(Date start, Date end, boolean yearly) {
		ArrayList ends = new ArrayList();
		Calendar cd = Calendar.getInstance();
		cd.setTime(start);
		if (yearly) {
			// Yearly steps ignore the end date and the start's month. The first end is Feb 1 and
			// the last is Jan 1 of the next year.
			cd.set(cd.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
			cd.set(Calendar.MILLISECOND, 0);
			for (int i = 0; i < 12; i++) {
				cd.add(Calendar.MONTH, 1);
				ends.add(cd.getTime());
			}
		} else {
			// Daily example: start on the 3rd and end on the 5th gives ends on the 4th, 5th and
			// 6th, one per day. The do-while always yields at least one end.
			Date last = nextDay(end);
			Date day = nextDay(start);
			do {
				ends.add(day);
				day = nextDay(day);
			} while (!day.after(last));
		}
		return ends;
	}

	/**
	 * Only the five header fields are copied; accounts and other details are not.
	 */
	public static LSTransaction copyTrans(LSTransaction from, LSTransaction to) {
		to.setID(from.getID());
		to.setActivityID(from.getActivityID());
		to.setTransDate(from.getTransDate());
		to.setAmount(from.getAmount());
		to.setMemo(from.getMemo());
		return to;
	}

	/**
	 * Posts the document through its activity; null on success, else the error message.
	 */
	public static String post(AccountJournalActivity activity, LSeActivityType type, LSTransaction doc) {
		// Overwrites any activity ID the caller set.
		doc.setActivityID(type.getIndex());
		activity.setActivity(new LSActivity(type, doc));
		String message = activity.perform();
		if (message == null) {
			// Listeners are notified only when posting succeeded.
			DataChangeNotifier.notifyChanged("transaction");
		}
		return message;
	}

	/**
	 * Ends the database transaction of a delete: commits and sends the change notice, or rolls back.
	 */
	public static boolean endTrans(boolean ok) {
		// Expects a transaction already begun with beginTransaction. Returns ok so the caller can
		// chain on it.
		if (ok) {
			BaseDao.commitTransaction(db);
			DataChangeNotifier.notifyChanged("transaction");
		} else {
			BaseDao.rollbackTransaction(db);
		}
		return ok;
	}

	/**
	 * Deletes a posted transaction with its journals in one database transaction.
	 */
	public static String deleteTrans(int id) {
		LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id, db);
		// The database transaction is begun only when the posted transaction exists.
		boolean ok = trans != null && BaseDao.beginTransaction(db);
		if (ok) {
			// Journals are deleted first. If that fails, && skips the transaction delete and
			// endTrans rolls back.
			ok = endTrans(JournalManager.getInstance().deleteByTransaction(trans, db) && TransactionManager.getInstance().delete(trans, db));
		}
		// A missing ID and a failed delete give the same message.
		return ok ? null : "删除失败";
	}
}
