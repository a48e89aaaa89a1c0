/*
 * Derives profit figures for a period from journal records, whose amounts are signed
 * debit-positive and credit-negative. getSubjectSums folds a period's journals into one array
 * indexed by subject ID. The get*Total helpers read single entries from that array, negating
 * credit-side subjects so that income, sales and other gains come out positive, and the overview
 * and net profit reuse the same array. Chart, category, item and sales lists regroup the same
 * journals, or TransactionBiz query results, into maps keyed by name, ID or transaction before
 * building UI rows. profitRecords backs the record searches, filtering by a subject bit mask, a
 * goods ID, an other-profit-loss type and a keyword.
 */
package com.renmevo.littlestore.biz;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeOtherProfitLossItemType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecord;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForCategory;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.JournalManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 编码：利润统计
 * 	由期间内的Journal计算：收入（贷 收入）、费用（借 费用，摊销的按月）、销售收入与销售成本、
 * 	其他损益（盘点、调价、借贷调整、固定资产、其他），净利 = 收入 - 费用 + 销售毛利 + 其他损益
 *
 */
public class ProfitBiz {

	/**
	 * One bit per profit-relevant subject index, tested in profitRecords as 1 << subjectID; an int
	 * shift only uses the low five bits, so every subject index used in a mask must stay below 32.
	 */
	private static final int PROFIT_SUBJECTS = bit(LSeSubjectType.eSubjShouRu) | bit(LSeSubjectType.eSubjFeiYong)
			| bit(LSeSubjectType.eSubjXiaoShouShouRu) | bit(LSeSubjectType.eSubjXiaoShouChengBen) | bit(LSeSubjectType.eSubjQiTaSunYi);

	private static int bit(LSeSubjectType subject) {
		return 1 << subject.getIndex();
	}

	private TransactionBiz getTransBiz() {
		return AppState.getInstance().getTransactionBiz();
	}

	/**
	 * 期间内各科目Journal金额之和（借正贷负），下标为科目的index
	 */
	public double[] getSubjectSums(Date start, Date end) {
		// The array has one slot more than there are subject types, because each journal is added
		// at sums[subjectID]; with, say, 10 types, IDs 0 to 10 fit, and a subject ID outside that
		// range throws ArrayIndexOutOfBoundsException.
		double[] sums = new double[LSeSubjectType.values().length + 1];
		for (Iterator it = getTransBiz().getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			sums[jr.getSubjectID()] += jr.getAmount();
		}
		return sums;
	}

	public double getIncomeTotal(double[] sums) {
		// Income is credited, so its journal sum is negative; negating it turns a sum of -500 into
		// a reported income of 500.
		return -sums[LSeSubjectType.eSubjShouRu.getIndex()];
	}

	public double getExpenseTotal(double[] sums) {
		// Expense is debited, so the positive sum is returned unchanged; the sales cost subject
		// below is read the same way.
		return sums[LSeSubjectType.eSubjFeiYong.getIndex()];
	}

	public double getSalesTotal(double[] sums) {
		return -sums[LSeSubjectType.eSubjXiaoShouShouRu.getIndex()];
	}

	public double getSalesCostTotal(double[] sums) {
		return sums[LSeSubjectType.eSubjXiaoShouChengBen.getIndex()];
	}

	public double getOtherTotal(double[] sums) {
		// Other gains and losses are read from the credit side: a net credit of -80 reports as
		// +80, and a net debit reports as a negative figure.
		return -sums[LSeSubjectType.eSubjQiTaSunYi.getIndex()];
	}

	/**
	 * 净利 = 收入 - 费用 + 销售收入 - 销售成本 + 其他损益
	 */
	public double getNetProfit(double[] sums) {
		// Worked example: income 500, expense 200, sales 1000, cost 600 and other -50 give 500 -
		// 200 + 1000 - 600 - 50 = 650.
		return getIncomeTotal(sums) - getExpenseTotal(sums) + getSalesTotal(sums) - getSalesCostTotal(sums) + getOtherTotal(sums);
	}

