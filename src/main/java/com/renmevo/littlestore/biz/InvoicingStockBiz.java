/*
 * Turns stock rows into counts, costs, per-warehouse views and trend series, and reprices sales
 * under the chosen cost method. Most methods rebuild state by adding up the signed stockCount and
 * costs of every row up to a date. getStockRows supplies rows in date-then-ID order, and
 * getActivityTypes maps each row's transaction ID to a type, which isAverageCost uses to single
 * out sale and sale-return rows. recost walks the ordered rows with a running quantity and cost,
 * rewrites each sale row's cost, then rewrites the matching journals; it opens no database
 * transaction of its own. Every query uses the shared ActivityResources.db.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.util.NumberUtil;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.StorageDao;
import com.renmevo.littlestore.dao.TransactionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 库存业务：货品在各仓库的库存数量，按成本算法（月末一次加权平均或移动加权平均）计算的出库成本，
 * 以及存货、采购、销售金额的变化。库存记录的 stockCount、costs 是数量和成本的增减。
 */
public class InvoicingStockBiz {

	/**
	 * 货品在一个仓库（不大于0时为全部仓库）的库存数量
	 */
	public double getStockCount(int goodsID, int storageID) {
		// Rows hold signed changes, so their sum is the current quantity. For example, +10 bought,
		// -3 sold and +1 returned gives 8.
		double count = 0;
		for (Iterator it = InvoicingStockManager.getInstance().findByGoods(goodsID, ActivityResources.db).iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			if (storageID <= 0 || stock.getStorageID() == storageID) {
				count += stock.getStockCount();
			}
		}
		return count;
	}

	/**
	 * 一个货品（0为全部）按日期、录入顺序排列的库存记录
	 */
	ArrayList getStockRows(int goodsID) {
		ArrayList rows = InvoicingStockManager.getInstance().findByGoods(goodsID, ActivityResources.db);
		// Rows on the same date are ordered by row ID, that is, by entry order. The running totals
		// in recost and getStorageRecords depend on this order.
		Collections.sort(rows, new Comparator() {
			public int compare(Object a, Object b) {
				LSInvoicingStock x = (LSInvoicingStock) a;
				LSInvoicingStock y = (LSInvoicingStock) b;
				int c = x.getStockDate().compareTo(y.getStockDate());
				return c != 0 ? c : x.getID() - y.getID();
			}
		});
		return rows;
	}

