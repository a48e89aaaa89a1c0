/*
 * Handles goods cost-adjustment documents and stock-count documents. It builds order keys, reads a
 * posted adjustment back from its invoicing order, transaction and stock rows, posts new documents
 * through a goods-adjust activity, and lists cost adjustments for a period. After a cost
 * adjustment posts, the goods' sales cost is recomputed inside its own database transaction.
 * stockAt supplies the quantity and unit cost before the adjustment by summing stock rows up to
 * the document date while leaving out the document's own rows.
 */
package com.renmevo.littlestore.biz;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;
import com.renmevo.littlestore.biz.activity.AdjustGoodsCostActivity;
import com.renmevo.littlestore.biz.activity.AdjustGoodsQuantityActivity;
import com.renmevo.littlestore.biz.activity.GoodsAdjustActivity;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.InvoicingTransManager;
import com.renmevo.littlestore.dao.TransactionManager;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 商品调整业务：库存调价单（及盘点单）的单号、读取、保存（记账）和查询。
 */
public class AdjustCostBiz extends ActivityResources {

	/**
	 * 新单号：调价TJ、盘点PD，加日期和当日序号，如 TJ20240305001
	 */
	public String generateOrderKey(LSeActivityType type) {
		// Only the two quantity types select PD; every other type, including both cost types, gets
		// TJ.
		boolean quantity = type == LSeActivityType.eActAdjustGoodsQuantityUp || type == LSeActivityType.eActAdjustGoodsQuantityDown;
		return newOrderKey(quantity ? "PD" : "TJ");
	}

	static String newOrderKey(String prefix) {
		prefix += AppUtils.formatDate("yyyyMMdd", new Date());
		String key;
		int n = 1;
		// Tries sequence numbers 1, 2, 3 and so on until a key no invoicing order uses is found.
		// For example, if the key ending 001 exists, the key ending 002 is tried next. %03d pads
		// to three digits but does not cap, so a 1000th key has four.
		do {
			key = String.format("%s%03d", prefix, Integer.valueOf(n++));
		} while (InvoicingTransManager.getInstance().findIdByOrderKey(key, db) > 0);
		return key;
	}

	public String findOrderKey(int id) {
		LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(id, db);
		// Returns an empty string, not null, when no order has this ID.
		return order == null ? "" : order.getOrderKey();
	}

	/**
	 * 货品在某时的库存：{仓库（不大于0为全部仓库）的数量, 全部仓库的成本单价}，不含交易excludeTransID
	 * （0为不排除）的库存记录；没有库存时单价为货品的成本价
	 */
	static double[] stockAt(int goodsID, int storageID, Date date, int excludeTransID) {
		double count = 0;
		double allCount = 0;
		double costs = 0;
		for (Iterator it = InvoicingStockManager.getInstance().findByGoods(goodsID, db).iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			// Skips rows of the excluded transaction and rows dated after date. A null date keeps
			// rows of every date.
			if ((excludeTransID != 0 && stock.getTransID() == excludeTransID) || (date != null && stock.getStockDate().after(date))) {
				continue;
			}
			allCount += stock.getStockCount();
			costs += stock.getCosts();
			// count is limited to the requested storage, but allCount and costs cover every
			// storage, so the unit cost is an all-storage average. For example, 10 units costing
			// 50 in one storage and 30 costing 90 in another give 140 / 40 = 3.5 whichever storage
			// is asked for.
			if (storageID <= 0 || stock.getStorageID() == storageID) {
				count += stock.getStockCount();
			}
		}
		// Only a positive total quantity gives a stock average. A zero or negative total falls
		// back to the goods' own cost price, or to 0 if the goods is not found.
		if (allCount > 0) {
			return new double[] { count, costs / allCount };
		}
		LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(goodsID, db);
		return new double[] { count, goods == null ? 0 : goods.getCost() };
	}

	/**
	 * 读取调价单：新成本价取自库存记录，原成本价和库存数量为调价前的库存
	 */
	public LSAdjustGoodsCost loadAdjustGoodsCost(int id) {
		LSInvoicingTrans order = (LSInvoicingTrans) InvoicingTransManager.getInstance().findById(id, db);
		// The order and the transaction are both looked up by the same ID; if either is missing
		// the method returns null.
		LSTransaction trans = (LSTransaction) TransactionManager.getInstance().findById(id, db);
		if (order == null || trans == null) {
			return null;
		}
		LSAdjustGoodsCost adjust = new LSAdjustGoodsCost();
		adjust.setID(id);
		adjust.setActivityID(trans.getActivityID());
		adjust.setOrderKey(order.getOrderKey());
		adjust.setTransDate(order.getTransDate());
		adjust.setMemo(trans.getMemo());
		adjust.setGoodsID(order.getStructureID());
		// The document's own stock rows are excluded, so the count and pre-adjustment cost stay
		// those from before the adjustment whenever it is reloaded.
		double[] before = stockAt(order.getStructureID(), 0, order.getTransDate(), id);
		adjust.setStockCount(before[0]);
		adjust.setPreCost(before[1]);
		ArrayList stocks = InvoicingStockManager.getInstance().findByTransaction(id, db);
		// The new cost is the price on the first stock row written by this document; with no such
		// row it equals the pre-adjustment cost.
		adjust.setCost(stocks.size() > 0 ? ((LSInvoicingStock) stocks.get(0)).getPrice() : before[1]);
		return adjust;
	}