	/**
	 * 利润概况：净利；收入、费用；销售收入、销售成本、毛利；其他损益
	 */
	public ArrayList getOverviewItems(Date start, Date end) {
		// The sums are read once, so every row below, including the derived gross margin,
		// describes the same set of journals.
		double[] sums = getSubjectSums(start, end);
		ArrayList items = new ArrayList();
		items.add(LoanBiz.statItem(0, "ic_report_profit", "净利润", getNetProfit(sums)));
		items.add(LoanBiz.statItem(1, "ic_report_income_detail", "收入", getIncomeTotal(sums)));
		items.add(LoanBiz.statItem(1, "ic_report_fee_detail", "费用", getExpenseTotal(sums)));
		items.add(LoanBiz.statItem(2, "ic_report_goods_sell", "销售收入", getSalesTotal(sums)));
		items.add(LoanBiz.statItem(2, "ic_display_item_chengbenkeshihua", "销售成本", getSalesCostTotal(sums)));
		items.add(LoanBiz.statItem(2, "ic_display_item_lirun", "销售毛利", getSalesTotal(sums) - getSalesCostTotal(sums)));
		items.add(LoanBiz.statItem(3, "ic_display_item_labi", "其他损益", getOtherTotal(sums)));
		return items;
	}

	/**
	 * 折线：每一步（年里的各月，或期间里的各天）一个值。收入和费用两条；销售收入和毛利两条；净利一条
	 */
	public ArrayList getLineChartData(Date start, Date end, boolean yearly, LSeShowDataType type) {
		// The loop below moves a journal to the next step once its date is not before ends[step],
		// so each entry of ends acts as the exclusive end of its step, and the last entry bounds
		// the query.
		ArrayList ends = LoanBiz.stepEnds(start, end, yearly);
		Calendar cd = Calendar.getInstance();
		cd.setTime(start);
		// The query starts at midnight on 1 January of start's year when yearly, otherwise at
		// midnight on start's own day, so the first step begins at the start of its month or day.
		cd.set(cd.get(Calendar.YEAR), yearly ? Calendar.JANUARY : cd.get(Calendar.MONTH), yearly ? 1 : cd.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// Calendar.set with date and time fields leaves milliseconds untouched, so they are
		// cleared separately to get an exact midnight.
		cd.set(Calendar.MILLISECOND, 0);
		Date last = (Date) ends.get(ends.size() - 1);
		double[][] sums = new double[ends.size()][LSeSubjectType.values().length + 1];
		int step = 0;
		for (Iterator it = JournalManager.getInstance().findByPeriod(cd.getTime(), last, ActivityResources.db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			// step only moves forward, so this grouping needs the journals in ascending date
			// order. Example: with ends of 1 Feb and 1 Mar, a journal dated 10 Feb advances step
			// from 0 to 1.
			while (!jr.getTransDate().before((Date) ends.get(step))) {
				step++;
			}
			// Each step keeps its own subject-sum array, so the same total getters work per step.
			sums[step][jr.getSubjectID()] += jr.getAmount();
		}
		ArrayList first = new ArrayList();
		ArrayList second = new ArrayList();
		for (int i = 0; i < sums.length; i++) {
			// Sell-and-gross yields a sales line and a gross line, net profit yields one line, and
			// any other type yields income and expense lines.
			if (type == LSeShowDataType.kChangeSellAndGross) {
				first.add(Double.valueOf(getSalesTotal(sums[i])));
				second.add(Double.valueOf(getSalesTotal(sums[i]) - getSalesCostTotal(sums[i])));
			} else if (type == LSeShowDataType.kChangeSellProfit) {
				first.add(Double.valueOf(getNetProfit(sums[i])));
			} else {
				first.add(Double.valueOf(getIncomeTotal(sums[i])));
				second.add(Double.valueOf(getExpenseTotal(sums[i])));
			}
		}
		ArrayList lines = new ArrayList();
		lines.add(first);
		// The second list stays empty for net profit, so only one line is returned in that case.
		if (type != LSeShowDataType.kChangeSellProfit) {
			lines.add(second);
		}
		return lines;
	}

	/**
	 * 构成：收入或费用按类别，销售收入按货品；金额大的在前
	 */
	public ArrayList getPieChartData(Date start, Date end, LSeShowDataType type) {
		// A LinkedHashMap keeps names in first-seen order, and Collections.sort is stable, so
		// slices with equal amounts keep that order after sorting.
		LinkedHashMap amounts = new LinkedHashMap();
		HashMap counts = new HashMap();
		if (type == LSeShowDataType.kPieSell) {
			HashMap goodsNames = new HashMap();
			HashMap trans = new HashMap();
			for (Iterator it = getTransBiz().getJournals(start, end).iterator(); it.hasNext();) {
				LSJournalRecord jr = (LSJournalRecord) it.next();
				if (jr.getSubjectID() == LSeSubjectType.eSubjXiaoShouShouRu.getIndex()) {
					// Names are cached per goods ID for this call, and rows are keyed by name, so
					// different goods that share a name merge into one slice.
					String name = goodsName(goodsNames, jr.getObjID());
					// Sales income is credited, so the amount is negated to make a sale count as
					// positive.
					add(amounts, name, -jr.getAmount());
					// The key joins name and transaction ID, and put returns null only on first
					// insertion, so a transaction is counted once per name even when it has
					// several sales journals for that name.
					if (trans.put(name + "#" + jr.getTransID(), name) == null) {
						add(counts, name, 1);
					}
				}
			}
		} else {
			// kPieFee selects expense categories; every other non-sales type selects income
			// categories.
			LSeCategorySonType sonType = type == LSeShowDataType.kPieFee ? LSeCategorySonType.eCategorySonZhichu : LSeCategorySonType.eCategorySonShouru;
			for (Iterator it = getTransBiz().queryCategoryRecords(start, end, sonType, 0, "").iterator(); it.hasNext();) {
				LSListTransactionRecord record = (LSListTransactionRecord) it.next();
				String name = categoryName(record);
				add(amounts, name, record.getTotal());
				add(counts, name, 1);
			}
		}
		double total = 0;
		ArrayList items = new ArrayList();
		for (Iterator it = amounts.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			double amount = ((Double) amounts.get(name)).doubleValue();
			// Only positive totals become slices, and only they add to total, so names with a zero
			// or net-negative amount are left out entirely.
			if (amount > 0) {
				LSDrawPieItem item = new LSDrawPieItem();
				item.setName(name);
				// Counts are accumulated as Doubles by add, so the Double is formatted as a count.
				item.setSubTitle(AppUtils.formatCount(((Double) counts.get(name)).doubleValue()) + "笔");
				item.setAmount(amount);
				items.add(item);
				total += amount;
			}
		}
		return sortByShare(items, total);
	}

	/**
	 * 各项占总额的比例，金额大的在前
	 */
	static ArrayList sortByShare(ArrayList items, double total) {
		// percent is the fraction of total: amounts 300 and 100 with a total of 400 give 0.75 and
		// 0.25. When called from getPieChartData, total is the sum of the positive amounts, so it
		// is non-zero whenever this loop runs.
		for (Iterator it = items.iterator(); it.hasNext();) {
			LSDrawPieItem item = (LSDrawPieItem) it.next();
			item.setPercent(item.getAmount() / total);
		}
		Collections.sort(items, new Comparator() {
			public int compare(Object a, Object b) {
				// Comparing b before a sorts by amount in descending order.
				return Double.compare(((LSDrawPieItem) b).getAmount(), ((LSDrawPieItem) a).getAmount());
			}
		});
		return items;
	}

	/**
	 * Accumulates into a Double per key, starting from 0 for a missing key. It is used for both
	 * amounts and counts, so both maps hold Doubles.
	 */
	static void add(HashMap map, Object key, double value) {
		Double old = (Double) map.get(key);
		map.put(key, Double.valueOf((old == null ? 0 : old.doubleValue()) + value));
	}

	/**
	 * Memoizes names in the caller's map, so each goods ID is read from GoodsDao at most once per
	 * call. A goods ID with no record is stored too, so it is not looked up again.
	 */
	private static String goodsName(HashMap names, int goodsID) {
		Integer key = Integer.valueOf(goodsID);
		if (!names.containsKey(key)) {
			LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(goodsID, ActivityResources.db);
			names.put(key, goods == null ? "" : goods.getName());
		}
		return (String) names.get(key);
	}

	/**
	 * 记录所属类别的名称；没有类别的记录为“无类别”
	 */
	public static String categoryName(LSListTransactionRecord record) {
		// Only category-level records carry a category ID; any other record, or an ID that
		// CategoryBiz does not find, gets the no-category label.
		LSCategory category = record instanceof LSListTransactionRecordForCategory
				? AppState.getInstance().getCategoryBiz().findById(((LSListTransactionRecordForCategory) record).getCategoryID()) : null;
		return category == null ? "无类别" : category.getName();
	}

	private static double total(ArrayList records, boolean categoryOnly) {
		double total = 0;
		for (Iterator it = records.iterator(); it.hasNext();) {
			LSListTransactionRecord record = (LSListTransactionRecord) it.next();
			// With categoryOnly set, records that are not category records are skipped; otherwise
			// every record is summed.
			if (!categoryOnly || record instanceof LSListTransactionRecordForCategory) {
				total += record.getTotal();
			}
		}
		return total;
	}

	/**
	 * 一个类别期间内的合计
	 */
	public double getCategoryRecordTotal(Date start, Date end, int categoryID, String keyword) {
		LSCategory category = AppState.getInstance().getCategoryBiz().findById(categoryID);
		// The category's own type is passed as the son type, so the caller does not have to know
		// whether it is an income or an expense category. An unknown ID totals 0.
		return category == null ? 0 : total(getTransBiz().queryCategoryRecords(start, end, category.getType(), categoryID, keyword), true);
	}

	/**
	 * 有类别的记录合计：id大于0为这个类别，否则为全部类别
	 */
	public double getCategoryDetailTotal(Date start, Date end, LSeCategorySonType sonType, int id, String keyword) {
		return total(getTransBiz().queryCategoryRecords(start, end, sonType, id, keyword), true);
	}

	/**
	 * 没有类别的费用合计（id为-1时，其他id为0）
	 */
	public double getNoCategoryTotal(Date start, Date end, String keyword, int id) {
		// Only id -1 queries expense records, passing -1 as the category filter and summing every
		// returned record. Any other id returns 0 without querying.
		return id != -1 ? 0 : total(getTransBiz().queryCategoryRecords(start, end, LSeCategorySonType.eCategorySonZhichu, -1, keyword), false);
	}

	/**
	 * 一类（收入或费用）有类别的记录合计
	 */
	public double getCategoryTypeTotal(Date start, Date end, LSeCategorySonType sonType, String keyword) {
		// Passing 0 as the id asks for all categories of that type.
		return getCategoryDetailTotal(start, end, sonType, 0, keyword);
	}

	/**
	 * 收入或费用单（activityType）中一个明细项目的合计
	 */
	public double getGoodsActivityTotal(Date start, Date end, int tagGoodsID, int activityType) {
		return total(getTransBiz().queryGoodsRecords(start, end, activityType, tagGoodsID, ""), false);
	}

	/**
	 * 收入或费用列表：第一组是合计行（ID -1000），第二组按类别（listMode 1、2）或按明细项目（listMode 3）
	 */
	public ArrayList getIncExpItems(Date start, Date end, LSeCategorySonType sonType, int listMode, String keyword) {
		boolean income = sonType == LSeCategorySonType.eCategorySonShouru;
		LinkedHashMap rows = new LinkedHashMap();
		double total = 0;
		// listMode 3 groups the goods records of income or expense activities by their goods item;
		// every other mode groups category records by category.
		if (listMode == 3) {
			int actType = (income ? LSeActivityType.eActShouRu : LSeActivityType.eActZhiChu).getIndex();
			for (Iterator it = getTransBiz().queryGoodsRecords(start, end, actType, 0, keyword).iterator(); it.hasNext();) {
				LSListTransactionRecord record = (LSListTransactionRecord) it.next();
				// Each record is keyed by its first goods entry, so this branch needs every record
				// to carry at least one goods entry.
				LSGoods goods = (LSGoods) record.getGoodsList().get(0);
				total += addRow(rows, goods.getID(), goods.getName(), record.getTotal());
			}
		} else {
			for (Iterator it = getTransBiz().queryCategoryRecords(start, end, sonType, 0, keyword).iterator(); it.hasNext();) {
				LSListTransactionRecord record = (LSListTransactionRecord) it.next();
				// Records without a category all use key -1, so they merge into a single
				// no-category row.
				int id = record instanceof LSListTransactionRecordForCategory ? ((LSListTransactionRecordForCategory) record).getCategoryID() : -1;
				// addRow returns the record's amount, so total sums every record and equals the
				// sum of all rows.
				total += addRow(rows, id, categoryName(record), record.getTotal());
			}
		}
		ArrayList groups = new ArrayList();
		LSUITransComplexItem summary = new LSUITransComplexItem();
		summary.setTitle("");
		summary.getElements().add(row(-1000, income ? "当期收入总额" : "当期费用总额", total));
		groups.add(summary);
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle(listMode == 3 ? "按明细项目" : "按类别");
		// Rows appear in the order their keys were first seen.
		group.getElements().addAll(rows.values());
		groups.add(group);
		return groups;
	}

	/**
	 * The first record for an ID creates the row with a zero amount and fixes its title; later
	 * records with the same ID only add to the amount.
	 */
	private static double addRow(LinkedHashMap rows, int id, String title, double amount) {
		LSUITransListItemInTrans row = (LSUITransListItemInTrans) rows.get(Integer.valueOf(id));
		if (row == null) {
			row = row(id, title, 0);
			rows.put(Integer.valueOf(id), row);
		}
		row.setAmount(row.getAmount() + amount);
		return amount;
	}

	private static LSUITransListItemInTrans row(int id, String title, double amount) {
		LSUITransListItemInTrans row = new LSUITransListItemInTrans();
		row.setID(id);
		row.setTitle(title);
		row.setAmount(amount);
		return row;
	}

	/**
	 * 商品销售：每个货品的销售收入、销售成本和毛利（金额为毛利），货品名称含有关键字
	 */
	public ArrayList getSellRecords(Date start, Date end, String keyword) {
		// The keys of sales define which goods get rows and in what order. costs is only read for
		// goods that are already keys of sales.
		LinkedHashMap sales = new LinkedHashMap();
		HashMap costs = new HashMap();
		HashMap names = new HashMap();
		for (Iterator it = getTransBiz().getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			Integer goodsID = Integer.valueOf(jr.getObjID());
			if (jr.getSubjectID() == LSeSubjectType.eSubjXiaoShouShouRu.getIndex()) {
				// Sales income is credited and negated to a positive sale; sales cost is debited
				// and is added unchanged.
				add(sales, goodsID, -jr.getAmount());
			} else if (jr.getSubjectID() == LSeSubjectType.eSubjXiaoShouChengBen.getIndex()) {
				add(costs, goodsID, jr.getAmount());
			} else {
				// Journals on other subjects are skipped before the goods ID is registered below.
				continue;
			}
			// A goods with only cost journals still gets a sale entry of 0, so it appears with a
			// negative gross profit.
			if (!sales.containsKey(goodsID)) {
				sales.put(goodsID, Double.valueOf(0));
			}
		}
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle("");
		for (Iterator it = sales.keySet().iterator(); it.hasNext();) {
			Integer goodsID = (Integer) it.next();
			String name = goodsName(names, goodsID.intValue());
			// The keyword is tested against the looked-up name after aggregation, so it selects
			// rows without changing any row's figures.
			if (LoanBiz.matches(name, keyword)) {
				double sale = ((Double) sales.get(goodsID)).doubleValue();
				double cost = costs.containsKey(goodsID) ? ((Double) costs.get(goodsID)).doubleValue() : 0;
				// The row amount is gross profit: a sale of 1000 and a cost of 600 give 400, with
				// both figures kept in the content text.
				LSUITransListItemInTrans row = row(goodsID.intValue(), name, sale - cost);
				row.setContent("销售 " + AppUtils.formatAmount(sale) + "  成本 " + AppUtils.formatAmount(cost));
				group.getElements().add(row);
			}
		}
		ArrayList groups = new ArrayList();
		groups.add(group);
		return groups;
	}

	/**
	 * 期间内每笔交易在这些科目上的利润（贷方为正），交易按activity过滤（null为全部）
	 */
	private ArrayList profitRecords(Date start, Date end, int subjects, LSeOtherProfitLossItemType type, int goodsID, String keyword) {
		// cache is passed to every TransactionBiz lookup in this call, so the lookups for one
		// report share it.
		HashMap cache = new HashMap();
		LinkedHashMap rows = new LinkedHashMap();
		for (Iterator it = getTransBiz().getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			// A journal is kept only if its subject's bit is in the mask. A goodsID above 0
			// further requires the journal's object to be that goods; because && binds tighter
			// than ||, the goods test is independent of the subject test.
			if ((subjects & (1 << jr.getSubjectID())) == 0 || goodsID > 0 && jr.getObjID() != goodsID) {
				continue;
			}
			LSTransaction trans = getTransBiz().getTransaction(cache, jr.getTransID());
			// Precedence reads this as (type set and not matching) or keyword not matching. A null
			// type therefore filters by keyword only.
			if (type != null && getOtherType(trans.getActivityID()) != type || !getTransBiz().matches(cache, trans, keyword)) {
				continue;
			}
			LSUITransListItemInTrans row = (LSUITransListItemInTrans) rows.get(Integer.valueOf(trans.getID()));
			if (row == null) {
				LSInOutTrans doc = getTransBiz().getInOutTrans(cache, trans.getID());
				LSCategory category = doc == null ? null : AppState.getInstance().getCategoryBiz().findById(doc.getCategoryID());
				LSeActivityType activityType = LSeActivityType.find(trans.getActivityID());
				// The row title is the category of the in/out document when there is one,
				// otherwise the activity name, otherwise an empty title.
				row = row(trans.getID(), category != null ? category.getName() : activityType == null ? "" : activityType.getName(), 0);
				row.setActivityID(trans.getActivityID());
				row.setTransDate(trans.getTransDate());
				row.setContent(trans.getMemo());
				rows.put(Integer.valueOf(trans.getID()), row);
			}
			// Amounts are subtracted so credits add profit. Example: a sale credit of -1000 and a
			// cost debit of 600 in one transaction give 1000 - 600 = 400.
			row.setAmount(row.getAmount() - jr.getAmount());
		}
		return new ArrayList(rows.values());
	}

	/**
	 * 其他损益的项目：盘点、调价、借贷调整、固定资产，其余（如储值赠送）为折扣
	 */
	public static LSeOtherProfitLossItemType getOtherType(int activityID) {
		// Any activity not matched by the branches below, including an unrecognized ID, is classed
		// as a discount.
		LSeActivityType type = LSeActivityType.find(activityID);
		if (type == LSeActivityType.eActAdjustGoodsQuantityUp || type == LSeActivityType.eActAdjustGoodsQuantityDown) {
			return LSeOtherProfitLossItemType.kAdjustQuantityOPL;
		} else if (type == LSeActivityType.eActAdjustGoodsCostUp || type == LSeActivityType.eActAdjustGoodsCostDown) {
			return LSeOtherProfitLossItemType.kAdjustCostOPL;
		} else if (type == LSeActivityType.eActJieDaiTiaoZheng) {
			return LSeOtherProfitLossItemType.kAdjustDCOPL;
		} else if (type == LSeActivityType.eActGuDingZiChanGouZhi || type == LSeActivityType.eActGuDingZiChanChuShou) {
			return LSeOtherProfitLossItemType.kFixedOPL;
		}
		return LSeOtherProfitLossItemType.kDiscountOPL;
	}

	public double getOtherProfitLossTotal(Date start, Date end) {
		return getOtherTotal(getSubjectSums(start, end));
	}

	/**
	 * 其他损益的各项（ID为项目的ordinal）
	 */
	public ArrayList getOtherProfitLossItems(Date start, Date end) {
		double[] amounts = new double[LSeOtherProfitLossItemType.values().length];
		HashMap cache = new HashMap();
		for (Iterator it = getTransBiz().getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (jr.getSubjectID() == LSeSubjectType.eSubjQiTaSunYi.getIndex()) {
				// The type's ordinal indexes amounts, and the credit-positive sign matches
				// getOtherTotal, so the items add up to that total.
				amounts[getOtherType(getTransBiz().getTransaction(cache, jr.getTransID()).getActivityID()).ordinal()] -= jr.getAmount();
			}
		}
		ArrayList items = new ArrayList();
		for (int i = 0; i < amounts.length; i++) {
			LSUITransListItemInDC item = new LSUITransListItemInDC();
			// Every type gets an item, even at zero, and its ID is the type's ordinal so callers
			// can map it back.
			item.setID(i);
			item.setTitle(LSeOtherProfitLossItemType.values()[i].getName());
			item.setAmount(amounts[i]);
			items.add(item);
		}
		return items;
	}

	/**
	 * 其他损益一个项目的记录，按月分组
	 */
	public ArrayList getOtherProfitLossRecords(Date start, Date end, LSeOtherProfitLossItemType type, String keyword) {
		return TransactionBiz.groupByMonth(profitRecords(start, end, bit(LSeSubjectType.eSubjQiTaSunYi), type, 0, keyword));
	}

	/**
	 * 全部记录中检索：每笔交易的利润（收入、销售毛利、其他损益为正，费用为负），按月分组
	 */
	public ArrayList searchAllRecords(Date start, Date end, String keyword) {
		// PROFIT_SUBJECTS with no type and no goods filter gives each transaction's overall profit
		// contribution.
		return TransactionBiz.groupByMonth(profitRecords(start, end, PROFIT_SUBJECTS, null, 0, keyword));
	}

	/**
	 * 一个货品的销售记录中检索：每笔交易这个货品的毛利，按月分组
	 */
	public ArrayList searchItemRecords(Date start, Date end, int goodsID, String keyword) {
		// Masking only the sales income and cost subjects, restricted to goodsID, makes each row
		// that goods's gross profit in one transaction.
		return TransactionBiz.groupByMonth(profitRecords(start, end,
				bit(LSeSubjectType.eSubjXiaoShouShouRu) | bit(LSeSubjectType.eSubjXiaoShouChengBen), null, goodsID, keyword));
	}
}
