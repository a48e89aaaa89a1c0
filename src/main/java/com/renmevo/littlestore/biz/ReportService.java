/*
 * Builds the report groups that are exported by ReportSendBiz. Each report gathers figures from
 * other biz objects obtained from AppState and appends LSUITransComplexItem groups of
 * LSUIReportItem rows, ending with a totals group flagged true. Amounts are formatted to text when
 * each row is created. Position reports read balances and stock as of the day after end. Period
 * reports sum the journals between start and end. Amounts below 0.005 in absolute value count as
 * zero, both when dropping a whole report and when dropping single rows.
 */
package com.renmevo.littlestore.biz;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCapitalListType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUIReportItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.StructureDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 编码：报表
 * 	各报表由已记账的Journal、库存记录和往来单位计算：每组一个LSUITransComplexItem（合计组isTotal），
 * 	行为LSUIReportItem（标题、说明、金额）。期间内没有数据的报表为空列表
 *
 */
public class ReportService {

	private static AppState app() {
		return AppState.getInstance();
	}

	/**
	 * The group is appended to groups as soon as it is made, so groups appear in the order they
	 * are created.
	 */
	private static LSUITransComplexItem group(ArrayList groups, String title, boolean total) {
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle(title);
		group.setTotal(total);
		groups.add(group);
		return group;
	}

	private static void row(LSUITransComplexItem group, String title, String content, double value) {
		LSUIReportItem item = new LSUIReportItem();
		item.setTitle(title);
		item.setContent(content);
		// The value is stored already formatted as text.
		item.setValue(AppUtils.formatAmount(value));
		group.getElements().add(item);
	}

	private static boolean allZero(double[] values) {
		for (int i = 0; i < values.length; i++) {
			// The threshold is half a cent: 0.004 counts as zero, while 0.005 does not.
			if (Math.abs(values[i]) >= 0.005) {
				return false;
			}
		}
		return true;
	}

	private static double amount(ArrayList records, int index) {
		return ((LSUITransListRecord) records.get(index)).getAmount();
	}

	/**
	 * 资产负债表（期末）：资金、应收款、库存商品、固定资产；应付款（含会员储值）；股本、未分配利润
	 */
	public ArrayList getBalanceSheetReport(Date start, Date end) {
		// Balances are requested at the day after end, and stock one millisecond before that date,
		// so both positions cover end's own day.
		Date until = LoanBiz.nextDay(end);
		double receivable = 0;
		double payable = 0;
		for (Iterator it = app().getLoanBiz().getBalances(until).values().iterator(); it.hasNext();) {
			double value = ((Double) it.next()).doubleValue();
			// A positive balance is a receivable and a negative one a payable, turned positive;
			// balances of 300 and -120 give a receivable of 300 and a payable of 120.
			if (value > 0) {
				receivable += value;
			} else {
				payable -= value;
			}
		}
		double fund = amount(app().getTransferBiz().getAccountSummary(end, 0, ""), 0);
		double stock = app().getInvoicingStockBiz().getStockCosts(new Date(until.getTime() - 1));
		// Fixed assets are the fixed-asset subject sum with no start date up to end, read
		// debit-positive.
		double fixed = app().getProfitBiz().getSubjectSums(null, end)[LSeSubjectType.eSubjGuDingZiChan.getIndex()];
		// Capital and retained profit both read the fourth record (index 3) of their capital
		// summary lists.
		double capital = amount(app().getCapitalStockBiz().getSummaries(LSeCapitalListType.kCapListChange, start, end), 3);
		double profit = amount(app().getCapitalStockBiz().getSummaries(LSeCapitalListType.kCapListDividend, start, end), 3);
		ArrayList groups = new ArrayList();
		// When every figure is zero, the report is an empty list.
		if (allZero(new double[] { fund, receivable, stock, fixed, payable, capital, profit })) {
			return groups;
		}
		LSUITransComplexItem assets = group(groups, "资产", false);
		row(assets, "资金", null, fund);
		row(assets, "应收款", null, receivable);
		row(assets, "库存商品", null, stock);
		row(assets, "固定资产", null, fixed);
		row(group(groups, "", true), "资产总计", null, fund + receivable + stock + fixed);
		row(group(groups, "负债", false), "应付款", null, payable);
		LSUITransComplexItem equity = group(groups, "所有者权益", false);
		row(equity, "股本", null, capital);
		row(equity, "未分配利润", null, profit);
		row(group(groups, "", true), "负债和所有者权益总计", null, payable + capital + profit);
		return groups;
	}

