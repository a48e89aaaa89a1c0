/*
 * Manages capital-stock documents (increases, decreases and dividends), posting them through
 * LoanBiz with a CapitalStockActivity and reading them back from transactions. Lists come from the
 * period's transactions filtered by activity type and can be grouped by month. Period summaries
 * combine journal sums by subject with the opening registration. That registration is the total of
 * the account opening amounts, the partners' opening balances and the cost of stock rows with no
 * transaction. The overview reads those summaries by position, so the row order in getSummaries
 * must hold.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCapitalListType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInCapital;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.biz.activity.CapitalStockActivity;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.AccountDao;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.littlestore.dao.TransactionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 股本业务: capital increases, decreases and dividends posted through CapitalStockActivity, their
 * lists and summaries, the capital overview, and the initial registration (期初登记: the opening
 * amounts of the accounts, the partners and the goods in stock), which is the opening capital.
 */
public class CapitalStockBiz extends ActivityResources {

	/**
	 * These kind values also index the titles in getRegList as kind - 1 and become the row IDs
	 * there, so they need to stay 1, 2 and 3 in this order.
	 */
	private static final int REG_FUND = 1;
	private static final int REG_LOAN = 2;
	private static final int REG_STOCK = 3;

	/**
	 * The document with its accounts read back from the 资金 journals, or null.
	 */
	public LSCapitalStockTrans findById(int id) {
		LSTransaction posted = (LSTransaction) TransactionManager.getInstance().findById(id, db);
		if (posted == null) {
			return null;
		}
		// Copies the common transaction fields into a capital document, then adds its accounts
		// from the journals.
		LSCapitalStockTrans trans = (LSCapitalStockTrans) LoanBiz.copyTrans(posted, new LSCapitalStockTrans());
		LoanBiz.appendAccounts(trans);
		return trans;
	}

	public String saveIncrease(LSCapitalStockTrans trans) {
		return LoanBiz.post(new CapitalStockActivity(), LSeActivityType.eActGuBenZengJia, trans);
	}

	public String saveDecrease(LSCapitalStockTrans trans) {
		return LoanBiz.post(new CapitalStockActivity(), LSeActivityType.eActGuBenJianShao, trans);
	}

	public String saveDividend(LSCapitalStockTrans trans) {
		return LoanBiz.post(new CapitalStockActivity(), LSeActivityType.eActFenHong, trans);
	}

	@Override
	public String save(LSBaseBean bean) {
		LSCapitalStockTrans trans = (LSCapitalStockTrans) bean;
		// Dispatches by activity ID: decrease and dividend go to their own savers, and any other
		// ID, including an unset one, is posted as an increase.
		if (trans.getActivityID() == LSeActivityType.eActGuBenJianShao.getIndex()) {
			return saveDecrease(trans);
		}
		return trans.getActivityID() == LSeActivityType.eActFenHong.getIndex() ? saveDividend(trans) : saveIncrease(trans);
	}

	@Override
	public String delete(Integer id) {
		return LoanBiz.deleteTrans(id.intValue());
	}

	/**
	 * The documents of the types in the period (end day included), newest first.
	 */
	private ArrayList findRecords(Date start, Date end, LSeActivityType type1, LSeActivityType type2) {
		// Only month and day appear in the row title; the year is shown by the month groups.
		SimpleDateFormat day = new SimpleDateFormat("MM-dd");
		ArrayList records = new ArrayList();
		// The end of the period is passed as the following day, which is how transactions on the
		// end day are included.
		for (Iterator it = TransactionManager.getInstance().findByPeriod(start, LoanBiz.nextDay(end), db).iterator(); it.hasNext();) {
			LSTransaction trans = (LSTransaction) it.next();
			LSeActivityType type = LSeActivityType.find(trans.getActivityID());
			if (type == type1 || type == type2) {
				LSUITransListItemInCapital item = new LSUITransListItemInCapital();
				item.setID(trans.getID());
				item.setActivityID(trans.getActivityID());
				item.setTransDate(trans.getTransDate());
				// The title is the month-day followed by the type's name, and the memo becomes the
				// content line.
				item.setTitle(day.format(trans.getTransDate()) + " " + type.getName());
				item.setContent(trans.getMemo());
				item.setAmount(trans.getAmount());
				records.add(item);
			}
		}
		return records;
	}

	public ArrayList findDividendRecords(Date start, Date end) {
		return findRecords(start, end, LSeActivityType.eActFenHong, null);
	}

	public ArrayList findChangeRecords(Date start, Date end) {
		return findRecords(start, end, LSeActivityType.eActGuBenZengJia, LSeActivityType.eActGuBenJianShao);
	}

