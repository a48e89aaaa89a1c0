/*
 * Builds chart series for goods analysis. Each public method splits the period with
 * LoanBiz.stepEnds and firstBegin, maps each record's date to a step with stepOf, and sums per
 * step into arrays. It returns a list of lines, each a list of Doubles with one per step. Stock
 * rows come from InvoicingStockBiz, orders from the invoicing biz, and income or expense tag
 * records from TransactionBiz. Turnover and price return an empty list when no line had any sales
 * or quantity.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecord;
import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;
import com.renmevo.littlestore.biz.activity.InvoicingActivity;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商品分析：存货周转天数、采购和销售价格的变化，以及收入、费用明细项目的变化。
 * 每条线为期间内每一步（年度为各月，否则为各天）一个值；期间内没有记录时为空。
 * 货品ID：-1 为全部货品（一条线），0 为期间内销售额最高的三个货品（各一条线）。
 */
public class GoodsAnalysisBiz {

	/**
	 * 存货周转天数 = 平均库存成本（步初、步末的平均）× 天数 ÷ 销售成本；没有销售成本的一步为0
	 */
	public ArrayList getTurnoverData(Date start, Date end, int goodsID, boolean yearly) {
		// Step i runs from the previous end (begin for the first) up to, but not including,
		// ends[i].
		ArrayList ends = LoanBiz.stepEnds(start, end, yearly);
		Date begin = firstBegin(start, yearly);
		InvoicingStockBiz stockBiz = AppState.getInstance().getInvoicingStockBiz();
		// Rows and their activity types are fetched once and reused for every line.
		ArrayList rows = stockBiz.getStockRows(0);
		HashMap types = stockBiz.getActivityTypes(rows);
		ArrayList lines = new ArrayList();
		boolean any = false;
		for (Iterator g = goodsOf(goodsID, begin, ends).iterator(); g.hasNext();) {
			int id = ((Integer) g.next()).intValue();
			// Opening cost starts from all rows dated before begin and then rolls forward one step
			// at a time.
			double opening = 0;
			double[] changes = new double[ends.size()];
			double[] sold = new double[ends.size()];
			for (Iterator it = rows.iterator(); it.hasNext();) {
				LSInvoicingStock row = (LSInvoicingStock) it.next();
				if (id > 0 && row.getGoodsID() != id) {
					continue;
				}
				// Rows on or after the last step end get -1 and fall through both branches, so
				// they are ignored.
				int step = stepOf(ends, begin, row.getStockDate());
				if (row.getStockDate().before(begin)) {
					opening += row.getCosts();
				} else if (step >= 0) {
					changes[step] += row.getCosts();
					// sold collects the negated costs of rows that isAverageCost accepts. A step
					// yields a value only when this sum ends above zero.
					if (InvoicingStockBiz.isAverageCost(types, row)) {
						sold[step] -= row.getCosts();
					}
				}
			}
			ArrayList values = new ArrayList();
			Date from = begin;
			for (int i = 0; i < ends.size(); i++) {
				Date to = (Date) ends.get(i);
				// Days are rounded from milliseconds so a daylight-saving hour does not leave a
				// fraction.
				double days = Math.round((to.getTime() - from.getTime()) / 86400000.0);
				// Takes the midpoint of step-start and step-end cost. With opening 1000, change
				// -400, sold 400 and 30 days, the average is 800 and the result is 800 × 30 ÷ 400
				// = 60 days.
				double average = opening + changes[i] / 2;
				// Rolls opening forward to this step's end for the next step.
				opening += changes[i];
				values.add(Double.valueOf(sold[i] > 0 ? average * days / sold[i] : 0));
				any |= sold[i] > 0;
				from = to;
			}
			lines.add(values);
		}
		// An empty list, rather than lines of zeros, tells the caller there is nothing to draw.
		return any ? lines : new ArrayList();
	}