	/**
	 * 各库存记录所属交易的类型（期初库存没有交易，不在其中；交易ID为负的是调拨单的库存记录）
	 */
	HashMap getActivityTypes(ArrayList rows) {
		HashMap types = new HashMap();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Integer transID = Integer.valueOf(((LSInvoicingStock) it.next()).getTransID());
			// Each positive transaction ID is looked up once. A transaction that can no longer be
			// found maps to LSeActivityType.find(0).
			if (transID.intValue() > 0 && !types.containsKey(transID)) {
				LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(transID.intValue(), ActivityResources.db);
				types.put(transID, LSeActivityType.find(trans == null ? 0 : trans.getActivityID()));
			} else if (transID.intValue() < 0) {
				types.put(transID, LSeActivityType.eActDiaoBo);
			}
		}
		return types;
	}

	/**
	 * 成本按成本算法计算的库存记录：销售、销售退货
	 */
	static boolean isAverageCost(HashMap types, LSInvoicingStock stock) {
		// Enum constants are singletons, so == is enough here. Opening stock has no entry and
		// transfers map to eActDiaoBo, so both give false.
		Object type = types.get(Integer.valueOf(stock.getTransID()));
		return type == LSeActivityType.eActXiaoShou || type == LSeActivityType.eActXiaoShouTuiHuo;
	}

	private static String monthOf(LSInvoicingStock stock) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(stock.getStockDate());
		// Calendar.MONTH counts from zero, so March 2024 gives "2024-2". The key only needs to
		// differ from month to month.
		return cd.get(Calendar.YEAR) + "-" + cd.get(Calendar.MONTH);
	}

	/**
	 * 按成本算法重算一个货品的销售、销售退货成本，改写其库存记录和成本Journal；在写事务中调用。
	 * 移动加权平均：按此前的库存成本÷库存数量；月末一次加权平均：按（月初库存成本＋本月其它入出库成本）
	 * ÷（月初库存数量＋本月其它入出库数量）。没有库存时按货品的成本价。
	 */
	public boolean recost(int goodsID) {
		ArrayList rows = getStockRows(goodsID);
		HashMap types = getActivityTypes(rows);
		LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(goodsID, ActivityResources.db);
		// The goods cost price is used whenever there is no positive quantity to average over. A
		// deleted goods falls back to 0.
		double fallback = goods == null ? 0 : goods.getCost();
		boolean moving = AppState.getInstance().isMovingAverageCost();
		double count = 0;
		double costs = 0;
		double monthUnit = fallback;
		String month = null;
		HashMap changed = new HashMap();
		// count and costs hold the running totals of all rows before i, including sale rows
		// already repriced in this loop.
		for (int i = 0; i < rows.size(); i++) {
			LSInvoicingStock stock = (LSInvoicingStock) rows.get(i);
			// In month-end mode the unit cost is worked out once, on the first row of each new
			// month.
			if (!moving && !monthOf(stock).equals(month)) {
				month = monthOf(stock);
				double monthCount = count;
				double monthCosts = costs;
				// Because rows are sorted by date, each month's rows are contiguous. Sale and
				// sale-return rows are skipped. For example, opening stock of 10 units costing 100
				// plus a purchase of 10 costing 120 gives (100 + 120) / 20 = 11 per unit.
				for (int j = i; j < rows.size() && monthOf((LSInvoicingStock) rows.get(j)).equals(month); j++) {
					LSInvoicingStock other = (LSInvoicingStock) rows.get(j);
					if (!isAverageCost(types, other)) {
						monthCount += other.getStockCount();
						monthCosts += other.getCosts();
					}
				}
				// A month with zero or negative quantity falls back to the goods cost price.
				monthUnit = monthCount > 0 ? monthCosts / monthCount : fallback;
			}
			if (isAverageCost(types, stock)) {
				// Moving mode prices each sale on the stock before it. For example, 5 units
				// costing 50 give a unit cost of 10, so a sale of -2 gets costs of -20.
				double unit = moving ? (count > 0 ? costs / count : fallback) : monthUnit;
				// The cost is rounded to two decimals and keeps the sign of stockCount, so sales
				// get negative costs and returns positive ones.
				double newCosts = Math.round(stock.getStockCount() * unit * 100) / 100.0;
				// A row is written only when its total or unit cost really changes, which also
				// limits the journals rewritten afterwards.
				if (!NumberUtil.isZero(newCosts - stock.getCosts()) || !NumberUtil.isZero(unit - stock.getCost())) {
					stock.setCost(unit);
					stock.setCosts(newCosts);
					// A failed update returns false at once. Rows updated before it are already
					// written, so the caller's database transaction must be rolled back.
					if (!InvoicingStockManager.getInstance().update(stock, ActivityResources.db)) {
						return false;
					}
					// Transaction IDs are collected so that each transaction's journals are
					// rewritten once, after all rows have been repriced.
					changed.put(Integer.valueOf(stock.getTransID()), Boolean.TRUE);
				}
			}
			// The running totals advance only after the row is priced, so a row never affects its
			// own unit cost.
			count += stock.getStockCount();
			costs += stock.getCosts();
		}
		for (Iterator it = changed.keySet().iterator(); it.hasNext();) {
			if (!updateCostJournals(((Integer) it.next()).intValue(), goodsID, rows)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 交易中这个货品的库存Journal记库存成本的增减，销售成本Journal记其相反数
	 */
	private boolean updateCostJournals(int transID, int goodsID, ArrayList rows) {
		double sum = 0;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			if (stock.getTransID() == transID) {
				// This sums every row of this goods in the transaction, so a document with two
				// lines of the same goods gets their combined cost.
				sum += stock.getCosts();
			}
		}
		for (Iterator it = JournalManager.getInstance().findByTransaction(transID, ActivityResources.db).iterator(); it.hasNext();) {
			LSJournalRecord jr = (LSJournalRecord) it.next();
			// Only journals for this goods item are touched.
			if (jr.getObjType() != LSeObjectType.kObjGoods || jr.getObjID() != goodsID) {
				continue;
			}
			if (jr.getSubjectID() == LSeSubjectType.eSubjKuCun.getIndex()) {
				// The inventory journal takes the signed change in stock cost, for example -20 for
				// a sale, and the cost-of-sales journal takes +20. Journals of any other subject
				// are skipped.
				jr.setAmount(sum);
			} else if (jr.getSubjectID() == LSeSubjectType.eSubjXiaoShouChengBen.getIndex()) {
				jr.setAmount(-sum);
			} else {
				continue;
			}
			if (!JournalManager.getInstance().update(jr, ActivityResources.db)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 库存成本（全部货品）到某时为止的合计
	 */
	double getStockCosts(Date date) {
		double costs = 0;
		for (Iterator it = InvoicingStockManager.getInstance().findByGoods(0, ActivityResources.db).iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			// The bound is the start of the next day, so rows dated on the given date are
			// included.
			if (stock.getStockDate().before(LoanBiz.nextDay(date))) {
				costs += stock.getCosts();
			}
		}
		return costs;
	}

	/**
	 * 各货品到某时为止的库存：标题为货品名称，内容为型号和库存数量，金额为库存成本；keyword限定名称或型号
	 */
	public ArrayList getGoodsStockRecords(Date date, String keyword) {
		HashMap records = new HashMap();
		GroupedList groups = new GroupedList();
		ArrayList allGoods = AppState.getInstance().getGoodsBiz().getAllGoods();
		for (Iterator it = allGoods.iterator(); it.hasNext();) {
			LSGoods goods = (LSGoods) it.next();
			if (LoanBiz.matches(goods.getName(), keyword) || LoanBiz.matches(goods.getVersion(), keyword)) {
				LSUITransListRecord record = new LSUITransListRecord();
				record.setID(goods.getID());
				record.setTitle(goods.getName());
				records.put(Integer.valueOf(goods.getID()), record);
				// All records go into one unnamed group. The records map lets the stock loop find
				// a record by goods ID, and goods filtered out by the keyword are absent from it,
				// so their stock is skipped.
				groups.add("", record);
			}
		}
		for (Iterator it = InvoicingStockManager.getInstance().findByGoods(0, ActivityResources.db).iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			LSUITransListRecord record = (LSUITransListRecord) records.get(Integer.valueOf(stock.getGoodsID()));
			if (record != null && stock.getStockDate().before(LoanBiz.nextDay(date))) {
				// amount builds up the stock cost, and balance holds the quantity until the
				// content text is written.
				record.setAmount(record.getAmount() + stock.getCosts());
				record.setBalance(record.getBalance() + stock.getStockCount());
			}
		}
		for (Iterator it = allGoods.iterator(); it.hasNext();) {
			LSGoods goods = (LSGoods) it.next();
			LSUITransListRecord record = (LSUITransListRecord) records.get(Integer.valueOf(goods.getID()));
			if (record != null) {
				// The version and its separator are added only when the version is not empty.
				String version = goods.getVersion() != null && goods.getVersion().length() > 0 ? goods.getVersion() + " / " : "";
				record.setContent(version + "库存 " + AppUtils.formatCount(record.getBalance()) + goods.getUnit());
			}
		}
		return groups.toList();
	}

	/**
	 * 一个货品在各仓库的库存（金额按平均成本），以及期间内的出入库记录（新的在前）
	 */
	public ArrayList getStorageRecords(int goodsID, Date startDate, Date endDate) {
		ArrayList rows = getStockRows(goodsID);
		HashMap types = getActivityTypes(rows);
		LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(goodsID, ActivityResources.db);
		String unit = goods == null ? "" : goods.getUnit();
		double count = 0;
		double costs = 0;
		HashMap storages = new HashMap();
		GroupedList groups = new GroupedList();
		LSUITransComplexItem moves = new LSUITransComplexItem();
		moves.setTitle("出入库记录");
		for (Iterator it = rows.iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			// Rows after the end date are ignored. Rows before startDate count toward the totals
			// but are not listed.
			if (!stock.getStockDate().before(LoanBiz.nextDay(endDate))) {
				continue;
			}
			count += stock.getStockCount();
			costs += stock.getCosts();
			Integer storageID = Integer.valueOf(stock.getStorageID());
			Double old = (Double) storages.get(storageID);
			storages.put(storageID, Double.valueOf((old == null ? 0 : old.doubleValue()) + stock.getStockCount()));
			if (!stock.getStockDate().before(startDate)) {
				LSeActivityType type = (LSeActivityType) types.get(Integer.valueOf(stock.getTransID()));
				LSUITransListRecord record = new LSUITransListRecord();
				record.setID(stock.getTransID());
				record.setActivityID(type == null ? 0 : type.getIndex());
				record.setTransDate(stock.getStockDate());
				// A null type means opening stock, or a transaction that no longer resolves to a
				// known type.
				record.setTitle(type == null ? "期初库存" : type.getName());
				record.setContent(AppUtils.formatDate("yyyy-MM-dd", stock.getStockDate()) + " 数量 " + AppUtils.formatCount(stock.getStockCount()) + unit);
				record.setAmount(stock.getCosts());
				// Inserting at index 0 reverses the ascending row order, so the newest rows come
				// first.
				moves.getElements().add(0, record);
			}
		}
		for (Iterator it = storages.keySet().iterator(); it.hasNext();) {
			Integer storageID = (Integer) it.next();
			LSStorage storage = (LSStorage) StorageDao.getInstance().findById(storageID.intValue(), ActivityResources.db);
			double storageCount = ((Double) storages.get(storageID)).doubleValue();
			LSUITransListRecord record = new LSUITransListRecord();
			record.setID(storageID.intValue());
			record.setTitle(storage == null ? "" : storage.getName());
			record.setContent("库存 " + AppUtils.formatCount(storageCount) + unit);
			// Each warehouse is valued at the average unit cost across all warehouses. For
			// example, 20 units costing 200 in total value a warehouse holding 5 units at 50.
			record.setAmount(count > 0 ? costs / count * storageCount : 0);
			groups.add("各仓库库存", record);
		}
		ArrayList list = groups.toList();
		list.add(moves);
		return list;
	}

	/**
	 * 存货、采购、销售的变化：三条线，年度按月、否则按日，各为期间内每一步的值
	 * （存货为步末的库存成本，采购、销售为当步的单据金额）
	 */
	public ArrayList getTrendChartData(Date startDate, Date endDate, boolean isYear) {
		// Steps are counted inclusively, so a yearly January-to-December range gives 12 monthly
		// steps.
		int steps = stepOf(startDate, endDate, isYear) + 1;
		ArrayList stock = zeros(steps);
		double opening = 0;
		for (Iterator it = InvoicingStockManager.getInstance().findByGoods(0, ActivityResources.db).iterator(); it.hasNext();) {
			LSInvoicingStock row = (LSInvoicingStock) it.next();
			// Rows before the period form the opening balance. Rows inside the period are added to
			// the step they fall in.
			if (row.getStockDate().before(startDate)) {
				opening += row.getCosts();
			} else if (row.getStockDate().before(LoanBiz.nextDay(endDate))) {
				add(stock, stepOf(startDate, row.getStockDate(), isYear), row.getCosts());
			}
		}
		// The running sum turns per-step changes into end-of-step balances. For example, an
		// opening of 100 with changes of 20 and -5 gives 120, then 115.
		for (int i = 0; i < steps; i++) {
			opening += ((Double) stock.get(i)).doubleValue();
			stock.set(i, Double.valueOf(opening));
		}
		ArrayList lines = new ArrayList();
		lines.add(stock);
		lines.add(orderAmounts(LSeActivityType.eActCaiGou, startDate, endDate, isYear, steps));
		lines.add(orderAmounts(LSeActivityType.eActXiaoShou, startDate, endDate, isYear, steps));
		return lines;
	}

	private ArrayList orderAmounts(LSeActivityType type, Date startDate, Date endDate, boolean isYear, int steps) {
		ArrayList values = zeros(steps);
		for (Iterator it = InvoicingTransManager.getInstance().findByActivity(type.getIndex(), startDate, endDate, ActivityResources.db).iterator(); it.hasNext();) {
			LSInvoicingTrans order = (LSInvoicingTrans) it.next();
			// findByActivity limits documents to the period, so every step falls between 0 and
			// steps - 1.
			add(values, stepOf(startDate, order.getTransDate(), isYear), order.getAfterDiscountAmount());
		}
		return values;
	}

	private static ArrayList zeros(int steps) {
		ArrayList values = new ArrayList();
		for (int i = 0; i < steps; i++) {
			values.add(Double.valueOf(0));
		}
		return values;
	}

	private static void add(ArrayList values, int step, double value) {
		values.set(step, Double.valueOf(((Double) values.get(step)).doubleValue() + value));
	}

	private static int stepOf(Date startDate, Date date, boolean isYear) {
		Calendar from = Calendar.getInstance();
		from.setTime(startDate);
		Calendar to = Calendar.getInstance();
		to.setTime(date);
		if (isYear) {
			return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		}
		// Both dates are moved to noon, so rounding gives whole days even when a daylight-saving
		// shift makes a day 23 or 25 hours long.
		from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
		to.set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
		return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
	}
}
