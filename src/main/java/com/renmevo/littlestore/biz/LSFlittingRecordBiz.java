/*
 * Manages transfer documents and mirrors each detail line as two stock rows, one out of a
 * warehouse and one into another. The rows are keyed by the document's negated ID; stockKey wraps
 * that ID in an LSTransaction so deleteByTransaction can be reused. getById rebuilds the detail
 * lines from the outgoing rows only. saveRecord validates the document, writes it, replaces all
 * its stock rows and commits through begin and end, and delete removes rows and document the same
 * way. queryRecords turns each document into a list item with goods, quantities and outgoing
 * warehouse names.
 */
package com.renmevo.littlestore.biz;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSFlittingRecord;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFlitting;
import com.renmevo.littlestore.biz.compare.DataChangeNotifier;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.FlittingRecordDao;
import com.renmevo.littlestore.dao.GoodsDao;
import com.renmevo.littlestore.dao.InvoicingStockManager;
import com.renmevo.littlestore.dao.StorageDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 调拨业务：调拨单的单号、读取、检查、保存、删除和查询。每行明细在库存记录中为调出仓库的一行出库
 * 和调入仓库的一行入库，按调拨时的成本单价转移成本；库存记录的交易ID为调拨单ID的相反数，不与交易相混。
 */
public class LSFlittingRecordBiz extends ActivityResources {

	private static final FlittingRecordDao dao = FlittingRecordDao.getInstance();

	/**
	 * 新单号：DB加日期和当日序号，如 DB20240305001
	 */
	public String newOrderKey() {
		String prefix = "DB" + AppUtils.formatDate("yyyyMMdd", new Date());
		String key;
		int n = 1;
		// Tries sequence numbers 001, 002 and so on until findIdByOrderKey returns no positive ID.
		// If 001 and 002 are taken, 003 is returned.
		do {
			key = String.format("%s%03d", prefix, Integer.valueOf(n++));
		} while (dao.findIdByOrderKey(key, db).intValue() > 0);
		return key;
	}

	private static LSTransaction stockKey(int id) {
		LSTransaction trans = new LSTransaction();
		// The ID is negated to match the transID that insertStock writes.
		trans.setID(-id);
		return trans;
	}

	/**
	 * 调拨单及其明细（货品、调出仓库、数量）
	 */
	public LSFlittingRecord getById(int id) {
		LSFlittingRecord record = dao.findById(id, db);
		if (record != null) {
			for (Iterator it = InvoicingStockManager.getInstance().findByTransaction(-id, db).iterator(); it.hasNext();) {
				LSInvoicingStock stock = (LSInvoicingStock) it.next();
				// Only the outgoing, negative row of each pair becomes a detail line, with its
				// quantity flipped back to positive and its warehouse as the source.
				if (stock.getStockCount() < 0) {
					LSStorageQuantityRecord line = new LSStorageQuantityRecord();
					line.setGoodsID(stock.getGoodsID());
					line.setStorageID(stock.getStorageID());
					line.setQuantity(-stock.getStockCount());
					record.getDetailList().add(line);
				}
			}
		}
		return record;
	}

	@Override
	public String validate(LSBaseBean bean) {
		LSFlittingRecord record = (LSFlittingRecord) bean;
		if (record.getOrderKey() == null || record.getOrderKey().trim().length() == 0) {
			return messages.getMessage("Activity", 334);
		}
		int found = dao.findIdByOrderKey(record.getOrderKey(), db).intValue();
		// The key counts as a duplicate only when another document holds it. While editing, the
		// document's own ID is allowed.
		if (found > 0 && found != record.getID()) {
			return messages.getMessage("Activity", 335);
		}
		if (record.getDetailList() == null || record.getDetailList().size() == 0) {
			return "请添加调拨的货品";
		}
		if (record.getInStorage() <= 0) {
			return "请选择调入仓库";
		}
		for (Iterator it = record.getDetailList().iterator(); it.hasNext();) {
			// No line may name the receiving warehouse as its source.
			if (((LSStorageQuantityRecord) it.next()).getStorageID() == record.getInStorage()) {
				return "调出仓库与调入仓库不能相同";
			}
		}
		return null;
	}