	/**
	 * 记账调价单：金额不小于0为调增，否则为调减；之后按新成本重算该货品的销售成本
	 */
	public String saveAdjustGoodsCost(LSAdjustGoodsCost adjust) {
		String error = post(new AdjustGoodsCostActivity(), adjust);
		// Recosting runs only after a successful post. If it fails, the Common.13 message is
		// returned in place of the null success result.
		if (error == null && !recost(adjust.getGoodsID())) {
			return messages.getMessage("Common", 13);
		}
		return error;
	}

	/**
	 * 记账盘点单：盘盈盘亏合计不小于0为盘盈，否则为盘亏
	 */
	public String saveAdjustGoodsQuantity(LSAdjustGoodsQuantity adjust) {
		return post(new AdjustGoodsQuantityActivity(), adjust);
	}

	private static String post(GoodsAdjustActivity activity, LSTransaction doc) {
		// The sign of the amount picks the direction: 0 or more uses the activity's type, and a
		// negative amount uses its reverse type. The chosen index is written onto the document
		// before the activity is built from it.
		LSeActivityType type = doc.getAmount() >= 0 ? activity.getActivityType() : activity.getReverseActivityType();
		doc.setActivityID(type.getIndex());
		activity.setActivity(new LSActivity(type, doc));
		String error = activity.perform();
		// Listeners hear of a "transaction" change only when perform returned no error.
		if (error == null) {
			DataChangeNotifier.notifyChanged("transaction");
		}
		return error;
	}

	static boolean recost(int goodsID) {
		// Retries every 100 ms until a database transaction can begin. There is no timeout, and an
		// interrupt only ends the current sleep.
		while (!BaseDao.beginTransaction(db)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// Commits only when the stock recost succeeds; otherwise it rolls back and returns false.
		if (AppState.getInstance().getInvoicingStockBiz().recost(goodsID)) {
			return BaseDao.commitTransaction(db);
		}
		BaseDao.rollbackTransaction(db);
		return false;
	}

	/**
	 * 期间内的调价单，keyword限定货品名称、型号或单号
	 */
	public ArrayList queryAdjustCostRecords(Date startDate, Date endDate, String keyword) {
		// The up and down adjustments are fetched separately and appended, so the list holds all
		// up documents first and then all down documents.
		ArrayList orders = InvoicingTransManager.getInstance().findByActivity(LSeActivityType.eActAdjustGoodsCostUp.getIndex(), startDate, endDate, db);
		orders.addAll(InvoicingTransManager.getInstance().findByActivity(LSeActivityType.eActAdjustGoodsCostDown.getIndex(), startDate, endDate, db));
		ArrayList records = new ArrayList();
		for (Iterator it = orders.iterator(); it.hasNext();) {
			LSAdjustGoodsCost adjust = loadAdjustGoodsCost(((LSInvoicingTrans) it.next()).getID());
			// A missing goods is replaced by an empty LSGoods, so the keyword checks and the
			// record's goods list still have an object to use.
			LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(adjust.getGoodsID(), db);
			if (goods == null) {
				goods = new LSGoods();
			}
			// A document is kept when the keyword matches the goods name, the model or the order
			// key.
			if (!LoanBiz.matches(goods.getName(), keyword) && !LoanBiz.matches(goods.getVersion(), keyword)
					&& !LoanBiz.matches(adjust.getOrderKey(), keyword)) {
				continue;
			}
			LSListTransactionRecordForAdjustingCost record = new LSListTransactionRecordForAdjustingCost();
			record.setID(adjust.getID());
			record.setOrderKey(adjust.getOrderKey());
			record.setTransDate(adjust.getTransDate());
			record.setActType(adjust.getActivityID());
			record.setGoodsID(adjust.getGoodsID());
			record.getGoodsList().add(goods);
			record.setPreCost(adjust.getPreCost());
			record.setCost(adjust.getCost());
			record.setTotal(adjust.getAmount());
			records.add(record);
		}
		return records;
	}

	@Override
	public String save(LSBaseBean bean) {
		return saveAdjustGoodsCost((LSAdjustGoodsCost) bean);
	}

	@Override
	public String delete(Integer id) {
		// Deletion is handed to the shared invoicing biz.
		return AppState.getInstance().getInvoicingBiz().delete(id);
	}
}