	/**
	 * 损益表（期间）：销售收入、销售成本、毛利；收入、费用；其他损益；净利润
	 */
	public ArrayList getProfitReport(Date start, Date end) {
		ProfitBiz biz = app().getProfitBiz();
		// One sums array feeds every row, so the rows stay consistent with the net profit row.
		double[] sums = biz.getSubjectSums(start, end);
		double sales = biz.getSalesTotal(sums);
		double cost = biz.getSalesCostTotal(sums);
		ArrayList groups = new ArrayList();
		// Net profit is not in this check; it is derived from the five figures, so it is zero
		// whenever they all are.
		if (allZero(new double[] { sales, cost, biz.getIncomeTotal(sums), biz.getExpenseTotal(sums), biz.getOtherTotal(sums) })) {
			return groups;
		}
		LSUITransComplexItem sell = group(groups, "销售", false);
		row(sell, "销售收入", null, sales);
		row(sell, "销售成本", null, cost);
		row(sell, "销售毛利", null, sales - cost);
		LSUITransComplexItem incExp = group(groups, "收入费用", false);
		row(incExp, "收入", null, biz.getIncomeTotal(sums));
		row(incExp, "费用", null, biz.getExpenseTotal(sums));
		row(group(groups, "其他", false), "其他损益", null, biz.getOtherTotal(sums));
		row(group(groups, "", true), "净利润", null, biz.getNetProfit(sums));
		return groups;
	}

	public ArrayList getIncomeReport(Date start, Date end) {
		return getIncExpReport(start, end, LSeCategorySonType.eCategorySonShouru);
	}

	public ArrayList getFeeReport(Date start, Date end) {
		return getIncExpReport(start, end, LSeCategorySonType.eCategorySonZhichu);
	}