	/**
	 * 保存调拨单，并以其明细重写库存记录
	 */
	public String saveRecord(LSFlittingRecord record) {
		String error = validate(record);
		if (error != null) {
			return error;
		}
		begin();
		// Documents with an ID of 0 or less are inserted, and all others are updated.
		boolean ok = record.getID() > 0 ? dao.update(record, db) : dao.insert(record, db);
		if (ok && record.getID() <= 0) {
			// After an insert the new ID is read back by order key, which validate has already
			// checked for duplicates.
			record.setID(dao.findIdByOrderKey(record.getOrderKey(), db).intValue());
		}
		// The old rows are deleted first, so editing replaces every line.
		ok = ok && InvoicingStockManager.getInstance().deleteByTransaction(stockKey(record.getID()), db);
		for (Iterator it = record.getDetailList().iterator(); ok && it.hasNext();) {
			LSStorageQuantityRecord line = (LSStorageQuantityRecord) it.next();
			// The unit cost is element 1 of AdjustCostBiz.stockAt for this goods at the document
			// time, with this document's negated ID passed as the last argument.
			double cost = AdjustCostBiz.stockAt(line.getGoodsID(), 0, record.getCtime(), -record.getID())[1];
			// The outgoing row takes -1 and the incoming row +1 at the same cost, so overall
			// quantity and cost are unchanged. For example, 4 units at 12.5 give -50 and +50.
			ok = insertStock(record, line, line.getStorageID(), -1, cost) && insertStock(record, line, record.getInStorage(), 1, cost);
		}
		return end(ok);
	}

	private static boolean insertStock(LSFlittingRecord record, LSStorageQuantityRecord line, int storageID, int sign, double cost) {
		LSInvoicingStock stock = new LSInvoicingStock();
		stock.setTransID(-record.getID());
		stock.setGoodsID(line.getGoodsID());
		stock.setStorageID(storageID);
		stock.setStockDate(record.getCtime());
		stock.setQuantity(line.getQuantity());
		stock.setPrice(cost);
		stock.setCost(cost);
		stock.setStockCount(sign * line.getQuantity());
		stock.setCosts(sign * line.getQuantity() * cost);
		return InvoicingStockManager.getInstance().insert(stock, db);
	}

	private static void begin() {
		// Keeps retrying every 100 ms until beginTransaction succeeds.
		while (!BaseDao.beginTransaction(db)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	private static String end(boolean ok) {
		// The change is signalled only after a successful commit. Otherwise the transaction is
		// rolled back and a message from the Common group is returned.
		if (ok && BaseDao.commitTransaction(db)) {
			DataChangeNotifier.notifyChanged("transaction");
			return null;
		}
		BaseDao.rollbackTransaction(db);
		return messages.getMessage("Common", 13);
	}

	/**
	 * 期间内的调拨单，keyword限定单号或备注
	 */
	public ArrayList queryRecords(Date startDate, Date endDate, String keyword) {
		ArrayList records = new ArrayList();
		// The upper bound is one millisecond before the next day, so the whole end date is
		// included.
		for (Iterator it = dao.findByDateRange(startDate, new Date(LoanBiz.nextDay(endDate).getTime() - 1), keyword, db).iterator(); it.hasNext();) {
			// Each document is reread through getById so that its detail lines come from the stock
			// rows.
			LSFlittingRecord record = getById(((LSFlittingRecord) it.next()).getID());
			LSListTransactionRecordForFlitting item = new LSListTransactionRecordForFlitting();
			item.setID(record.getID());
			item.setOrderKey(record.getOrderKey());
			item.setTransDate(record.getCtime());
			item.setActType(LSeActivityType.eActDiaoBo.getIndex());
			item.setInStorageID(record.getInStorage());
			for (Iterator lines = record.getDetailList().iterator(); lines.hasNext();) {
				LSStorageQuantityRecord line = (LSStorageQuantityRecord) lines.next();
				LSGoods goods = (LSGoods) GoodsDao.getInstance().findById(line.getGoodsID(), db);
				// A deleted goods is left out of the goods list, but its source warehouse name is
				// still recorded.
				if (goods != null) {
					goods.setStockCount(line.getQuantity());
					item.getGoodsList().add(goods);
				}
				LSStorage storage = (LSStorage) StorageDao.getInstance().findById(line.getStorageID(), db);
				// The map is keyed by goods ID, so for two lines of the same goods only the last
				// warehouse name is kept.
				item.getOutStorageDict().put(Integer.valueOf(line.getGoodsID()), storage == null ? "" : storage.getName());
			}
			records.add(item);
		}
		return records;
	}

	@Override
	public String save(LSBaseBean bean) {
		return saveRecord((LSFlittingRecord) bean);
	}

	/**
	 * 删除调拨单和它的库存记录
	 */
	@Override
	public String delete(Integer id) {
		LSFlittingRecord record = dao.findById(id.intValue(), db);
		// begin runs even when the record is missing. end then gets false, rolls back and returns
		// the error message.
		begin();
		return end(record != null && InvoicingStockManager.getInstance().deleteByTransaction(stockKey(id.intValue()), db)
				&& dao.delete(record, db));
	}
}