	/**
	 * 采购（kPieJXCPurchase）或销售（kPieJXCSell）的平均价格：单据中分摊到货品的金额 ÷ 数量；没有单据的一步为0
	 */
	public ArrayList getPriceData(Date start, Date end, int goodsID, LSeShowDataType type, boolean yearly) {
		ArrayList ends = LoanBiz.stepEnds(start, end, yearly);
		Date begin = firstBegin(start, yearly);
		// Every type other than kPieJXCSell uses purchase orders.
		LSeActivityType activity = type == LSeShowDataType.kPieJXCSell ? LSeActivityType.eActXiaoShou : LSeActivityType.eActCaiGou;
		ArrayList orders = orders(activity, begin, ends);
		ArrayList lines = new ArrayList();
		boolean any = false;
		for (Iterator g = goodsOf(goodsID, begin, ends).iterator(); g.hasNext();) {
			int id = ((Integer) g.next()).intValue();
			double[] amounts = new double[ends.size()];
			double[] quantities = new double[ends.size()];
			for (Iterator it = orders.iterator(); it.hasNext();) {
				LSInvoicingTrans order = (LSInvoicingTrans) it.next();
				// Never -1 here, because orders keeps only orders that fall inside a step.
				int step = stepOf(ends, begin, order.getTransDate());
				// lineAmounts[i] belongs to order line i, which the loop reads by the same index.
				double[] lineAmounts = InvoicingActivity.allocate(order);
				for (int i = 0; i < lineAmounts.length; i++) {
					LSInvoicingStock line = (LSInvoicingStock) order.getOrderList().get(i);
					// An ID below zero adds every line, so all goods form one line.
					if (line.getGoodsID() == id || id < 0) {
						amounts[step] += lineAmounts[i];
						quantities[step] += line.getQuantity();
					}
				}
			}
			// Each step is amount ÷ quantity rounded to cents, for example 1000 ÷ 3 gives 333.33;
			// a zero quantity gives 0.
			lines.add(ratios(amounts, quantities));
			for (int i = 0; i < quantities.length; i++) {
				any |= quantities[i] > 0;
			}
		}
		return any ? lines : new ArrayList();
	}

