/*
 * Posts, reads and deletes the four kinds of buy and sell documents, and derives report figures
 * from them. Each handle method wraps the document in its matching InvoicingActivity and passes it
 * to the protected save, which stamps the type, performs the activity and signals "transaction" on
 * success. Deleting removes journal, stock, document and transaction rows in one database
 * transaction, then recosts every goods item the document touched before committing. Totals and
 * pie data reread documents through getOrders and spread each document's amount over its lines
 * with InvoicingActivity.allocate. getGoods caches goods lookups in a map that the caller supplies
 * for the duration of one call.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.bean.ui.draw.LSDrawPieItem;
import com.renmevo.littlestore.biz.activity.InvoicingActivity;
import com.renmevo.littlestore.biz.activity.PurchaseActivity;
import com.renmevo.littlestore.biz.activity.PurchaseReturnActivity;
import com.renmevo.littlestore.biz.activity.SaleActivity;
import com.renmevo.littlestore.biz.activity.SaleReturnActivity;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.TransactionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 进销业务：销售、采购、销售退货、采购退货单的保存（记账）、读取和删除，单据号，
 * 以及商品概况、构成图和销售、采购合计。
 */
public class InvoicingBiz extends ActivityResources {

	public String handleSale(LSInvoicingTrans order) {
		return save(new SaleActivity(), order);
	}

	public String handlePurchase(LSInvoicingTrans order) {
		return save(new PurchaseActivity(), order);
	}

	public String handleSaleReturn(LSInvoicingTrans order) {
		return save(new SaleReturnActivity(), order);
	}

	public String handlePurchaseReturn(LSInvoicingTrans order) {
		return save(new PurchaseReturnActivity(), order);
	}

	/**
	 * 记账一张单据，返回错误信息，成功时为null并通知数据已变
	 */
	protected String save(InvoicingActivity activity, LSInvoicingTrans order) {
		// The document's activity ID is overwritten with the activity's own type before posting,
		// so the stored type always matches the activity that posted it.
		order.setActivityID(activity.getActivityType().getIndex());
		activity.setActivity(new LSActivity(activity.getActivityType(), order));
		String error = activity.perform();
		if (error == null) {
			// Listeners are told of a change only after perform returns no error. A failed post
			// returns its message without a change event.
			DataChangeNotifier.notifyChanged("transaction");
		}
		return error;
	}

	/**
	 * 按单据的类型保存
	 */
	@Override
	public String save(LSBaseBean bean) {
		LSInvoicingTrans order = (LSInvoicingTrans) bean;
		// Dispatch relies on the activity ID already stored on the bean. An ID outside the four
		// buy and sell types returns a message from the Activity group and saves nothing.
		switch (LSeActivityType.find(order.getActivityID())) {
		case eActXiaoShou:
			return handleSale(order);
		case eActCaiGou:
			return handlePurchase(order);
		case eActXiaoShouTuiHuo:
			return handleSaleReturn(order);
		case eActCaiGouTuiHuo:
			return handlePurchaseReturn(order);
		default:
			return messages.getMessage("Activity", 309);
		}
	}