	/**
	 * The records in one group per month, newest first.
	 */
	private static ArrayList groupByMonth(ArrayList records) {
		SimpleDateFormat month = new SimpleDateFormat("yyyy年M月");
		// A LinkedHashMap keeps month keys in the order they first appear in the records.
		GroupedList groups = new GroupedList(new LinkedHashMap());
		for (Iterator it = records.iterator(); it.hasNext();) {
			LSUITransListRecord record = (LSUITransListRecord) it.next();
			groups.add(month.format(record.getTransDate()), record);
		}
		return groups.toList();
	}

	public ArrayList findDividendGroups(Date start, Date end) {
		return groupByMonth(findDividendRecords(start, end));
	}

	public ArrayList findChangeGroups(Date start, Date end) {
		return groupByMonth(findChangeRecords(start, end));
	}

	/**
	 * Sums the amounts of records whose activity ID equals the type's index; records of other
	 * types add nothing.
	 */
	private static double total(ArrayList records, LSeActivityType type) {
		double total = 0;
		for (Iterator it = records.iterator(); it.hasNext();) {
			LSUITransListRecord record = (LSUITransListRecord) it.next();
			if (record.getActivityID() == type.getIndex()) {
				total += record.getAmount();
			}
		}
		return total;
	}

	/**
	 * The journal amounts of the period (from null: from the first) by subject index.
	 */
	private static double[] subjectSums(Date from, Date until) {
		// One slot more than the number of subject types. Journal subject IDs index the array
		// directly, so any ID from 0 up to that number fits.
		double[] sums = new double[LSeSubjectType.values().length + 1];
		for (Iterator it = JournalManager.getInstance().findByPeriod(from, until, db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			sums[jr.getSubjectID()] += jr.getAmount();
		}
		return sums;
	}

	/**
	 * 利润: the credit balance of the income, cost, expense and other profit/loss subjects.
	 */
	private static double profit(double[] sums) {
		// Negating the sum turns a credit balance into a positive profit. For example, sales
		// income summing to -1000 and sales cost to 600, with the other subjects at 0, gives
		// -(-400) = 400.
		return -(sums[LSeSubjectType.eSubjXiaoShouShouRu.getIndex()] + sums[LSeSubjectType.eSubjXiaoShouChengBen.getIndex()]
				+ sums[LSeSubjectType.eSubjShouRu.getIndex()] + sums[LSeSubjectType.eSubjFeiYong.getIndex()]
				+ sums[LSeSubjectType.eSubjQiTaSunYi.getIndex()]);
	}

	private static LSUITransListRecord record(String title, double amount) {
		LSUITransListRecord record = new LSUITransListRecord();
		record.setTitle(title);
		record.setAmount(amount);
		return record;
	}

	/**
	 * Four figures of the period: for dividends 期初利润, 当期利润总额, 当期分红总额, 期末利润总额
	 * (profit less dividends); for changes 期初股本 (the registration plus the changes before),
	 * 当期增加, 当期减少, 期末股本.
	 */
	public ArrayList getSummaries(LSeCapitalListType listType, Date start, Date end) {
		// Sums from the first journal up to start feed the opening figures in both branches.
		double[] before = subjectSums(null, start);
		double opening;
		double in;
		double out;
		ArrayList summaries = new ArrayList();
		if (listType == LSeCapitalListType.kCapListDividend) {
			// The period's journal sums run to the day after end, so journals on the end day
			// count.
			double[] period = subjectSums(start, LoanBiz.nextDay(end));
			// Opening profit is the profit before start less the dividend subject's sum before
			// start; for example, 5000 and 1200 give 3800.
			opening = profit(before) - before[LSeSubjectType.eSubjFenHong.getIndex()];
			in = profit(period);
			out = period[LSeSubjectType.eSubjFenHong.getIndex()];
			summaries.add(record("期初利润", opening));
			summaries.add(record("当期利润总额", in));
			summaries.add(record("当期分红总额", out));
			summaries.add(record("期末利润总额", opening + in - out));
		} else {
			ArrayList records = findChangeRecords(start, end);
			// Opening capital is the registration total minus the capital subject's sum before
			// start. If increases sit there as credits, for example -2000, a registration of 10000
			// opens at 12000.
			opening = getRegTotal() - before[LSeSubjectType.eSubjGuBen.getIndex()];
			in = total(records, LSeActivityType.eActGuBenZengJia);
			out = total(records, LSeActivityType.eActGuBenJianShao);
			summaries.add(record("期初股本", opening));
			summaries.add(record("当期增加", in));
			summaries.add(record("当期减少", out));
			// The closing figure is opening + in - out. Each branch returns rows at positions 0 to
			// 3, which getOverviewStatItems reads by index.
			summaries.add(record("期末股本", opening + in - out));
		}
		return summaries;
	}

	private static LSStatItemForOverview statItem(int groupID, String iconName, ArrayList summaries, int index, String title) {
		return LoanBiz.statItem(groupID, iconName, title, ((LSUITransListRecord) summaries.get(index)).getAmount());
	}

	/**
	 * The capital overview of the period: capital at the end, its increase and decrease, the
	 * profit, the dividends and the profit not yet distributed.
	 */
	public ArrayList getOverviewStatItems(Date start, Date end) {
		// Each call to getSummaries recomputes the journal sums before start, so building both
		// lists reads those journals twice.
		ArrayList change = getSummaries(LSeCapitalListType.kCapListChange, start, end);
		ArrayList dividend = getSummaries(LSeCapitalListType.kCapListDividend, start, end);
		ArrayList items = new ArrayList();
		// Position 3 is the closing figure, 1 the period's in and 2 the period's out. Group IDs 0,
		// 1 and 2 split capital total, capital change and profit into separate groups.
		items.add(statItem(0, "ic_price", change, 3, "股本总额"));
		items.add(statItem(1, "ic_price", change, 1, "股本增加"));
		items.add(statItem(1, "ic_price", change, 2, "股本减少"));
		items.add(statItem(2, "ic_account", dividend, 1, "利润"));
		items.add(statItem(2, "ic_account", dividend, 2, "分红"));
		items.add(statItem(2, "ic_account", dividend, 3, "未分配利润"));
		return items;
	}

	/**
	 * The opening amounts of one kind by object: accounts (资金), partners and members (应收应付,
	 * receivable positive) or goods (库存, the cost of the opening stock).
	 */
	public ArrayList getRegDetail(int kind) {
		ArrayList rows = new ArrayList();
		if (kind == REG_FUND) {
			for (Iterator it = AccountDao.getInstance().findAll(db).iterator(); it.hasNext();) {
				LSAccount account = (LSAccount) it.next();
				rows.add(record(account.getName(), account.getAmount()));
			}
		} else if (kind == REG_LOAN) {
			for (Iterator it = StructureDao.getInstance().findAll(db).iterator(); it.hasNext();) {
				LSStructure structure = (LSStructure) it.next();
				// Partners with a zero opening balance are left out, while accounts are listed
				// even at zero.
				if (structure.getAmount() != 0) {
					rows.add(record(structure.getName(), structure.getAmount()));
				}
			}
		} else if (kind == REG_STOCK) {
			LinkedHashMap costs = new LinkedHashMap();
			for (Iterator it = InvoicingStockManager.getInstance().findByGoods(0, db).iterator(); it.hasNext();) {
				LSInvoicingStock stock = (LSInvoicingStock) it.next();
				// Stock rows with transaction ID 0 form the opening stock. Their costs are summed
				// per goods ID, in the order each goods is first seen.
				if (stock.getTransID() == 0) {
					LoanBiz.add(costs, stock.getGoodsID(), stock.getCosts());
				}
			}
			for (Iterator it = costs.keySet().iterator(); it.hasNext();) {
				Integer goodsID = (Integer) it.next();
				LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(goodsID.intValue(), db);
				// A goods that is not found gets an empty name, but its cost still counts toward
				// the total.
				rows.add(record(goods == null ? "" : goods.getName(), ((Double) costs.get(goodsID)).doubleValue()));
			}
		}
		return rows;
	}

	private double regAmount(int kind) {
		double total = 0;
		for (Iterator it = getRegDetail(kind).iterator(); it.hasNext();) {
			total += ((LSUITransListRecord) it.next()).getAmount();
		}
		return total;
	}

	/**
	 * One group with the opening amounts of the accounts, the partners and the goods.
	 */
	public ArrayList getRegList() {
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle("");
		String[] titles = { "资金", "应收应付", "库存" };
		// Kinds run from 1 to 3, so titles[kind - 1] and the item ID stay aligned with REG_FUND,
		// REG_LOAN and REG_STOCK.
		for (int kind = REG_FUND; kind <= REG_STOCK; kind++) {
			LSUITransListItemInDC item = new LSUITransListItemInDC();
			item.setID(kind);
			item.setTitle(titles[kind - 1]);
			item.setAmount(regAmount(kind));
			group.getElements().add(item);
		}
		ArrayList groups = new ArrayList();
		groups.add(group);
		return groups;
	}

	public double getRegTotal() {
		// Each call rebuilds all three detail lists from the database, and getSummaries calls this
		// once per change summary.
		return regAmount(REG_FUND) + regAmount(REG_LOAN) + regAmount(REG_STOCK);
	}
}