	/**
	 * 期间内收入或费用单中用到的明细项目，金额大的在前
	 */
	public ArrayList getTagItems(Date start, Date end, LSeCategorySonType sonType) {
		// Items are keyed by tag ID in first-seen order, and totals by the item object itself.
		// Collections.sort is stable, so equal totals keep first-seen order.
		final HashMap totals = new HashMap();
		LinkedHashMap items = new LinkedHashMap();
		for (Iterator it = tagRecords(start, end, sonType, 0).iterator(); it.hasNext();) {
			LSListTransactionRecord record = (LSListTransactionRecord) it.next();
			// Only the first goods of a record serves as its tag.
			LSGoods tag = (LSGoods) record.getGoodsList().get(0);
			Integer key = Integer.valueOf(tag.getID());
			if (!items.containsKey(key)) {
				LSTagStatItem item = new LSTagStatItem();
				item.setTagID(tag.getID());
				item.setTag(tag.getName());
				items.put(key, item);
				totals.put(item, Double.valueOf(0));
			}
			Object item = items.get(key);
			totals.put(item, Double.valueOf(((Double) totals.get(item)).doubleValue() + record.getTotal()));
		}
		ArrayList list = new ArrayList(items.values());
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				// Comparing b before a sorts totals in descending order.
				return Double.compare(((Double) totals.get(b)).doubleValue(), ((Double) totals.get(a)).doubleValue());
			}
		});
		return list;
	}

	/**
	 * 一个明细项目在期间所在年度各月的三条线：金额、数量、平均单价
	 */
	public ArrayList getTagData(Date start, Date end, int tagID, LSeCategorySonType sonType) {
		ArrayList ends = LoanBiz.stepEnds(start, end, true);
		// begin is January 1 of start's year.
		Date begin = firstBegin(start, true);
		double[] amounts = new double[ends.size()];
		double[] quantities = new double[ends.size()];
		// The upper bound is the last step end minus one millisecond, which matches stepOf
		// treating each end as exclusive.
		ArrayList records = tagRecords(begin, new Date(((Date) ends.get(ends.size() - 1)).getTime() - 1), sonType, tagID);
		for (Iterator it = records.iterator(); it.hasNext();) {
			LSListTransactionRecord record = (LSListTransactionRecord) it.next();
			int step = stepOf(ends, begin, record.getTransDate());
			amounts[step] += record.getTotal();
			// A record's quantity is the stock count of its first goods.
			quantities[step] += ((LSGoods) record.getGoodsList().get(0)).getStockCount();
		}
		ArrayList lines = new ArrayList();
		// With no records the result is empty. Otherwise it holds three lines: amounts,
		// quantities, then unit prices.
		if (!records.isEmpty()) {
			lines.add(values(amounts));
			lines.add(values(quantities));
			lines.add(ratios(amounts, quantities));
		}
		return lines;
	}

	private static ArrayList tagRecords(Date start, Date end, LSeCategorySonType sonType, int tagID) {
		// Every kind other than the expense kind reads income records.
		LSeActivityType activity = sonType == LSeCategorySonType.eCategorySonZhichu ? LSeActivityType.eActZhiChu : LSeActivityType.eActShouRu;
		return AppState.getInstance().getTransactionBiz().queryGoodsRecords(start, end, activity.getIndex(), tagID, "");
	}

	/**
	 * 期间内的一种单据（含货品行），只含落在某一步里的
	 */
	private static ArrayList orders(LSeActivityType type, Date begin, ArrayList ends) {
		ArrayList orders = new ArrayList();
		// The last step end bounds the query, and stepOf then drops orders outside the steps.
		Date last = (Date) ends.get(ends.size() - 1);
		for (Iterator it = AppState.getInstance().getInvoicingBiz().getOrders(begin, last, type.getIndex()).iterator(); it.hasNext();) {
			LSInvoicingTrans order = (LSInvoicingTrans) it.next();
			if (stepOf(ends, begin, order.getTransDate()) >= 0) {
				orders.add(order);
			}
		}
		return orders;
	}

	/**
	 * 各条线的货品：-1 全部货品，0 销售额最高的三个货品，其他为这个货品
	 */
	private static List goodsOf(int goodsID, Date begin, ArrayList ends) {
		// Any non-zero ID, including -1, gives a single line.
		if (goodsID != 0) {
			return Collections.singletonList(Integer.valueOf(goodsID));
		}
		final HashMap sales = new HashMap();
		// Ranks goods by allocated sales amount over the period's sales orders.
		for (Iterator it = orders(LSeActivityType.eActXiaoShou, begin, ends).iterator(); it.hasNext();) {
			LSInvoicingTrans order = (LSInvoicingTrans) it.next();
			double[] amounts = InvoicingActivity.allocate(order);
			for (int i = 0; i < amounts.length; i++) {
				Integer key = Integer.valueOf(((LSInvoicingStock) order.getOrderList().get(i)).getGoodsID());
				Double old = (Double) sales.get(key);
				sales.put(key, Double.valueOf((old == null ? 0 : old.doubleValue()) + amounts[i]));
			}
		}
		ArrayList ids = new ArrayList(sales.keySet());
		Collections.sort(ids, new Comparator() {
			public int compare(Object a, Object b) {
				return Double.compare(((Double) sales.get(b)).doubleValue(), ((Double) sales.get(a)).doubleValue());
			}
		});
		// At most three, fewer if fewer goods sold. With no sales the list is empty, so the
		// callers produce no lines and return an empty list.
		return ids.size() > 3 ? ids.subList(0, 3) : ids;
	}

	private static Date firstBegin(Date start, boolean yearly) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(start);
		// Keeps the year and sets the time to midnight. Yearly keeps January 1, otherwise start's
		// own month and day.
		cd.set(cd.get(Calendar.YEAR), yearly ? Calendar.JANUARY : cd.get(Calendar.MONTH), yearly ? 1 : cd.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// set(year, month, day, h, m, s) leaves milliseconds untouched, so they are cleared here.
		cd.set(Calendar.MILLISECOND, 0);
		return cd.getTime();
	}

	/**
	 * 日期所在的一步，不在期间内为-1
	 */
	private static int stepOf(ArrayList ends, Date begin, Date date) {
		// Returns -1 for dates before begin and for dates on or after the last end. A date equal
		// to ends[i] belongs to step i + 1.
		if (date.before(begin)) {
			return -1;
		}
		for (int i = 0; i < ends.size(); i++) {
			if (date.before((Date) ends.get(i))) {
				return i;
			}
		}
		return -1;
	}

	private static ArrayList values(double[] values) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < values.length; i++) {
			list.add(Double.valueOf(values[i]));
		}
		return list;
	}

	private static ArrayList ratios(double[] amounts, double[] quantities) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < amounts.length; i++) {
			list.add(Double.valueOf(quantities[i] != 0 ? Math.round(amounts[i] / quantities[i] * 100) / 100.0 : 0));
		}
		return list;
	}
}