	/**
	 * 删除单据：交易、Journal、库存记录一起删除，再重算涉及货品的成本
	 */
	@Override
	public String delete(Integer id) {
		LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id.intValue(), db);
		LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(id.intValue(), db);
		if (trans == null || order == null) {
			// Both the transaction and the document must exist. Otherwise a message is returned
			// before any database transaction is opened.
			return messages.getMessage("Activity", 301);
		}
		// Stock rows are read before the delete because they show which goods the document moved,
		// and those goods must be recosted afterwards.
		ArrayList stocks = InvoicingStockManager.getInstance().findByTransaction(id.intValue(), db);
		// Keeps retrying once a second until beginTransaction succeeds.
		while (!BaseDao.beginTransaction(db)) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		// The deletes run as journals, stock rows, document, then transaction, and
		// short-circuiting stops them at the first failure.
		boolean ok = JournalManager.getInstance().deleteByTransaction(trans, db)
				&& InvoicingStockManager.getInstance().deleteByTransaction(trans, db)
				&& InvoicingTransManager.getInstance().delete(order, db)
				&& TransactionManager.getInstance().delete(trans, db);
		// The LinkedHashSet keeps each goods ID once, in first-seen order. For example, lines for
		// goods 7, 3 and 7 recost goods 7 and then goods 3, once each.
		LinkedHashSet goods = new LinkedHashSet();
		for (Iterator it = stocks.iterator(); it.hasNext();) {
			goods.add(Integer.valueOf(((LSInvoicingStock) it.next()).getGoodsID()));
		}
		// Recosting runs inside the same database transaction after the stock rows are gone, so
		// the remaining sales are repriced without this document. The loop stops at the first
		// failure.
		for (Iterator it = goods.iterator(); ok && it.hasNext();) {
			ok = AppState.getInstance().getInvoicingStockBiz().recost(((Integer) it.next()).intValue());
		}
		// Any failure rolls back the deletes and any recosting together.
		if (!ok) {
			BaseDao.rollbackTransaction(db);
			return messages.getMessage("Common", 13);
		}
		// The change is signalled only after the commit.
		BaseDao.commitTransaction(db);
		DataChangeNotifier.notifyChanged("transaction");
		return null;
	}

	/**
	 * 新单据号：类型前缀＋日期＋当日序号，如 XS20240305001
	 */
	public String newOrderKey(LSeActivityType type) {
		String prefix;
		// Any type not matched below, eActXiaoShou included, gets the "XS" prefix.
		switch (type) {
		case eActCaiGou:
			prefix = "CG";
			break;
		case eActXiaoShouTuiHuo:
			prefix = "XT";
			break;
		case eActCaiGouTuiHuo:
			prefix = "CT";
			break;
		default:
			prefix = "XS";
			break;
		}
		// The prefix is passed to AdjustCostBiz.newOrderKey, which builds the full key.
		return AdjustCostBiz.newOrderKey(prefix);
	}

	/**
	 * 读取单据：类型、货品行，以及从资金Journal还原的收付款账户
	 */
	public LSInvoicingTrans getTrans(Integer id) {
		LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(id.intValue(), db);
		LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id.intValue(), db);
		if (order == null || trans == null) {
			return null;
		}
		// The activity type is taken from the transaction row, the same way findById works for
		// income and expense documents.
		order.setActivityID(trans.getActivityID());
		order.setOrderList(InvoicingStockManager.getInstance().findByTransaction(id.intValue(), db));
		// Fills in the account fields from the document's journals.
		LoanBiz.appendAccounts(order);
		return order;
	}

	/**
	 * 期间内一种类型的单据（含货品行），按日期先后
	 */
	public ArrayList getOrders(Date startDate, Date endDate, int activityType) {
		ArrayList orders = InvoicingTransManager.getInstance().findByActivity(activityType, startDate, endDate, db);
		for (Iterator it = orders.iterator(); it.hasNext();) {
			LSInvoicingTrans order = (LSInvoicingTrans) it.next();
			// findByActivity was filtered by this type, so setting it here is consistent. Lines
			// are then loaded with one query per document.
			order.setActivityID(activityType);
			order.setOrderList(InvoicingStockManager.getInstance().findByTransaction(order.getID(), db));
		}
		return orders;
	}

	/**
	 * 期间内一种单据的金额合计：goodsID大于0时为这个货品分摊到的金额，keyword限定货品名称、型号或单号
	 */
	public double getGoodsTotal(Date startDate, Date endDate, int activityType, int goodsID, String keyword) {
		double total = 0;
		HashMap goodsMap = new HashMap();
		for (Iterator it = getOrders(startDate, endDate, activityType).iterator(); it.hasNext();) {
			LSInvoicingTrans order = (LSInvoicingTrans) it.next();
			// allocate returns one amount per order line. Index i pairs each amount with
			// getOrderList().get(i), so the array and the list must have the same length and
			// order.
			double[] amounts = InvoicingActivity.allocate(order);
			for (int i = 0; i < amounts.length; i++) {
				LSInvoicingStock line = (LSInvoicingStock) order.getOrderList().get(i);
				LSGoods goods = getGoods(goodsMap, line.getGoodsID());
				// A goodsID of 0 or less counts every line. A line also needs the keyword to match
				// the order key, the goods name or the version. For example, with goodsID 5 and a
				// document whose goods 5 and 6 are allocated 30 and 70, only 30 is added.
				if ((goodsID <= 0 || line.getGoodsID() == goodsID)
						&& (LoanBiz.matches(order.getOrderKey(), keyword) || LoanBiz.matches(goods.getName(), keyword)
								|| LoanBiz.matches(goods.getVersion(), keyword))) {
					total += amounts[i];
				}
			}
		}
		return total;
	}

	/**
	 * 期间内与一个往来单位（0为没有往来单位）的一种单据的金额合计
	 */
	public double getPartyTotal(Date startDate, Date endDate, int activityType, int structureID) {
		double total = 0;
		for (Iterator it = getOrders(startDate, endDate, activityType).iterator(); it.hasNext();) {
			LSInvoicingTrans order = (LSInvoicingTrans) it.next();
			// A document without a counterparty carries 0, so structureID 0 sums exactly those
			// documents, using each whole document's after-discount amount.
			if (order.getRelatedUnitsID() == structureID) {
				total += order.getAfterDiscountAmount();
			}
		}
		return total;
	}

	/**
	 * 货品（已删除的货品为一个空货品）
	 */
	public LSGoods getGoods(HashMap goodsMap, int goodsID) {
		Integer key = Integer.valueOf(goodsID);
		// containsKey is checked instead of get, so the placeholder cached for a deleted goods is
		// reused without another lookup.
		if (!goodsMap.containsKey(key)) {
			LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(goodsID, db);
			// A missing goods becomes an empty LSGoods, so callers can read its name, version and
			// unit without null checks.
			goodsMap.put(key, goods != null ? goods : new LSGoods());
		}
		return (LSGoods) goodsMap.get(key);
	}

	/**
	 * 商品概况：销售、采购的净额（减退货），销售成本和毛利，期末库存成本
	 */
	public ArrayList getOverviewItems(Date startDate, Date endDate) {
		// Net sales are eActXiaoShou totals minus eActXiaoShouTuiHuo totals; 1000 sold and 150
		// returned gives 850. Purchases are netted the same way.
		double sales = orderTotal(startDate, endDate, LSeActivityType.eActXiaoShou) - orderTotal(startDate, endDate, LSeActivityType.eActXiaoShouTuiHuo);
		double purchases = orderTotal(startDate, endDate, LSeActivityType.eActCaiGou) - orderTotal(startDate, endDate, LSeActivityType.eActCaiGouTuiHuo);
		InvoicingStockBiz stockBiz = AppState.getInstance().getInvoicingStockBiz();
		// Goods ID 0 loads stock rows for every goods, sorted by date.
		ArrayList rows = stockBiz.getStockRows(0);
		HashMap types = stockBiz.getActivityTypes(rows);
		double cost = 0;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			// Only sale and sale-return rows dated within the period count. The end bound is the
			// start of the following day, so the whole end date is included.
			if (InvoicingStockBiz.isAverageCost(types, stock) && !stock.getStockDate().before(startDate) && stock.getStockDate().before(LoanBiz.nextDay(endDate))) {
				// Sale rows take stock out, so their costs are negative and negating them gives a
				// positive cost of sales. For example, a sale row of -60 and a return row of +20
				// give 60 - 20 = 40.
				cost -= stock.getCosts();
			}
		}
		ArrayList items = new ArrayList();
		items.add(LoanBiz.statItem(0, "ic_report_goods_sell", "销售额", sales));
		items.add(LoanBiz.statItem(0, "ic_display_item_chengbenkeshihua", "销售成本", cost));
		items.add(LoanBiz.statItem(0, "ic_display_item_lirun", "毛利", sales - cost));
		items.add(LoanBiz.statItem(1, "ic_menu_purchase_pie", "采购额", purchases));
		// Stock cost is the running total of all stock rows up to the end date, not just those in
		// the period.
		items.add(LoanBiz.statItem(2, "ic_report_goods_stock", "库存成本", stockBiz.getStockCosts(endDate)));
		return items;
	}

	private double orderTotal(Date startDate, Date endDate, LSeActivityType type) {
		double total = 0;
		// Adds whole-document after-discount amounts of one type without loading any lines.
		for (Iterator it = InvoicingTransManager.getInstance().findByActivity(type.getIndex(), startDate, endDate, db).iterator(); it.hasNext();) {
			total += ((LSInvoicingTrans) it.next()).getAfterDiscountAmount();
		}
		return total;
	}

	/**
	 * 存货、采购或销售的构成：各货品的期末库存成本或期间内分摊到的单据金额，金额大的在前
	 */
	public ArrayList getPieChartItems(Date startDate, Date endDate, LSeShowDataType showDataType) {
		HashMap goodsMap = new HashMap();
		HashMap amounts = new HashMap();
		HashMap counts = new HashMap();
		// The purchase and sale pies use allocated document amounts within the period. Every other
		// showDataType takes the stock branch.
		if (showDataType == LSeShowDataType.kPieJXCPurchase || showDataType == LSeShowDataType.kPieJXCSell) {
			LSeActivityType type = showDataType == LSeShowDataType.kPieJXCSell ? LSeActivityType.eActXiaoShou : LSeActivityType.eActCaiGou;
			for (Iterator it = getOrders(startDate, endDate, type.getIndex()).iterator(); it.hasNext();) {
				LSInvoicingTrans order = (LSInvoicingTrans) it.next();
				double[] lineAmounts = InvoicingActivity.allocate(order);
				for (int i = 0; i < lineAmounts.length; i++) {
					LSInvoicingStock line = (LSInvoicingStock) order.getOrderList().get(i);
					ProfitBiz.add(amounts, Integer.valueOf(line.getGoodsID()), lineAmounts[i]);
					ProfitBiz.add(counts, Integer.valueOf(line.getGoodsID()), line.getQuantity());
				}
			}
		} else {
			// The stock pie adds the costs and counts of all stock rows up to the end date,
			// whatever the start date.
			for (Iterator it = InvoicingStockManager.getInstance().findByGoods(0, db).iterator(); it.hasNext();) {
				LSInvoicingStock stock = (LSInvoicingStock) it.next();
				if (stock.getStockDate().before(LoanBiz.nextDay(endDate))) {
					ProfitBiz.add(amounts, Integer.valueOf(stock.getGoodsID()), stock.getCosts());
					ProfitBiz.add(counts, Integer.valueOf(stock.getGoodsID()), stock.getStockCount());
				}
			}
		}
		double total = 0;
		ArrayList items = new ArrayList();
		for (Iterator it = amounts.keySet().iterator(); it.hasNext();) {
			Integer goodsID = (Integer) it.next();
			double amount = ((Double) amounts.get(goodsID)).doubleValue();
			// Goods whose amount is zero or negative are left out of both the slices and the
			// total.
			if (amount > 0) {
				LSGoods goods = getGoods(goodsMap, goodsID.intValue());
				LSDrawPieItem item = new LSDrawPieItem();
				item.setName(goods.getName());
				// counts has an entry for every key in amounts, because both maps are filled in
				// the same loops.
				item.setSubTitle(AppUtils.formatCount(((Double) counts.get(goodsID)).doubleValue()) + goods.getUnit());
				item.setAmount(amount);
				items.add(item);
				total += amount;
			}
		}
		// The total of only the included slices is passed along for working out each slice's
		// share.
		return ProfitBiz.sortByShare(items, total);
	}
}