	/**
	 * 收入或费用明细表：各类别的金额，以及当期总额
	 */
	private ArrayList getIncExpReport(Date start, Date end, LSeCategorySonType sonType) {
		// listMode 1 groups by category; the returned list holds the total group at index 0 and
		// the category rows at index 1.
		ArrayList items = app().getProfitBiz().getIncExpItems(start, end, sonType, 1, "");
		ArrayList groups = new ArrayList();
		ArrayList rows = ((LSUITransComplexItem) items.get(1)).getElements();
		if (rows.isEmpty()) {
			return groups;
		}
		LSUITransComplexItem group = group(groups, "按类别", false);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			LSUITransListRecord record = (LSUITransListRecord) it.next();
			row(group, record.getTitle(), null, record.getAmount());
		}
		// The total row's title and amount are reused from getIncExpItems, so it equals the sum of
		// the category rows.
		LSUITransListRecord total = (LSUITransListRecord) ((LSUITransComplexItem) items.get(0)).getElements().get(0);
		row(group(groups, "", true), total.getTitle(), null, total.getAmount());
		return groups;
	}

	/**
	 * 商品销售明细表：各货品的毛利（说明为销售收入和成本），以及销售收入、成本和毛利的合计
	 */
	public ArrayList getGoodsSalesReport(Date start, Date end) {
		ArrayList groups = new ArrayList();
		// Only the first group exists, and each row's amount is gross profit while its content
		// holds the sale and cost text.
		ArrayList rows = ((LSUITransComplexItem) app().getProfitBiz().getSellRecords(start, end, "").get(0)).getElements();
		if (rows.isEmpty()) {
			return groups;
		}
		LSUITransComplexItem group = group(groups, "各货品毛利", false);
		for (Iterator it = rows.iterator(); it.hasNext();) {
			LSUITransListRecord record = (LSUITransListRecord) it.next();
			row(group, record.getTitle(), record.getContent(), record.getAmount());
		}
		ProfitBiz biz = app().getProfitBiz();
		// The totals are summed from the journals over the same period, not from the rows above.
		double[] sums = biz.getSubjectSums(start, end);
		LSUITransComplexItem total = group(groups, "合计", true);
		row(total, "销售收入合计", null, biz.getSalesTotal(sums));
		row(total, "销售成本合计", null, biz.getSalesCostTotal(sums));
		row(total, "毛利合计", null, biz.getSalesTotal(sums) - biz.getSalesCostTotal(sums));
		return groups;
	}

	/**
	 * 客户销售统计表：各往来单位、会员的销售额（减销售退货），以及合计
	 */
	public ArrayList getCustomerSalesReport(Date start, Date end) {
		InvoicingBiz biz = app().getInvoicingBiz();
		int sale = LSeActivityType.eActXiaoShou.getIndex();
		int back = LSeActivityType.eActXiaoShouTuiHuo.getIndex();
		ArrayList groups = new ArrayList();
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle("各客户销售额");
		double total = 0;
		for (Iterator it = StructureDao.getInstance().findAll(ActivityResources.db).iterator(); it.hasNext();) {
			LSStructure structure = (LSStructure) it.next();
			// Net sales per structure are sales minus sales returns, with two getPartyTotal calls
			// per structure; structures whose net is under half a cent get no row.
			double amount = biz.getPartyTotal(start, end, sale, structure.getID()) - biz.getPartyTotal(start, end, back, structure.getID());
			if (Math.abs(amount) >= 0.005) {
				row(group, structure.getName(), null, amount);
				total += amount;
			}
		}
		if (!group.getElements().isEmpty()) {
			groups.add(group);
			row(group(groups, "", true), "销售额合计", null, total);
		}
		return groups;
	}

	/**
	 * 会员储值在期间的变化（储值余额 = -应收应付余额）：期初余额，储值（贷 应收），消费（借 应收）
	 */
	private static HashMap[] memberChanges(Date start, Date end) {
		// Opening balances are taken at start. Member loan journals with a negative (credit)
		// amount go to in and the others to out, both stored as absolute values. Callers index the
		// result as 0 opening, 1 in, 2 out.
		HashMap opening = app().getLoanBiz().getBalances(start);
		HashMap in = new HashMap();
		HashMap out = new HashMap();
		for (Iterator it = app().getTransactionBiz().getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			if (LoanBiz.isLoanJournal(jr) && jr.getObjType() == LSeObjectType.kObjMember) {
				LoanBiz.add(jr.getAmount() < 0 ? in : out, jr.getObjID(), Math.abs(jr.getAmount()));
			}
		}
		return new HashMap[] { opening, in, out };
	}

	private static double get(HashMap map, int id) {
		Double value = (Double) map.get(Integer.valueOf(id));
		return value == null ? 0 : value.doubleValue();
	}

	/**
	 * 客户储值统计表：各会员期末的储值余额（说明为期间内的储值和消费），以及合计
	 */
	public ArrayList getStoredValueMemberReport(Date start, Date end) {
		HashMap[] changes = memberChanges(start, end);
		ArrayList groups = new ArrayList();
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle("各会员储值余额");
		double[] totals = new double[3];
		for (Iterator it = StructureDao.getInstance().findAll(ActivityResources.db).iterator(); it.hasNext();) {
			LSStructure member = (LSStructure) it.next();
			if (member.getApplyType() != LSeStructureApplyType.eAppMember.getIndex()) {
				continue;
			}
			double in = get(changes[1], member.getID());
			double out = get(changes[2], member.getID());
			// The stored balance's sign is flipped to give stored value: an opening balance of
			// -200 with 100 paid in and 50 spent gives 200 + 100 - 50 = 250.
			double balance = -get(changes[0], member.getID()) + in - out;
			if (!allZero(new double[] { in, out, balance })) {
				row(group, member.getName(), "储值 " + AppUtils.formatAmount(in) + "  消费 " + AppUtils.formatAmount(out), balance);
				totals[0] += in;
				totals[1] += out;
				totals[2] += balance;
			}
		}
		if (!group.getElements().isEmpty()) {
			groups.add(group);
			LSUITransComplexItem total = group(groups, "合计", true);
			row(total, "储值合计", null, totals[0]);
			row(total, "消费合计", null, totals[1]);
			row(total, "储值余额合计", null, totals[2]);
		}
		return groups;
	}

	/**
	 * 一个会员的储值明细：期初余额，期间内每笔交易带来的储值变化，期末余额
	 */
	public ArrayList getStoredValueMemberDetailReport(Date start, Date end, int memberID) {
		// The loan balance's sign is flipped to get stored value, as in the summary report.
		double balance = -app().getLoanBiz().getBalance(memberID, start);
		LinkedHashMap changes = new LinkedHashMap();
		for (Iterator it = app().getTransactionBiz().getJournals(start, end).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			// Journals are matched on object ID and the loan test only; the object type is not
			// checked here.
			if (LoanBiz.isLoanJournal(jr) && jr.getObjID() == memberID) {
				// Changes are summed per transaction in journal order, and the credit-side sign is
				// flipped so a deposit shows as positive.
				LoanBiz.add(changes, jr.getTransID(), -jr.getAmount());
			}
		}
		ArrayList groups = new ArrayList();
		// The report is empty only when there are no changes and the opening balance is zero.
		if (changes.isEmpty() && allZero(new double[] { balance })) {
			return groups;
		}
		row(group(groups, "期初", false), "期初余额", null, balance);
		LSUITransComplexItem group = group(groups, "储值明细", false);
		HashMap cache = new HashMap();
		for (Iterator it = changes.keySet().iterator(); it.hasNext();) {
			Integer transID = (Integer) it.next();
			LSTransaction trans = app().getTransactionBiz().getTransaction(cache, transID.intValue());
			LSeActivityType type = LSeActivityType.find(trans.getActivityID());
			double change = ((Double) changes.get(transID)).doubleValue();
			row(group, AppUtils.formatDate("yyyy-MM-dd", trans.getTransDate()) + " " + (type == null ? "" : type.getName()), trans.getMemo(), change);
			// The running balance ends as the opening balance plus every change, which gives the
			// closing row.
			balance += change;
		}
		row(group(groups, "", true), "期末余额", null, balance);
		return groups;
	}

	/**
	 * 应收应付统计表（期末）：各往来单位的应收款、应付款，以及合计
	 */
	public ArrayList getDebitCreditReport(Date start, Date end) {
		HashMap balances = app().getLoanBiz().getBalances(LoanBiz.nextDay(end));
		LSUITransComplexItem receivables = new LSUITransComplexItem();
		receivables.setTitle("应收款");
		LSUITransComplexItem payables = new LSUITransComplexItem();
		payables.setTitle("应付款");
		double[] totals = new double[2];
		for (Iterator it = StructureDao.getInstance().findAll(ActivityResources.db).iterator(); it.hasNext();) {
			LSStructure structure = (LSStructure) it.next();
			double balance = get(balances, structure.getID());
			// Only structures with the structure apply type and a non-zero balance are listed.
			if (structure.getApplyType() != LSeStructureApplyType.eAppStructure.getIndex() || allZero(new double[] { balance })) {
				continue;
			}
			// The sign of the balance picks the group and the label, and the row shows its
			// absolute value.
			row(balance > 0 ? receivables : payables, structure.getName(), balance > 0 ? "应收款" : "应付款", Math.abs(balance));
			// totals[0] accumulates receivables and totals[1] payables, in absolute values.
			totals[balance > 0 ? 0 : 1] += Math.abs(balance);
		}
		ArrayList groups = new ArrayList();
		// With neither group filled the report is empty; otherwise only the groups that have rows
		// are added, before the totals group.
		if (receivables.getElements().isEmpty() && payables.getElements().isEmpty()) {
			return groups;
		}
		if (!receivables.getElements().isEmpty()) {
			groups.add(receivables);
		}
		if (!payables.getElements().isEmpty()) {
			groups.add(payables);
		}
		LSUITransComplexItem total = group(groups, "合计", true);
		row(total, "应收款合计", null, totals[0]);
		row(total, "应付款合计", null, totals[1]);
		return groups;
	}

	/**
	 * 商品库存统计表（期末）：各货品的库存数量（说明）和库存成本，以及库存成本合计
	 */
	public ArrayList getGoodsStockReport(Date start, Date end) {
		// Stock is read one millisecond before the day after end, and the nested groups are
		// flattened into one group below.
		ArrayList list = app().getInvoicingStockBiz().getGoodsStockRecords(new Date(LoanBiz.nextDay(end).getTime() - 1), "");
		ArrayList groups = new ArrayList();
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.setTitle("各货品库存");
		double total = 0;
		for (Iterator g = list.iterator(); g.hasNext();) {
			for (Iterator it = ((LSUITransComplexItem) g.next()).getElements().iterator(); it.hasNext();) {
				LSUITransListRecord record = (LSUITransListRecord) it.next();
				// A row is kept when either getBalance or the cost amount is non-zero, but only
				// the cost amount is added to the total.
				if (!allZero(new double[] { record.getBalance(), record.getAmount() })) {
					row(group, record.getTitle(), record.getContent(), record.getAmount());
					total += record.getAmount();
				}
			}
		}
		if (!group.getElements().isEmpty()) {
			groups.add(group);
			row(group(groups, "", true), "库存成本合计", null, total);
		}
		return groups;
	}
}
