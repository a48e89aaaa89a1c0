/*
 * Manages goods and their opening stock, which is the set of stock rows with transaction ID 0.
 * getById sums these rows into the goods' count and costs and attaches them as the order list.
 * save replaces them inside a database transaction and then recosts the goods. getAllGoods adds
 * the rows that findByGoods(0) returns to each goods. Writes go through begin and end around the
 * shared dbQueue, and each save or delete refreshes GoodsCache.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.biz.impl.LoanBiz;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 货品业务: goods listed with their stock, checked, saved with their opening stock per storage
 * (stock rows of transaction 0) and deleted.
 */
public class GoodsBiz extends ActivityResources {

	/**
	 * A goods with its opening stock: count, costs and the stock row of each storage.
	 */
	public LSGoods getById(int id) {
		// Opening counts and costs are added to whatever the DAO loaded; they are not reset.
		LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(id, dbQueue);
		if (goods != null) {
			ArrayList opening = new ArrayList();
			for (Iterator it = InvoicingStockManager.getInstance().findByGoods(id, dbQueue).iterator(); it.hasNext();) {
				LSInvoicingStock stock = (LSInvoicingStock) it.next();
				if (stock.getTransID() == 0) {
					opening.add(stock);
					goods.setStockCount(goods.getStockCount() + stock.getStockCount());
					goods.setCosts(goods.getCosts() + stock.getCosts());
				}
			}
			goods.setOrderList(opening);
		}
		return goods;
	}

	public LSGoods findGoods(Integer id) {
		return getById(id.intValue());
	}

	/**
	 * Every goods with its present stock count and costs, in the order they were added.
	 */
	public ArrayList getAllGoods() {
		ArrayList list = GoodsDao.getInstance().findAll(dbQueue);
		HashMap byId = new HashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			LSGoods goods = (LSGoods) it.next();
			byId.put(Integer.valueOf(goods.getID()), goods);
		}
		// Each row is added to the goods its goods ID names. Rows whose goods is not in the list
		// are skipped.
		for (Iterator it = InvoicingStockManager.getInstance().findByGoods(0, dbQueue).iterator(); it.hasNext();) {
			LSInvoicingStock stock = (LSInvoicingStock) it.next();
			LSGoods goods = (LSGoods) byId.get(Integer.valueOf(stock.getGoodsID()));
			if (goods != null) {
				goods.setStockCount(goods.getStockCount() + stock.getStockCount());
				goods.setCosts(goods.getCosts() + stock.getCosts());
			}
		}
		return list;
	}

	/**
	 * The goods whose name or version holds the keyword, with their stock, grouped by first letter.
	 */
	public ArrayList findGoods(String keyword) {
		GroupedList groups = new GroupedList();
		for (Iterator it = getAllGoods().iterator(); it.hasNext();) {
			LSGoods goods = (LSGoods) it.next();
			// A match on either name or version keeps the goods. Groups are keyed by the name's
			// first letter and sorted by TreeMap.
			if (LoanBiz.matches(goods.getName(), keyword) || LoanBiz.matches(goods.getVersion(), keyword)) {
				groups.add(GroupedList.letter(goods.getName()), goods);
			}
		}
		return groups.toList();
	}

	public ArrayList getGoodsList(String filter) {
		return findGoods(filter);
	}

	public String updateGoods(LSGoods goods) {
		return save(goods);
	}

	@Override
	public String validate(LSBaseBean bean) {
		LSGoods goods = (LSGoods) bean;
		if (goods.getName() == null || goods.getName().trim().length() == 0) {
			return "请输入货品名称";
		}
		if (goods.getStockCount() < 0) {
			return "库存数量不能小于0";
		}
		// Refreshing first lets the duplicate check see goods saved since the cache was last
		// loaded.
		GoodsCache.getInstance().refresh();
		LSGoods same = GoodsCache.getInstance().findByNameAndVersion(goods.getName(), goods.getVersion());
		// The goods' own ID is excluded, so re-saving an existing goods unchanged passes.
		if (same != null && same.getID() != goods.getID()) {
			return "已有同名同型号的货品";
		}
		return null;
	}

	/**
	 * Saves the goods, then replaces its opening stock rows by those of its order list, valued at
	 * its cost.
	 */
	@Override
	public String save(LSBaseBean bean) {
		LSGoods goods = (LSGoods) bean;
		GoodsDao dao = GoodsDao.getInstance();
		InvoicingStockManager stocks = InvoicingStockManager.getInstance();
		boolean ok = begin();
		// The chain short-circuits: once ok is false, no later write runs and end rolls back.
		ok = ok && (goods.getID() > 0 ? dao.update(goods, dbQueue) : dao.insert(goods, dbQueue));
		// All old opening rows are removed before re-inserting, so a null order list leaves the
		// goods with no opening stock.
		ok = ok && stocks.deleteOpening(goods.getID(), dbQueue);
		if (ok && goods.getOrderList() != null) {
			// The loop stops at the first failed insert.
			for (Iterator it = goods.getOrderList().iterator(); ok && it.hasNext();) {
				LSInvoicingStock stock = (LSInvoicingStock) it.next();
				stock.setTransID(0);
				stock.setGoodsID(goods.getID());
				if (stock.getStockDate() == null) {
					stock.setStockDate(new Date());
				}
				// Each row is valued at the goods' cost: quantity 5 at cost 12 gives costs 60.
				stock.setStockCount(stock.getQuantity());
				stock.setPrice(goods.getCost());
				stock.setCost(goods.getCost());
				stock.setCosts(stock.getQuantity() * goods.getCost());
				ok = stocks.insert(stock, dbQueue);
			}
		}
		// Recosting runs inside the same transaction so a failure there also rolls back the new
		// opening rows.
		ok = ok && AppState.getInstance().getInvoicingStockBiz().recost(goods.getID());
		ok = end(ok);
		// Refreshes the cache whether the save succeeded or not.
		GoodsCache.getInstance().refresh();
		return ok ? null : "保存货品失败";
	}

	/**
	 * Opens the write transaction, waiting while another one is open.
	 */
	private static boolean begin() {
		// Retries every 100 ms while a transaction is already open. If begin fails with none open,
		// or the sleep is interrupted, it returns false.
		while (!BaseDao.beginTransaction(dbQueue)) {
			if (!BaseDao.isInTransaction().booleanValue()) {
				return false;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	private static boolean end(boolean ok) {
		// A failed commit also leads to rollback and false.
		if (ok && BaseDao.commitTransaction(dbQueue)) {
			return true;
		}
		BaseDao.rollbackTransaction(dbQueue);
		return false;
	}

	@Override
	public String delete(Integer id) {
		LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(id.intValue(), dbQueue);
		boolean ok = begin();
		// Opening rows are removed before the goods row, in the same transaction.
		ok = ok && InvoicingStockManager.getInstance().deleteOpening(id.intValue(), dbQueue);
		ok = ok && GoodsDao.getInstance().delete(goods, dbQueue);
		ok = end(ok);
		GoodsCache.getInstance().refresh();
		return ok ? null : "删除货品失败";
	}
}
